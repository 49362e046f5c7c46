package cn.com.dordaza.tengyun.activities;

/**
 * A cloud-platform article, opened from a CloudListFragment row with the extras index, id, pos
 * and readFlag.
 */
public class NewCloudListDetailActivity extends PlainActivity {
}
