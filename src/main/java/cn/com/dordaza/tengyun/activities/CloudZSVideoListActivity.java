package cn.com.dordaza.tengyun.activities;

public class CloudZSVideoListActivity extends PlainActivity {
}
