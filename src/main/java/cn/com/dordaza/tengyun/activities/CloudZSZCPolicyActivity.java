package cn.com.dordaza.tengyun.activities;

/**
 * 政策 on the 私董会 Home layout: the same policy feed as the standard layout's tile.
 */
public class CloudZSZCPolicyActivity extends CloudZCPolicyActivity {
}
