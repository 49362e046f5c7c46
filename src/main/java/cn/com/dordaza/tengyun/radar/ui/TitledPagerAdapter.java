/*
 * Backs a ViewPager with as many pages as there are titles: getCount and getPageTitle read the
 * array, and getItem asks the factory for a new fragment when the pager needs that position. The
 * factory must therefore accept every index from 0 to titles.length - 1.
 */
package cn.com.dordaza.tengyun.radar.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.function.IntFunction;

/**
 * One page a title, each page made by the given factory from its position; only the page on
 * screen is resumed.
 */
class TitledPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    private final IntFunction<Fragment> pages;

    TitledPagerAdapter(FragmentManager manager, String[] titles, IntFunction<Fragment> pages) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.pages = pages;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages.apply(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
