package cn.com.dordaza.tengyun.activities;

public class CloudReadListActivity extends PlainActivity {
}
