/*
 * Shows PlainActivity's plain screen, listing its title and any intent extras.
 */
package cn.com.dordaza.tengyun.activities;

public class MyinviteActivity extends PlainActivity {
}
