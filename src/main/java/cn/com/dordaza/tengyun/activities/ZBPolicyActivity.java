/*
 * Fills the whole screen with one ZhaoTouBiaoFragment placed in the window's content view, with no
 * layout of its own.
 */
package cn.com.dordaza.tengyun.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.dordaza.tengyun.home.ZhaoTouBiaoFragment;

/**
 * 招投标: the Home tab's bidding tiles open it; it shows the bidding-notice list (ZhaoTouBiaoFragment).
 */
public class ZBPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a first start, because after recreation the fragment
        // manager restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new ZhaoTouBiaoFragment())
                    .commit();
        }
    }
}
