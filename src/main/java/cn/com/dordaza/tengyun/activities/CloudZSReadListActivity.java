package cn.com.dordaza.tengyun.activities;

/**
 * All of the 私董会 garden's reading list (its Home reads strip's "更多"), as the 阅读 tile lists it.
 */
public class CloudZSReadListActivity extends CloudReadListActivity {
}
