package cn.com.dordaza.tengyun.activities;

/**
 * The 私董会 layout's 视频 tile: the garden's videos, as the standard layout's 视频 tile lists them.
 */
public class CloudZSYQListActivity extends CloudVideoListActivity {
}
