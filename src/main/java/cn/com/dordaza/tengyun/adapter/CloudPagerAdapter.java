/*
 * Maps each tab position to a section code, then builds, identifies and titles every page from
 * that code alone. Positions 0–2 are fixed, and the rest are read from the dragCodes list, which
 * the adapter keeps by reference, so a caller that reorders the list has to notify the adapter
 * afterwards.
 */
package cn.com.dordaza.tengyun.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import cn.com.dordaza.tengyun.home.SubCloudFragment;
import cn.com.dordaza.tengyun.home.SubCloudFragment2;

/**
 * The pages of the cloud-business tabs: 关注 (followed items), 推荐 and 本地, then one page per
 * drag code (3 园区, 4 政策, 5 产业, 6 技术, 7 创投, 8 会展) in the order the user has arranged.
 * A page's section number is its code: 0 关注, 1 推荐, 2 本地, 3..8 the drag codes.
 */
public class CloudPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"关注", "推荐", "本地", "园区", "政策", "产业", "技术", "创投", "会展"};
    private static final int FIXED_PAGES = 3;

    private final List<Integer> dragCodes;

    public CloudPagerAdapter(FragmentManager fm, int behavior, Context context, List<Integer> dragCodes) {
        super(fm, behavior);
        this.dragCodes = dragCodes;
    }

    private int codeAt(int position) {
        // With dragCodes [5, 3], position 3 gives code 5 and position 4 gives code 3; a position
        // past the end of the list throws.
        return position < FIXED_PAGES ? position : dragCodes.get(position - FIXED_PAGES);
    }

    @Override
    public Fragment getItem(int position) {
        int code = codeAt(position);
        // Code 0, the 关注 page, uses SubCloudFragment2; every other code uses SubCloudFragment.
        return code == 0 ? SubCloudFragment2.newInstance(code) : SubCloudFragment.newInstance(code);
    }

    /**
     * A page is known by its code, so that after a reorder each code finds its own page again.
     */
    @Override
    public long getItemId(int position) {
        return codeAt(position);
    }

    @Override
    public int getCount() {
        return FIXED_PAGES + dragCodes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[codeAt(position)];
    }
}
