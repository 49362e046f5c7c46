package cn.com.dordaza.tengyun.activities;

/**
 * 我的发布 as a garden member reaches it from the Mine tab: the same list of the user's posts.
 */
public class MyZSReadActivity extends MyPublishActivity {
}
