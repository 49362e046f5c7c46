package cn.com.dordaza.tengyun.smallclass;

import cn.com.dordaza.tengyun.activities.PlainActivity;

public class ZSSmallEditDetailActivity extends PlainActivity {
}
