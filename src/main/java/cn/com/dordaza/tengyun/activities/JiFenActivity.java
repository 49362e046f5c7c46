/*
 * Shows PlainActivity's screen: its title and the extras it received.
 */
package cn.com.dordaza.tengyun.activities;

public class JiFenActivity extends PlainActivity {
}
