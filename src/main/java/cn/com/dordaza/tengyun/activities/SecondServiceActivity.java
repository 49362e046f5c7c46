package cn.com.dordaza.tengyun.activities;

public class SecondServiceActivity extends PlainActivity {
}
