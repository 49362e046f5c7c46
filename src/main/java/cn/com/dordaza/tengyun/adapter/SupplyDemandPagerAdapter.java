/*
 * Supplies the four tabs of a fragment view pager, taking titles from TITLES and fragments from
 * getItem: a supply and demand list, a rental service list, and two QifuFragment instances in
 * technical and talent mode. getCount returns the length of TITLES, so a tab added there needs a
 * matching case in getItem.
 */
package cn.com.dordaza.tengyun.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.com.dordaza.tengyun.home.GardenGXListFragment;
import cn.com.dordaza.tengyun.home.MyServiceListFragment;

public class SupplyDemandPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private static String[] TITLES = new String[]{"供需信息", "出租/求租", "技术需求", "人才需求"};

    Context context;

    public SupplyDemandPagerAdapter(@NonNull FragmentManager fm, int behavior, Context context) {
        super(fm, behavior);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new GardenGXListFragment();
            case 1:
                return new MyServiceListFragment();
            case 2:
               // Mode 0 selects the technical layout and detail page in QifuFragment, and mode 1
               // the talent ones.
               return  QifuFragment.newInstance(0);
            case 3:
                return  QifuFragment.newInstance(1);

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
