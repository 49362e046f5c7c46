/*
 * Shows PlainActivity's plain layout with the title and the intent's extras.
 */
package cn.com.dordaza.tengyun.activities;

public class MyshareActivity extends PlainActivity {
}
