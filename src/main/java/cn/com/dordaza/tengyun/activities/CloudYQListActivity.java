package cn.com.dordaza.tengyun.activities;

public class CloudYQListActivity extends PlainActivity {
}
