package cn.com.dordaza.tengyun.activities;

public class MyZSReadActivity extends PlainActivity {
}
