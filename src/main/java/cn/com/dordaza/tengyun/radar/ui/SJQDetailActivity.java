package cn.com.dordaza.tengyun.radar.ui;

import cn.com.dordaza.tengyun.activities.PlainActivity;

/**
 * 商机详情: one business opportunity (extra "data", a ShangJiQuanModel.RowsBean).
 */
public class SJQDetailActivity extends PlainActivity {
}
