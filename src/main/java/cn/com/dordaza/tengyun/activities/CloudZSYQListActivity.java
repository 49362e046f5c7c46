package cn.com.dordaza.tengyun.activities;

public class CloudZSYQListActivity extends PlainActivity {
}
