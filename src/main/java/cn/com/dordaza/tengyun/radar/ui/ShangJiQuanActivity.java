/*
 * Hosts four ShangJiQuanFragment tabs in a ViewPager, with positions 0 to 3 passed to newInstance
 * in the order of TITLES, and a search box whose word goes into the static searchName. A search
 * reaches the tabs through the activity-scoped ShangJiQuanViewModel rather than through a call on
 * each fragment. The static flags and the name are shared with the tabs and reset by each new
 * screen.
 */
package cn.com.dordaza.tengyun.radar.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.fragment.ShangJiQuanFragment;
import cn.com.dordaza.tengyun.viewmodel.ShangJiQuanViewModel;

/**
 * 商机圈: the business opportunities in four tabs (all, then types 1, 2 and 3), each a
 * ShangJiQuanFragment, with a search by name over all of them.
 */
public class ShangJiQuanActivity extends BaseActivity {

    private static final String[] TITLES = {"全部", "供应", "需求", "合作"};

    /** Whether each tab has loaded since it was last stopped; the tabs set and clear them. */
    public static boolean firstTabRefreshed, secondTabRefreshed, thirdTabRefreshed, fourthTabRefreshed;
    /** The name the lists are searched by, "" for all. */
    public static String searchName = "";

    private RefreshListener refreshListener;

    public interface RefreshListener {
        void refresh();

        void refreshWithKeyword(String key_word);
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new screen starts unsearched, with no tab loaded yet.
        searchName = "";
        firstTabRefreshed = secondTabRefreshed = thirdTabRefreshed = fourthTabRefreshed = false;
        setContentView(R.layout.activity_shangjiquan);
        ViewPager pager = findViewById(R.id.view_pager_sjq);
        pager.setAdapter(new TitledPagerAdapter(getSupportFragmentManager(), TITLES, ShangJiQuanFragment::newInstance));
        ((TabLayout) findViewById(R.id.tab_sjq)).setupWithViewPager(pager);

        setUpSearch(this::search);
    }

    /**
     * Searches by the name: every tab that is built reloads its first page with it (the tabs watch
     * the screen's loading flag), and a tab built later loads with it.
     */
    private void search(String name) {
        searchName = name;
        // ViewModelProvider with the activity gives the one model this screen holds, the same
        // instance any of its fragments gets by asking with the activity.
        ShangJiQuanViewModel viewModel = new ViewModelProvider(this).get(ShangJiQuanViewModel.class);
        // The flag is raised and then lowered at once, so it ends false after every search while
        // its observers still see it change.
        viewModel.setLoading(true);
        viewModel.setLoading(false);
    }
}
