/*
 * Shows one company's detail page: the company's intro text, a list built from the company model
 * for this fragment's section, and a four-tab contact pager. onCreateView reads the section number
 * and the serialized company from the arguments, then initViews builds everything in one pass. The
 * static telephone, mobile and email fields are shared with ContactFragment and PhoneFragment.
 * They are read once, when the view is built, so they must be filled before this fragment creates
 * its view. Tapping a list row opens ZhaoQiYeProductActivity with the list and section, and
 * onClick handles the "more" rows.
 */
package cn.com.dordaza.tengyun.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.enterprise.adapter.CompanyTabPagerAdapter;
import cn.com.dordaza.tengyun.enterprise.adapter.ZqyDetailAdapter;
import cn.com.dordaza.tengyun.radar.model.ShangJiQuanModel;
import cn.com.dordaza.tengyun.radar.model.ZQYDetailListModel;
import cn.com.dordaza.tengyun.radar.model.ZhaoQiYeDetailModel;
import cn.com.dordaza.tengyun.radar.ui.ZhaoQiYeProductActivity;
import cn.com.dordaza.tengyun.radar.util.ActivityJumper;
import cn.com.dordaza.tengyun.radar.util.DateUtils;
import cn.com.dordaza.tengyun.utils.UserUtils;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class CompanyDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle key that newInstance writes the section number under and onCreateView reads it back
     * from.
     */
    private static final String SECTION_NUMBER_KEY = "section_number";
    TextView detailText;

    RelativeLayout moreDetailLayout;
    ImageView moreDetailImage;

    PagerAdapter pagerAdapter;
    ViewPager viewPager;
    RecyclerView recyclerView;
    RelativeLayout moreProductLayout;
    SwipeRefreshLayout refreshLayout;
    ZqyDetailAdapter listAdapter;
    View rootView;
    int pageIndex = 1;
    ArrayList<ShangJiQuanModel> shangJiQuanList = new ArrayList<>();
    /**
     * Whether the intro text is shown in full; only onClick flips it, and it starts collapsed
     * (false).
     */
    boolean expanded = false;
    /**
     * Filled in initViews with exactly four titles, and cleared first so that a rebuilt view does
     * not append a second set.
     */
    List<String> tabTitles = new ArrayList<>();
    ZQYDetailListModel detailList;
    /**
     * Read from the arguments before initViews runs, because initViews passes it to
     * ZQYDetailListModel.of, to the adapter and to the "pos" extra.
     */
    int section = 0;

    /**
     * Static contact values shared by every instance and by ContactFragment and PhoneFragment; an
     * empty string means the value is absent.
     */
    public static String telephone = "";
    public static String mobile = "";

    public static String email = "";

    private void refreshData() {
        refreshLayout.setRefreshing(true);
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    /**
     * Needs rootView and section to be set already and the arguments to carry a non-null company
     * under "data", since its getData() is dereferenced for the intro text.
     */
    private void initViews() {
        ZhaoQiYeDetailModel company = (ZhaoQiYeDetailModel) getArguments().getSerializable("data");
        // The list model for this section is built once and the same object goes to the adapter
        // and to the row-click intent.
        detailList = ZQYDetailListModel.of(company, section);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line));
        recyclerView.addItemDecoration(divider);
        listAdapter = new ZqyDetailAdapter(getContext(), detailList, section);
        recyclerView.setAdapter(listAdapter);
        // A row opens all rows of this list, as in CompanyDetailListFragment.
        listAdapter.setOnItemClickListener((position, v) -> startActivity(new Intent(getContext(), ZhaoQiYeProductActivity.class)
                .putExtra("data", detailList).putExtra("pos", section)));
        moreProductLayout = (RelativeLayout) rootView.findViewById(R.id.company_more);
        moreDetailLayout = (RelativeLayout) rootView.findViewById(R.id.company_detail_more);
        moreProductLayout.setOnClickListener(this);
        moreDetailLayout.setOnClickListener(this);
        // The product row gets a click listener but starts hidden, so its onClick branch can only
        // fire if something makes it visible again.
        moreProductLayout.setVisibility(View.GONE);
        detailText = (TextView) rootView.findViewById(R.id.company_detail);
        // The full intro is set here; onClick's max-lines setting decides how much of it shows.
        detailText.setText(company.getData().getProperties().getJianJie());
        moreDetailImage = (ImageView) rootView.findViewById(R.id.company_detail_more_img);
        tabTitles.clear();
        int allCount = 0;
        int emailCount = 0;
        int telephoneCount = 0;
        int mobileCount = 0;

        // only valid contact entries are counted in the tab titles
        if (!TextUtils.isEmpty(mobile) && DateUtils.isMobileNumber(mobile)) {
            allCount++;
            mobileCount++;
        }

        if (!TextUtils.isEmpty(telephone) && DateUtils.isTelephoneNumber(telephone)) {
            allCount++;
            telephoneCount++;
        }

        if (!TextUtils.isEmpty(email) && DateUtils.isEmail(email)) {
            allCount++;
            emailCount++;
        }
        // Tab order is all, mobile, landline, e-mail, the same order as ContactFragment's section
        // numbers 0 to 3.
        tabTitles.add("全部(" + allCount + ")");
        tabTitles.add("手机(" + mobileCount + ")");
        tabTitles.add("固话(" + telephoneCount + ")");
        tabTitles.add("邮箱(" + emailCount + ")");

        // Uses the activity's fragment manager; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only
        // the visible page is moved to the resumed state.
        pagerAdapter = new CompanyTabPagerAdapter(getActivity().getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, getContext(), tabTitles);
        viewPager = rootView.findViewById(R.id.view_pager2);
        // The cast requires the pager's parent to be a LinearLayout, otherwise it throws
        // ClassCastException; the height is fixed at 150dp, converted to pixels.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        layoutParams.height = UserUtils.dp2px(getContext(), 150.0F);
        viewPager.setLayoutParams(layoutParams);
        // A limit of 3 with four pages keeps every page alive once it has been created, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);


        TabLayout tabLayout = rootView.findViewById(R.id.tab2);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabTextColors(ContextCompat.getColor(getContext(), R.color.font_normal), ContextCompat.getColor(getContext(), R.color.font_blue));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.font_blue));
        // Runs after setAdapter so the tabs are created from the adapter's page titles; the
        // colours set above give grey text for unselected tabs and blue for the selected one.
        tabLayout.setupWithViewPager(viewPager);
        final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static CompanyDetailFragment newInstance(int sectionNumber, ZhaoQiYeDetailModel companyDetailModel) {
        CompanyDetailFragment fragment = new CompanyDetailFragment();
        Bundle args = new Bundle();
        args.putInt(SECTION_NUMBER_KEY, sectionNumber);
        // Stored as a Serializable under "data"; initViews casts it back to ZhaoQiYeDetailModel.
        args.putSerializable("data", companyDetailModel);
        fragment.setArguments(args);

        return fragment;
    }

    @SuppressLint({"ResourceAsColor", "ResourceType"})
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, as fragments must; the section is read next
        // because initViews depends on it.
        rootView = inflater.inflate(R.layout.fragment_zhaoqiye_detail, container, false);
        section = getArguments().getInt(SECTION_NUMBER_KEY);
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Opens the product activity through ActivityJumper without the list or position
            // extras that the row click passes.
            case R.id.company_more:
                ActivityJumper.getInstance().jumpTo(getActivity(), ZhaoQiYeProductActivity.class);
                break;
            case R.id.company_detail_more:
                // Collapsing sets 2 lines and turns the arrow back to 0°; expanding sets 1000
                // lines, which in practice means no limit, and turns the arrow 180°.
                if (expanded) {
                    expanded = false;
                    detailText.setMaxLines(2);
                    moreDetailImage.animate().rotation(0);
                } else {
                    moreDetailImage.animate().rotation(180);
                    expanded = true;
                    detailText.setMaxLines(1000);
                }
                break;
            default:
                break;
        }
    }


}
