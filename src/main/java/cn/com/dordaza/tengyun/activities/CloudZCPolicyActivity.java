package cn.com.dordaza.tengyun.activities;

public class CloudZCPolicyActivity extends PlainActivity {
}
