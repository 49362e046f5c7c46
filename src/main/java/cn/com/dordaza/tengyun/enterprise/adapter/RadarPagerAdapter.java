/*
 * Builds the four tabs of a company detail pager from per-type counts. The constructor reads a
 * count for each of types 0 to 3 from the children list and builds each title as a label plus its
 * count. getItem maps each title back to its type and creates a list fragment fed with the
 * matching detail model. Tab order depends on the counts, so fragments are chosen by title text,
 * not by position.
 */
package cn.com.dordaza.tengyun.enterprise.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.com.dordaza.tengyun.fragment.CompanyDetailListFragment;
import cn.com.dordaza.tengyun.radar.model.SimpleModel;
import cn.com.dordaza.tengyun.radar.model.ZQYDetailListModel;

import java.util.ArrayList;
import java.util.List;

public class RadarPagerAdapter extends FragmentPagerAdapter {
    Context context;
    List<ZQYDetailListModel> details;

    int knowledgeCount = 0;
    int biddingCount = 0;
    int recruitCount = 0;
    int newsCount = 0;


    /**
     * Field initializers run right after super(), so loadCounts starts from four zero counts. Tabs
     * with a nonzero count come first, then the zero-count tabs, each group in the order
     * knowledge, bidding, recruit, news. For counts 0, 5, 0, 2 the tabs read bidding(5), news(2),
     * knowledge(0), recruit(0). All four tabs always appear.
     */
    public RadarPagerAdapter(@NonNull FragmentManager fm, int behavior,
                             Context context, List<SimpleModel> children, List<ZQYDetailListModel> details) {

        super(fm, behavior);
        loadCounts(children);
        this.details = details;
        this.context = context;
        titles = new ArrayList<>();
        if (knowledgeCount != 0) {
            titles.add("知识产权(" + knowledgeCount + "条)");
        }
        if (biddingCount != 0) {
            titles.add("中标项目(" + biddingCount + "条)");
        }
        if (recruitCount != 0) {
            titles.add("招聘(" + recruitCount + "条)");
        }
        if (newsCount != 0) {
            titles.add("涉企文章(" + newsCount + "条)");
        }

        //添加缺省为零的模块
        if (knowledgeCount == 0) {
            titles.add("知识产权(" + knowledgeCount + "条)");
        }
        if (biddingCount == 0) {
            titles.add("中标项目(" + biddingCount + "条)");
        }
        if (recruitCount == 0) {
            titles.add("招聘(" + recruitCount + "条)");
        }
        if (newsCount == 0) {
            titles.add("涉企文章(" + newsCount + "条)");
        }
    }


    /**
     * children must be non-null. Entries whose type is outside 0 to 3 are ignored, and when a type
     * repeats, the last entry's size wins.
     */
    private void loadCounts(List<SimpleModel> children) {
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i).getType() == 0) {
                knowledgeCount = children.get(i).getSize();
            } else if (children.get(i).getType() == 1) {
                biddingCount = children.get(i).getSize();
            } else if (children.get(i).getType() == 2) {
                recruitCount = children.get(i).getSize();
            } else if (children.get(i).getType() == 3) {
                newsCount = children.get(i).getSize();
            }
        }

    }
    /**
     * Each adapter keeps its own titles, so building another one leaves this one's tabs as they
     * are.
     */
    private List<String> titles;


    /**
     * Returns the first detail whose type matches, or null when none does; in that case the
     * fragment is created with a null model.
     */
    private ZQYDetailListModel findDetailByType(int type) {

        for (int i = 0; i < details.size(); i++) {
            if (details.get(i).getType() == type) {
                return details.get(i);
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        // Every title built in the constructor contains one of the four labels, so one branch
        // always matches. The final null is reached only if titles change.
        if (titles.get(position).contains("知识产权")) {
            return CompanyDetailListFragment.newInstance(0, findDetailByType(0));
        }

        if (titles.get(position).contains("中标项目")) {
            return CompanyDetailListFragment.newInstance(1, findDetailByType(1));

        }

        if (titles.get(position).contains("招聘")) {
            return CompanyDetailListFragment.newInstance(2, findDetailByType(2));

        }

        if (titles.get(position).contains("涉企文章")) {
            return CompanyDetailListFragment.newInstance(3, findDetailByType(3));

        }


        return null;
    }

}
