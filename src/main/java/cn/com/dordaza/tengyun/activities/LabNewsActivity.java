package cn.com.dordaza.tengyun.activities;

public class LabNewsActivity extends PlainActivity {
}
