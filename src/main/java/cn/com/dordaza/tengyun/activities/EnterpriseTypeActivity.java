package cn.com.dordaza.tengyun.activities;

public class EnterpriseTypeActivity extends PlainActivity {
}
