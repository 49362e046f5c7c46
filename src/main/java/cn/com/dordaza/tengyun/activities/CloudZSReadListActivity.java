package cn.com.dordaza.tengyun.activities;

public class CloudZSReadListActivity extends PlainActivity {
}
