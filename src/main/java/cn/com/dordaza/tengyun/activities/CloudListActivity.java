package cn.com.dordaza.tengyun.activities;

public class CloudListActivity extends PlainActivity {
}
