/*
 * Works as a trampoline: it opens the user's micro-class list and closes itself at once.
 */
package cn.com.dordaza.tengyun.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.dordaza.tengyun.newsmallclass.SmallClassListActivity;
import cn.com.dordaza.tengyun.utils.UserUtils;

/**
 * The 私董会 layout's 发布 tile: the logged-in user's own micro-class (微课) list, where they write
 * their articles and publish, withdraw or delete them.
 */
public class CloudZSReadEditActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is opened with an empty first argument and the logged-in user's id.
        SmallClassListActivity.start(this, "", UserUtils.getUser(this).getUserid());
        // Finishing right away means Back from the list returns to the screen that opened this
        // one.
        finish();
    }
}
