package cn.com.dordaza.tengyun.activities;

public class CloudFWOrderActivity extends PlainActivity {
}
