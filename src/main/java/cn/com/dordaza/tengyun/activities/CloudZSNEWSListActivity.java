package cn.com.dordaza.tengyun.activities;

public class CloudZSNEWSListActivity extends PlainActivity {
}
