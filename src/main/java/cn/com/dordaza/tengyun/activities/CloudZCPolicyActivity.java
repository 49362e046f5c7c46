/*
 * Shows the policy feed as this screen's whole content. It clears the section's loaded flag so the
 * feed loads afresh, and adds section 4 only when the activity is first created.
 */
package cn.com.dordaza.tengyun.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.dordaza.tengyun.home.SubCloudFragment;
import cn.com.dordaza.tengyun.radar.util.RadarState;

/**
 * 政策: the Home tab's policy tile opens it; it shows the cloud-business policy feed (SubCloudFragment's
 * section 4, with its filter bar).
 */
public class CloudZCPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a recreation the restored fragment is kept, and the flag is not reset.
        if (savedInstanceState == null) {
            // The section loads once per flag; this page is a new one, whatever the 云商机 tab loaded.
            RadarState.tab4Loaded = false;
            // Replacing android.R.id.content means this screen needs no layout of its own.
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, SubCloudFragment.newInstance(4))
                    .commit();
        }
    }
}
