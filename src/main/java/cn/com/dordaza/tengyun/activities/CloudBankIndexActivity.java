package cn.com.dordaza.tengyun.activities;

public class CloudBankIndexActivity extends PlainActivity {
}
