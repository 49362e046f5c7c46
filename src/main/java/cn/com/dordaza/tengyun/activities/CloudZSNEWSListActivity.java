package cn.com.dordaza.tengyun.activities;

/**
 * All of the 私董会 garden's news (its Home news' "更多"), listed and opened as the garden news are.
 */
public class CloudZSNEWSListActivity extends CloudYQListActivity {
}
