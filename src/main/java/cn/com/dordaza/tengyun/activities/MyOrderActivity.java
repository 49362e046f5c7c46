package cn.com.dordaza.tengyun.activities;

public class MyOrderActivity extends PlainActivity {
}
