package cn.com.dordaza.tengyun.radar.ui;

import cn.com.dordaza.tengyun.activities.PlainActivity;

/**
 * 搜索: the search of the talent (type 1) or achievement (type 2) library.
 */
public class SearchSingleActivity extends PlainActivity {
}
