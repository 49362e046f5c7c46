package cn.com.dordaza.tengyun.activities;

public class CloudZSReadEditActivity extends PlainActivity {
}
