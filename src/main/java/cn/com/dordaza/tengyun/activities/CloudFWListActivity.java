package cn.com.dordaza.tengyun.activities;

public class CloudFWListActivity extends PlainActivity {
}
