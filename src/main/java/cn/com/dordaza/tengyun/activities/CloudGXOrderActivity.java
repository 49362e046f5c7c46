package cn.com.dordaza.tengyun.activities;

public class CloudGXOrderActivity extends PlainActivity {
}
