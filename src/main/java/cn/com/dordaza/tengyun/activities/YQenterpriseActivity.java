/*
 * An activity that adds nothing to PlainActivity and keeps all of its behaviour.
 */
package cn.com.dordaza.tengyun.activities;

public class YQenterpriseActivity extends PlainActivity {
}
