package cn.com.dordaza.tengyun.activities;

public class CloudGXListActivity extends PlainActivity {
}
