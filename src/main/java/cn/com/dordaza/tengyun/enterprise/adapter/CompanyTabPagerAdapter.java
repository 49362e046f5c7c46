/*
 * Feeds a ViewPager one ContactFragment per title and passes each page its position. The titles
 * list alone decides how many tabs there are and what they are called.
 */
package cn.com.dordaza.tengyun.enterprise.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.com.dordaza.tengyun.fragment.ContactFragment;

import java.util.List;

/**
 * A company's contact tabs (全部, 手机, 固话, 邮箱), one ContactFragment a title, its section the
 * title's position.
 */
public class CompanyTabPagerAdapter extends FragmentPagerAdapter {
    Context context;
    List<String> titles;

    /**
     * behavior goes straight to FragmentPagerAdapter, which uses it to decide how the lifecycles
     * of off-screen pages are held.
     */
    public CompanyTabPagerAdapter(@NonNull FragmentManager fm, int behavior, Context context, List<String> titles) {
        super(fm, behavior);
        this.context = context;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its manager holds no fragment yet for that
        // position.
        return ContactFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
