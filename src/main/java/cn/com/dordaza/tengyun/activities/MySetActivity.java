/*
 * Shows PlainActivity's screen: its title and the extras it was given.
 */
package cn.com.dordaza.tengyun.activities;

public class MySetActivity extends PlainActivity {
}
