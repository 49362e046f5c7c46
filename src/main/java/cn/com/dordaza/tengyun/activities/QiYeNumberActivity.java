/*
 * Shows PlainActivity's screen: the title and any extras passed in.
 */
package cn.com.dordaza.tengyun.activities;

public class QiYeNumberActivity extends PlainActivity {
}
