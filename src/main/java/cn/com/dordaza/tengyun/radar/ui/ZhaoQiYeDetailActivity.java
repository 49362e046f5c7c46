/*
 * Fetches one company by the "id" extra and builds the screen only once the reply arrives.
 * onCreate sends the request, onResponse parses it with Gson, and show sets the title, hands the
 * contact fields to CompanyDetailFragment and fills the pager. Until then the screen shows only
 * its layout; a failed request or a reply without data shows a toast and builds nothing.
 */
package cn.com.dordaza.tengyun.radar.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.enterprise.adapter.RadarPagerAdapter;
import cn.com.dordaza.tengyun.fragment.CompanyDetailFragment;
import cn.com.dordaza.tengyun.radar.model.SimpleModel;
import cn.com.dordaza.tengyun.radar.model.ZQYDetailListModel;
import cn.com.dordaza.tengyun.radar.model.ZhaoQiYeDetailModel;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import okhttp3.Call;

/**
 * One company (the "id" extra) as the server has it: its intro and contact tabs
 * (CompanyDetailFragment) above its four detail lists (RadarPagerAdapter's tabs).
 */
public class ZhaoQiYeDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhaoqiye_detail);
        OkHttpUtils.get().url(ApiConstants.getCompanyDetailUrl())
                .addParams("id", getIntent().getStringExtra("id"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("暂时没有数据");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ZhaoQiYeDetailModel company = new Gson().fromJson(response, ZhaoQiYeDetailModel.class);
                        // The data object decides here, not a status: a reply whose data is
                        // missing counts as no company.
                        if (company.getData() == null) {
                            showToast("暂无数据");
                        } else {
                            show(company);
                        }
                    }
                });
    }

    private void show(ZhaoQiYeDetailModel company) {
        setTitle(company.getData().getName());
        ZhaoQiYeDetailModel.DataBean.PropertiesBean properties = company.getData().getProperties();
        // The phone, landline and email go into CompanyDetailFragment's static fields before the
        // fragment is created and committed below.
        CompanyDetailFragment.mobile = properties.getGongSiDianHua();
        CompanyDetailFragment.telephone = properties.getGuHua();
        CompanyDetailFragment.email = properties.getEmail();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.company_detail_container, CompanyDetailFragment.newInstance(0, company)).commit();
        List<SimpleModel> counts = new ArrayList<>();
        List<ZQYDetailListModel> details = new ArrayList<>();
        // Each of the four types, 0 to 3, gives a list made from the same company. counts pairs
        // each type with its row count, so a type 2 list of 5 rows adds SimpleModel(2, 5), at the
        // same index as its list in details.
        for (int type = 0; type < 4; type++) {
            details.add(ZQYDetailListModel.of(company, type));
            counts.add(new SimpleModel(type, details.get(type).getData().size()));
        }
        ViewPager pager = findViewById(R.id.view_pager_company);
        // Both lists go to RadarPagerAdapter in type order, and only the page on screen is
        // resumed.
        pager.setAdapter(new RadarPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, this, counts, details));
        ((TabLayout) findViewById(R.id.tab_company)).setupWithViewPager(pager);
    }
}
