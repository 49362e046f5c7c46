package cn.com.dordaza.tengyun.activities;

public class CloudZSZCPolicyActivity extends PlainActivity {
}
