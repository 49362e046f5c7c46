/*
 * Builds the 企服 screen from a ViewPager and its TabLayout: TitledPagerAdapter turns each title's
 * index into QifuFragment.newInstance(index), so the tab at 0 gets type 0 and the one at 1 gets
 * type 1, and the TabLayout takes its labels from the adapter's page titles.
 */
package cn.com.dordaza.tengyun.radar.ui;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.adapter.QifuFragment;

/**
 * 企服: the requirements in two tabs, 技术需求 and 人才需求, each a QifuFragment of its type (0 and 1).
 */
public class QiFuActivity extends BaseActivity {

    private static final String[] TITLES = {"技术需求", "人才需求"};

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qifu);
        ViewPager pager = findViewById(R.id.view_pager_qifu);
        pager.setAdapter(new TitledPagerAdapter(getSupportFragmentManager(), TITLES, QifuFragment::newInstance));
        ((TabLayout) findViewById(R.id.tab_qifu)).setupWithViewPager(pager);
    }
}
