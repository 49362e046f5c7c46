/*
 * Hosts the two robot tabs in a ViewPager whose TitledPagerAdapter asks RobotFragment.newInstance
 * for each tab's position, 0 then 1, with the TabLayout labelled from TITLES.
 */
package cn.com.dordaza.tengyun.radar.ui;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.fragment.RobotFragment;

/**
 * 机器人: two tabs, each a RobotFragment: the robot products (with their use and region filters)
 * and the industry news.
 */
public class RobotActivity extends BaseActivity {

    private static final String[] TITLES = {"机器人产品", "行业资讯"};

    /** Whether each tab has loaded since a tab was last paused; the tabs set and clear them. */
    public static boolean firstTabLoaded, secondTabLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flags are static and outlive each screen, so they are cleared here, before
        // setAdapter builds any tab, so that a new screen loads both tabs afresh.
        firstTabLoaded = secondTabLoaded = false;
        setContentView(R.layout.activity_robot);
        ViewPager pager = findViewById(R.id.view_pager_robot);
        pager.setAdapter(new TitledPagerAdapter(getSupportFragmentManager(), TITLES, RobotFragment::newInstance));
        ((TabLayout) findViewById(R.id.tab_robot)).setupWithViewPager(pager);
    }
}
