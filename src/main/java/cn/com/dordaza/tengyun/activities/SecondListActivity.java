package cn.com.dordaza.tengyun.activities;

/**
 * The "更多" of the 实验室 tab's devices (type 4): the same section screen as SecondGridActivity,
 * one row a line.
 */
public class SecondListActivity extends SecondGridActivity {
}
