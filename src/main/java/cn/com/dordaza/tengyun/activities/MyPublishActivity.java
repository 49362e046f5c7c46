/*
 * Shows the user's posts as ViewPager pages from SupplyDemandPagerAdapter, with a TabLayout whose
 * tabs follow the pager.
 */
package cn.com.dordaza.tengyun.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.adapter.SupplyDemandPagerAdapter;

/**
 * 我的发布: the user's own posts in four tabs (供需信息, 出租/求租, 技术需求, 人才需求), the pages of
 * SupplyDemandPagerAdapter.
 */
public class MyPublishActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_publish);
        ViewPager viewPager = findViewById(R.id.vp_publish);
        // Only the visible page reaches the resumed state; the other pages stay started but not
        // resumed until swiped to.
        viewPager.setAdapter(new SupplyDemandPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, this));
        ((TabLayout) findViewById(R.id.tab_publish)).setupWithViewPager(viewPager);
    }
}
