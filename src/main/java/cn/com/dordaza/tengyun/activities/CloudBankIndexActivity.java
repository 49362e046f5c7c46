/*
 * Shows the finance market. A ViewPager of finance tabs is tied to a TabLayout, a link opens the
 * bank list, and a dimming overlay is shown or hidden by a LoadingViewModel shared through this
 * activity. Tabs that ask this activity's provider for that ViewModel switch the overlay on and
 * off.
 */
package cn.com.dordaza.tengyun.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.enterprise.adapter.FinanceTabAdapter;
import cn.com.dordaza.tengyun.viewmodel.LoadingViewModel;

/**
 * 金融超市, the finance market's index: the tabs of FinanceTabAdapter (找风投, 找贷款, 金融资讯), each
 * resumed only while it is shown, and the way to the banks (金融机构). While a tab holds its
 * LoadingViewModel on (the loan tab's bank popup), the screen behind is dimmed.
 */
public class CloudBankIndexActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_bank_index);
        ViewPager pager = findViewById(R.id.view_pager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the tab on screen reaches RESUMED; the
        // tabs beside it stop at STARTED.
        pager.setAdapter(new FinanceTabAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, this));
        ((TabLayout) findViewById(R.id.tab)).setupWithViewPager(pager);
        findViewById(R.id.tv_banks).setOnClickListener(v -> startActivity(new Intent(this, CloudBankAllBanckActivity.class)));
        View dim = findViewById(R.id.trans_bg);
        // The ViewModel is scoped to this activity, so a fragment asking its activity's provider
        // for LoadingViewModel gets this same instance. The observer is tied to this activity's
        // lifecycle.
        new ViewModelProvider(this).get(LoadingViewModel.class).getLoading()
                .observe(this, loading -> dim.setVisibility(loading ? View.VISIBLE : View.GONE));
    }
}
