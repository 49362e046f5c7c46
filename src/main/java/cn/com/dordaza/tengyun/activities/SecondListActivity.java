package cn.com.dordaza.tengyun.activities;

public class SecondListActivity extends PlainActivity {
}
