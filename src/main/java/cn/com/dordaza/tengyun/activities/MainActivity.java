/*
 * Hosts the five top-level fragments behind a bottom TabLayout and shows one at a time. addTab
 * keeps the fragment list and the tabs in the same order, so a tab's position indexes its
 * fragment. showTab hides the fragment in current and shows or adds the chosen one. current is
 * shared with the back-press handling and with fragments that report themselves through
 * setFragment.
 */
package cn.com.dordaza.tengyun.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.home.CloudBusinessFragment;
import cn.com.dordaza.tengyun.home.HomeFragment;
import cn.com.dordaza.tengyun.home.LaboratoryFragment;
import cn.com.dordaza.tengyun.home.MineFragment;
import cn.com.dordaza.tengyun.home.RadarFragment;
import cn.com.dordaza.tengyun.utils.FragmentListener;

/**
 * The main screen: the top-level fragments as tabs at the bottom, one shown at a time, and the
 * message badge.
 */
public class MainActivity extends AppCompatActivity implements FragmentListener {

    /**
     * Fragments in tab order; an index here equals the TabLayout position of its tab.
     */
    private final List<Fragment> tabs = new ArrayList<>();
    private TabLayout tabLayout;
    private TextView noticeNum;
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabLayout = findViewById(R.id.tab_main);
        noticeNum = findViewById(R.id.tv_notice_num);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        addTab("首页", new HomeFragment());
        addTab("云商机", new CloudBusinessFragment());
        addTab("实验室", new LaboratoryFragment());
        addTab("雷达", new RadarFragment());
        addTab("我的", new MineFragment());
        // Tabs are added unselected, so the listener has not run yet and the first fragment has to
        // be shown directly.
        showTab(0);
    }

    private void addTab(String title, Fragment fragment) {
        tabs.add(fragment);
        tabLayout.addTab(tabLayout.newTab().setText(title), false);
    }

    private void showTab(int position) {
        Fragment fragment = tabs.get(position);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) transaction.hide(current);
        // A fragment is added only the first time and is hidden or shown afterwards, so each keeps
        // its views and state. Adding an already added fragment again would throw.
        if (fragment.isAdded()) transaction.show(fragment);
        else transaction.add(R.id.fl_content, fragment);
        transaction.commit();
        current = fragment;
    }

    @Override
    public void onBackPressed() {
        // The Mine tab asks for a second press before the app closes.
        if (current instanceof MineFragment && ((MineFragment) current).handleBackPressed()) return;
        super.onBackPressed();
    }

    /**
     * Shows the number of unread messages on the badge; "0" or nothing hides it.
     */
    public void setNoticeNum(String num) {
        // Example: "3" shows the badge with 3, while null, "" or "0" clear its text and hide it.
        boolean none = TextUtils.isEmpty(num) || "0".equals(num);
        noticeNum.setText(none ? "" : num);
        noticeNum.setVisibility(none ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setFragment(Fragment fragment) {
        // Lets a fragment become current without showTab. The next tab switch then hides it, and
        // back presses check it.
        current = fragment;
    }
}
