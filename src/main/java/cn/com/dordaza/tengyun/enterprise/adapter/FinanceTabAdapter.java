/*
 * Backs a three-tab pager with fixed fragments. The tab count and labels come from the static
 * titles array, and getItem picks the fragment for each index and passes that index on to the
 * fragment's newInstance factory.
 */
package cn.com.dordaza.tengyun.enterprise.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.com.dordaza.tengyun.fragment.BankLoanFragment;
import cn.com.dordaza.tengyun.fragment.InvestorFragment;
import cn.com.dordaza.tengyun.fragment.SectionFragment;

public class FinanceTabAdapter extends FragmentPagerAdapter {
    Context context;

    public FinanceTabAdapter(@NonNull FragmentManager fm, int behavior, Context context) {
        super(fm, behavior);
        this.context = context;

    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        // Positions 0 and 1 get their own fragment types. Every other index falls through to
        // SectionFragment, and with three titles that can only be 2.
        if (position == 0) {
            return InvestorFragment.newInstance(position);
        } else if (position == 1) {
            return BankLoanFragment.newInstance(position);
        }
        return SectionFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }


    private static String[] titles = new String[]{
            "找风投", "找贷款", "金融资讯"};
}
