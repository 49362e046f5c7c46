/*
 * Hosts a category's article list. onCreate sets the title, writes the category's key and id into
 * two static fields that the list reads, and adds a CloudListFragment on the first creation only.
 */
package cn.com.dordaza.tengyun.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.home.CloudListFragment;

/**
 * A cloud-platform category's articles, opened from the home tab's category grid with the extras
 * "name" (its title), "id" and "type" (its 1-based place in the grid); the list is a
 * CloudListFragment.
 */
public class CloudListActivity extends AppCompatActivity {

    /** The category's key (the "type" extra), the fallback of a list's subtype. */
    public static String currentKey = "";
    /** The category's id, which the list sends as "pid". */
    public static String currentId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_list);
        setTitle(getIntent().getStringExtra("name"));
        int type = getIntent().getIntExtra("type", 0);
        // The int extra is stored as text, so a missing "type" gives "0".
        currentKey = String.valueOf(type);
        // Null when the intent carries no "id".
        currentId = getIntent().getStringExtra("id");
        // After a recreation the fragment manager restores the fragment itself, so adding another
        // here would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_cloud_list, CloudListFragment.newInstance(1, type, ""))
                    .commit();
        }
    }
}
