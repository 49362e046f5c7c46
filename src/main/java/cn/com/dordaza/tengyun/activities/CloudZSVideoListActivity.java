package cn.com.dordaza.tengyun.activities;

/**
 * The 私董会 layout's 阅读 tile: the 私董会 garden's reading list, as its reads strip's "更多" lists it.
 */
public class CloudZSVideoListActivity extends CloudZSReadListActivity {
}
