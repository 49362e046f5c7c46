package cn.com.dordaza.tengyun.activities;

public class ZBPolicyActivity extends PlainActivity {
}
