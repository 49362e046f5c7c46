package cn.com.dordaza.tengyun.activities;

public class SecondGridActivity extends PlainActivity {
}
