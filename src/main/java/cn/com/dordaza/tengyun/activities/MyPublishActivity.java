package cn.com.dordaza.tengyun.activities;

public class MyPublishActivity extends PlainActivity {
}
