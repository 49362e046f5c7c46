package cn.com.dordaza.tengyun.activities;

public class MyBusiness extends PlainActivity {
}
