/*
 * Shows a paged feed of bidding notices fetched as JSON from a server and filtered by industry,
 * region and date range, with shortcuts that open web pages in DetailWebView. onCreateView
 * inflates the layout, then initTopView wires the search bar, hot tags and filter bars and
 * schedules the three filter popups, and initListView builds the list and its load callbacks.
 * Tapping a popup tag stores the choice in fields that loadBids reads the next time it builds a
 * request; getDateRange turns dateIndex into start and end strings. Results go into bidList, which
 * the inner adapter shares by reference, so each load ends with notifyDataSetChanged.
 */
package cn.com.dordaza.tengyun.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.activities.DetailWebView;
import cn.com.dordaza.tengyun.activities.LoginActivity;
import cn.com.dordaza.tengyun.bean.UserEntity;
import cn.com.dordaza.tengyun.bean.ZhaoTouBiaoModel;
import cn.com.dordaza.tengyun.enterprise.adapter.BaseRecyclerAdapter;
import cn.com.dordaza.tengyun.enterprise.adapter.HotTagAdapter;
import cn.com.dordaza.tengyun.fragment.BaseFragment;
import cn.com.dordaza.tengyun.radar.ui.ZhaoQiYeActivity;
import cn.com.dordaza.tengyun.radar.util.DateUtils;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.utils.LogUtils;
import cn.com.dordaza.tengyun.utils.UserUtils;
import cn.com.dordaza.tengyun.view.DialogBuilder;
import cn.com.dordaza.tengyun.view.SwipeRecyclerView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * One onClick serves the search bar, the two web-page shortcuts and the three filter bars,
 * dispatched by view id.
 */
public class ZhaoTouBiaoFragment extends BaseFragment implements View.OnClickListener{
    private static final String SECTION_NUMBER = "section_number";
    RadioButton regionRadio, industryRadio, dateRadio;
    RelativeLayout filterLayout1, filterLayout2, filterLayout3, searchLayout;
    ImageView topBanner, subscribeImage, recommendImage;
    TextView searchEdit;
    RecyclerView hotRecyclerView;
    /**
     * Labels of the horizontal hot-tag row; a tap passes the label at the tapped position to
     * openSearch.
     */
    List<String> hotTags = new ArrayList<>();
    private DialogBuilder loginDialog;
    SwipeRecyclerView swipeRecyclerView;
    View emptyView, rootView;
    ZhaoTouBiaoAdapter adapter;
    /**
     * Filled 200 ms after the view is built; showDatePopupSyncRegion also assigns datePopup,
     * replacing whichever date popup was built last.
     */
    PopupWindow industryPopup, regionPopup, datePopup;
    /**
     * Page counter sent as the skip parameter; onRefresh resets it to 0 and onLoadMore increments
     * it before each request.
     */
    int page = 1;
    /**
     * Accumulated results; the adapter holds this same list, so a clear or addAll here changes
     * what the list shows once notifyDataSetChanged runs.
     */
    List<ZhaoTouBiaoModel.DataDTO> bidList = new ArrayList<>();
    /**
     * Selected positions in the industry, region and date tag lists, where 0 means no restriction;
     * each popup pre-selects its index when built, and dateIndex also drives getDateRange.
     */
    int industryIndex = 0;
    int regionIndex = 0;
    int dateIndex = 0;
    /**
     * industry and region go out as request parameters, empty for the unrestricted first tag; date
     * only mirrors the bar label, since the range sent comes from dateIndex.
     */
    String industry = "", region = "", date = "";
    String startDate = "", endDate = "";
    /**
     * Must run after rootView is inflated, since every lookup here goes through it.
     */
    private void initTopView() {

        searchLayout = rootView.findViewById(R.id.search_layout);
        searchLayout.setOnClickListener(this);
        recommendImage = rootView.findViewById(R.id.tuijian_ztb);
        recommendImage.setOnClickListener(this);
        subscribeImage = rootView.findViewById(R.id.dingyue_ztb);
        subscribeImage.setOnClickListener(this);
        hotRecyclerView = rootView.findViewById(R.id.hot_recyclerView);
        LinearLayoutManager mLinearmanager = new LinearLayoutManager(getContext());
        mLinearmanager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向排列
        hotRecyclerView.setLayoutManager(mLinearmanager);
        // The field outlives the view, so a recreated view starts the five tags afresh.
        hotTags.clear();
        hotTags.add("市政工程");
        hotTags.add("教育文化");
        hotTags.add("环保");
        hotTags.add("制造业");
        hotTags.add("建筑");
        // HotTagAdapter takes an ArrayList, so the List field is cast; the cast holds because
        // hotTags is created as an ArrayList.
        HotTagAdapter hotAdapter = new HotTagAdapter(getContext(), (ArrayList<String>) hotTags,1);
        hotRecyclerView.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, View v) {
                // The tag label itself becomes the search word, encoded as openSearch does.
                openSearch(hotTags.get(position));
            }
        });
        filterLayout1=rootView.findViewById(R.id.shuaixuan_1);
        filterLayout1.setOnClickListener(this);
        filterLayout2=rootView.findViewById(R.id.shuaixuan_2);
        filterLayout2.setOnClickListener(this);
        filterLayout3=rootView.findViewById(R.id.shuaixuan_3);
        filterLayout3.setOnClickListener(this);
        industryRadio=rootView.findViewById(R.id.hangye_rb);

        regionRadio = rootView.findViewById(R.id.diqu_rb);
        dateRadio = rootView.findViewById(R.id.date_rb);
        topBanner= rootView.findViewById(R.id.top_banner);
        // The popups are built 200 ms later on a Handler bound to the calling thread's looper, and
        // the popup fields stay null until then. Each build reads the stored index, so a rebuilt
        // popup keeps the earlier choice selected.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                showIndustryPopup();
                showRegionPopup();
                showDatePopup();
            }
        }, 200);
        searchEdit = rootView.findViewById(R.id.search_edit);
    }



    /**
     * Creates the adapter over bidList and connects the paging callbacks to loadBids; loginDialog
     * is also built here, so onClick depends on this having run.
     */
    private void initListView() {
        swipeRecyclerView = rootView.findViewById(R.id.swipe_recyclerView);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line));
        swipeRecyclerView.getRecyclerView().addItemDecoration(itemDecoration);
        swipeRecyclerView.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        // Inflated once and handed to the list only when a load yields nothing or fails.
        emptyView = View.inflate(getContext(), R.layout.no_data, null);
        TextView tvTips=emptyView.findViewById(R.id.tv_msg);
        tvTips.setText("暂无数据");
        adapter = new ZhaoTouBiaoAdapter(getContext(), bidList);
        swipeRecyclerView.setAdapter(adapter);
        swipeRecyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // For example, after a refresh to page 0 the first load-more requests page 1 and
                // the next one page 2.
                page++;
                loadBids(page);
            }

            @Override
            public void onRefresh() {
                // A refresh restarts at page 0, the value that makes onResponse clear bidList
                // before adding the new rows.
                page = 0;
                loadBids(page);
            }
        });
        swipeRecyclerView.setRefreshing(true);
        loginDialog = new DialogBuilder(getActivity()).build();
    }

    /**
     * Builds the industry filter popup: a single-select tag layout whose first tag means any
     * industry.
     */
    private void showIndustryPopup() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.window_zhaoqiye, null);
        industryPopup = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Outside touches and focus let a tap elsewhere or the back key dismiss the popup.
        industryPopup.setOutsideTouchable(true);
        industryPopup.setFocusable(true);
        industryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        List<String> mVals = new ArrayList<>();
        mVals.add("行业不限");
        mVals.add("环保");
        mVals.add("绿化");
        mVals.add("能源");
        mVals.add("水利");
        mVals.add("电力热力");
        mVals.add("化工");
        mVals.add("矿业");
        mVals.add("通信");
        mVals.add("交通运输");
        mVals.add("农林牧渔");
        mVals.add("市政工程");
        mVals.add("医疗卫生");
        mVals.add("IT");
        mVals.add("建筑");
        mVals.add("教育文化");
        mVals.add("制造业");
        mVals.add("其它");
        TagFlowLayout tabLayout = contentView.findViewById(R.id.id_flowlayout);
        // At most one tag can be selected at a time.
        tabLayout.setMaxSelectCount(1);
        final LayoutInflater mInflater = LayoutInflater.from(getContext());
        TagAdapter mAdapter = new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.item_bank_text1,
                        tabLayout, false);
                TextView tv = layout.findViewById(R.id.TV_RVhorLinear_title_Id_text);
                tv.setText(s);
                return layout;
            }
        };
        tabLayout.setAdapter(mAdapter);
        // Pre-selects the stored choice so reopening the popup shows it as selected.
        mAdapter.setSelectedList(new int[]{industryIndex});
        tabLayout.setOnTagClickListener((view, position, parent) -> {
            // view 被点击的view  position 点击的position parent FlowLayout
            if (position == 0) {
                industry = "";
                industryRadio.setText("行业");
                // Also clears a static text field shared with ZhaoQiYeActivity.
                ZhaoQiYeActivity.sharedTextA="";
            } else {
                industry = mVals.get(position);
                industryRadio.setText(industry);
            }
            industryPopup.dismiss();
            // The filter field is already set at this point, so the next loadBids builds its
            // request from the new choice.
            swipeRecyclerView.setRefreshing(true);
            // Saved so a later rebuild of this popup pre-selects the same tag.
            industryIndex=position;
            return false;
        });
    }

    /**
     * Same pattern as the industry popup, with 全国 at position 0 as the unrestricted choice and
     * provinces after it; tags use item_flowtab instead of item_bank_text1.
     */
    private void showRegionPopup() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.window_zhaoqiye, null);
        regionPopup = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        regionPopup.setOutsideTouchable(true);
        regionPopup.setFocusable(true);
        regionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        List<String> mVals = new ArrayList<>();
        mVals.add("全国");
        mVals.add("安徽");
        mVals.add("北京");
        mVals.add("重庆");
        mVals.add("福建");
        mVals.add("贵州");
        mVals.add("甘肃");
        mVals.add("广东");
        mVals.add("广西");
        mVals.add("河南");
        mVals.add("河北");
        mVals.add("湖南");
        mVals.add("海南");
        mVals.add("湖北");
        mVals.add("吉林");
        mVals.add("江苏");
        mVals.add("江西");
        mVals.add("辽宁");
        mVals.add("宁夏");
        mVals.add("青海");
        mVals.add("山东");
        mVals.add("四川");
        mVals.add("陕西");
        mVals.add("上海");
        mVals.add("山西");
        mVals.add("天津");
        mVals.add("新疆");
        mVals.add("西藏");
        mVals.add("云南");
        mVals.add("浙江");
        mVals.add("黑龙江");
        mVals.add("内蒙古");
        TagFlowLayout tabLayout = contentView.findViewById(R.id.id_flowlayout);
        tabLayout.setMaxSelectCount(1);
        final LayoutInflater mInflater = LayoutInflater.from(getContext());
        TagAdapter mAdapter = new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.item_flowtab,
                        tabLayout, false);
                TextView tv = layout.findViewById(R.id.TV_RVhorLinear_title_Id_text);
                tv.setText(s);
                return layout;
            }
        };
        tabLayout.setAdapter(mAdapter);
        mAdapter.setSelectedList(new int[]{regionIndex});
        tabLayout.setOnTagClickListener((view, position, parent) -> {
            // view 被点击的view  position 点击的position parent FlowLayout
            if (position == 0) {
                region = "";
                regionRadio.setText("地区");
            } else {
                region = mVals.get(position);
                regionRadio.setText(region);
            }
            regionIndex=position;
            regionPopup.dismiss();
            swipeRecyclerView.setRefreshing(true);
            return false;
        });
    }

    /**
     * Four choices map by position to getDateRange: 0 no range, 1 the last seven days, 2 the last
     * month, 3 the last year.
     */
    private void showDatePopup() {

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.window_zhaoqiye, null);
        datePopup = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        datePopup.setOutsideTouchable(true);
        datePopup.setFocusable(true);
        datePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        List<String> mVals = new ArrayList<>();
        mVals.add("时间不限");
        mVals.add("一周以内");
        mVals.add("一月以内");
        mVals.add("一年以内");
        TagFlowLayout tabLayout = contentView.findViewById(R.id.id_flowlayout);
        tabLayout.setMaxSelectCount(1);
        final LayoutInflater mInflater = LayoutInflater.from(getContext());
        TagAdapter mAdapter = new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.item_bank_text1,
                        tabLayout, false);
                TextView tv = layout.findViewById(R.id.TV_RVhorLinear_title_Id_text);
                tv.setText(s);
                return layout;
            }
        };
        tabLayout.setAdapter(mAdapter);
        mAdapter.setSelectedList(new int[]{dateIndex});
        tabLayout.setOnTagClickListener((view, position, parent) -> {
            // view 被点击的view  position 点击的position parent FlowLayout
            if (position == 0) {
                date = "";
                dateRadio.setText("日期");
            } else {
                date = mVals.get(position);
                dateRadio.setText(date);
            }
            // getDateRange reads this on the next loadBids call, so it has to be stored before the
            // list reloads.
            dateIndex=position;
            datePopup.dismiss();
            swipeRecyclerView.setRefreshing(true);
            return false;
        });
    }
    /**
     * Builds a second date popup into the same datePopup field as showDatePopup, with the same
     * four choices; unlike showDatePopup, its tag handler does not set the list's refresh state.
     */
    private void showDatePopupSyncRegion() {

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.window_zhaoqiye, null);
        datePopup = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        datePopup.setOutsideTouchable(true);
        datePopup.setFocusable(true);
        datePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        List<String> mVals = new ArrayList<>();
        mVals.add("时间不限");
        mVals.add("一周以内");
        mVals.add("一月以内");
        mVals.add("一年以内");
        TagFlowLayout tabLayout = contentView.findViewById(R.id.id_flowlayout);
        tabLayout.setMaxSelectCount(1);
        final LayoutInflater mInflater = LayoutInflater.from(getContext());
        TagAdapter mAdapter = new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.item_bank_text1,
                        tabLayout, false);
                TextView tv = layout.findViewById(R.id.TV_RVhorLinear_title_Id_text);
                tv.setText(s);
                return layout;
            }
        };
        tabLayout.setAdapter(mAdapter);
        mAdapter.setSelectedList(new int[]{dateIndex});
        tabLayout.setOnTagClickListener((view, position, parent) -> {
            // view 被点击的view  position 点击的position parent FlowLayout
            if (position == 0) {
                date = "";
                dateRadio.setText("日期");
            } else {
                date = mVals.get(position);
                dateRadio.setText(date);
            }
            regionIndex=position;
            datePopup.dismiss();
            return false;
        });
    }

    /**
     * Opens the subscription web page; onClick calls this only when a user id is present.
     */
    private void openSubscribePage() {
        Intent intent = new Intent(getActivity(), DetailWebView.class);
        intent.putExtra("url", ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "indexDingyue.html?");
        startActivity(intent);
    }

    private void openRecommendPage() {
        Intent intent = new Intent(getActivity(), DetailWebView.class);
        intent.putExtra("url", ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "indexDingyueRecommend.html?");
        startActivity(intent);
    }

    /**
     * Reads the user id from ApiConstants.APP_KEY, which loadBids sets before its own
     * substitution, so the same rule is applied here: an empty id or the fixed constant becomes
     * 1234 in the query.
     */
    private void openNoticeDetail(String bidId) {
        String userId=ApiConstants.APP_KEY;
        if (TextUtils.isEmpty(userId)|| userId.equals("dc46e99089f449aea3beec8531694726")) userId="1234";
        Intent intent = new Intent(getActivity(), DetailWebView.class);
        intent.putExtra("url", ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "noticeDetails.html?id=" + bidId + "&userid=" + userId);
        startActivity(intent);
    }

    private void openSearch(String words) {
        String searchUrl = ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "seachzbList.html";
        // An empty word, as sent by the search bar, opens the plain list page with no query.
        if (!TextUtils.isEmpty(words)) {
            try {
                // The words are URL-encoded twice, so the escapes are themselves escaped: "a b"
                // becomes "a+b", then "a%2Bb".
                searchUrl += "?value=" + java.net.URLEncoder.encode(java.net.URLEncoder.encode(words, "UTF-8"),
                        "UTF-8");
                Log.e("ZTB", "url: " + searchUrl);
            } catch (Exception e) {
                // On an encoding error the concatenation never happens, so the plain list URL is
                // still opened.
                Log.e("E", e.getMessage());
            }
        }
        Intent intent = new Intent(getActivity(), DetailWebView.class);
        intent.putExtra("url", searchUrl);
        startActivity(intent);
    }

    /**
     * 分页查询最新招投标信息
     */
    private void loadBids(final int page) {
        String userId = UserUtils.getUser(getContext()).getUserid();
        // The raw user id is copied to ApiConstants.APP_KEY before substitution; openNoticeDetail
        // reads it from there.
        ApiConstants.APP_KEY = userId;
        // Empty ids and the fixed constant both go out as 1234.
        if (TextUtils.isEmpty(userId)||userId.equals("dc46e99089f449aea3beec8531694726")) userId="1234";
        String sURL= ApiConstants.newestBaseUrl+"biddings/newest";
        LogUtils.log("ZTB-uid",userId+"<>"+ DateUtils.getTimestamp()+"<>"+region+"<>"+getDateRange(1)+"<>"+getDateRange(2));
        // One GET with limit 10; skip carries the page counter as is, location and industry are
        // empty when unrestricted, and both dates come from getDateRange. Read, write and connect
        // timeouts are 20000 ms each.
        com.zhy.http.okhttp.OkHttpUtils.get()
                .url(ApiConstants.getBiddingsNewestUrl())
                .addParams("user_id", userId)
                .addParams("skip", page + "")
                .addParams("limit", "10")
                .addParams("location", region)
                .addParams("startdate", getDateRange(1))
                .addParams("enddate", getDateRange(2))
                .addParams("industry", industry)
                .addParams("sort_property", "")
                .addParams("sort", "")
                .addParams("timestamp", DateUtils.getTimestamp())
                .build().readTimeOut(20000L).writeTimeOut(20000L)
                .connTimeOut(20000L).execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.log("ZTB-onError", e.getMessage());
                // Stops the refresh or load-more indicator before reporting the failure; bidList
                // keeps its old rows.
                swipeRecyclerView.complete();
                showToast("暂时没有数据");
                swipeRecyclerView.setEmptyView(emptyView);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.log("ZTB-onResponse", response);
                // The indicator is stopped first, whatever the body turns out to be.
                swipeRecyclerView.complete();
                try {
                    ZhaoTouBiaoModel result = new Gson().fromJson(response, ZhaoTouBiaoModel.class);
                    // A null result or a nonzero code leaves the list unchanged beyond stopping
                    // the indicator.
                    if (result != null && result.getCode() == 0) {
                        // Page 0 replaces the rows; any other page appends to them.
                        if (page == 0) bidList.clear();
                        bidList.addAll(result.getData());
                        LogUtils.log("ZTB-onResponse", response);
                        adapter.notifyDataSetChanged();
                        // Checks the combined list, so the empty view appears only when nothing at
                        // all is loaded, not when a later page adds no rows.
                        if (bidList.size() == 0) {
                            swipeRecyclerView.setEmptyView(emptyView);
                        }
                        // Fewer than 10 rows marks the last page: loads of 10, 10 and then 4 rows
                        // end paging after the third request.
                        if (result.getData().size() < 10) {
                            swipeRecyclerView.showNoMore("已经全部加载完毕！");
                        }
                    }
                } catch (Exception ex) {

                    // Reached by a parse failure or by a null data list reaching addAll; either
                    // way the empty view is shown and the existing rows are redrawn.
                    LogUtils.log("ZTB", "Exception: " + ex.getMessage());
                    ex.printStackTrace();
                    showToast("暂时没有数据");
                    swipeRecyclerView.setEmptyView(emptyView);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The user is read on every click; an empty user id puts the subscription and
        // recommendation pages behind a login prompt.
        UserEntity userEntity = UserUtils.getUser(getActivity());
        switch (view.getId()) {
            case R.id.dingyue_ztb:
                if (userEntity.getUserid().equals("")) {
                    // reset is called before each reuse because both gated buttons configure the
                    // one dialog built in initListView.
                    loginDialog.reset().setTitle("提示").
                            setMessage("请先登录").setNegativeButton("取消", null).setPositiveButton("去登录", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(),
                                    LoginActivity.class);
                            startActivity(intent);
                        }
                    }).show();
                } else {
                    openSubscribePage();
                }
                break;

            case R.id.search_layout:
                openSearch("");
                break;
            // Each filter popup drops down below filterLayout1.
            case R.id.shuaixuan_1:
                industryPopup.showAsDropDown(filterLayout1);
                break;
            case R.id.shuaixuan_2:
                regionPopup.showAsDropDown(filterLayout1);
                break;
            case R.id.shuaixuan_3:
                datePopup.showAsDropDown(filterLayout1);
                break;
            case R.id.tuijian_ztb:
                if (userEntity.getUserid().equals("")) {
                    loginDialog.reset().setTitle("提示").
                            setMessage("请先登录").setNegativeButton("取消", null).setPositiveButton("去登录", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(),
                                    LoginActivity.class);
                            startActivity(intent);
                        }
                    }).show();
                } else {
                    openRecommendPage();
                }
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated first because both init methods look up views through rootView; initTopView
        // then runs before initListView.
        rootView = inflater.inflate(R.layout.fragment_zhaotoubiao, container, false);
        initTopView();
        initListView();
        return rootView;
    }

    /**
     * Binds each notice to an item row and opens its detail page on tap; it reads the list it was
     * given directly, so changes to bidList show after a notify.
     */
    private class ZhaoTouBiaoAdapter extends RecyclerView.Adapter<ZhaoTouBiaoAdapter.ZhaoTouBiaoViewHolder> {
        View itemView;
        Context recyclerContext;
        List<ZhaoTouBiaoModel.DataDTO> listNotice;

        public ZhaoTouBiaoAdapter(Context recyclerContext, List<ZhaoTouBiaoModel.DataDTO> listNotice) {
            this.recyclerContext = recyclerContext;
            this.listNotice = listNotice;
        }

        @Override
        public void onBindViewHolder(@NonNull @org.jetbrains.annotations.NotNull ZhaoTouBiaoViewHolder holder, int position) {
            final ZhaoTouBiaoModel.DataDTO bean = listNotice.get(position);
            // Every view's visibility is set on each bind because rows are recycled and would
            // otherwise keep the previous notice's state.
            holder.newImage.setVisibility(View.GONE);
            holder.titleView.setText(bean.getName());
            holder.subText1.setVisibility(View.VISIBLE);
            // Only three notice types get a coloured tag, each with its own background and text
            // colour; any other type hides the tag.
            if (bean.getProperties().getGongGaoLeiXing().equals("招标公告")) {

                holder.subText1.setText("招标公告");
                holder.subText1.setBackground(recyclerContext.getDrawable(R.drawable.red_corner_shape));
                holder.subText1.setTextColor(recyclerContext.getResources().getColor(R.color.red_tag_font));
            } else if (bean.getProperties().getGongGaoLeiXing().equals("中标公告")) {
                holder.subText1.setText("中标公告");
                holder.subText1.setBackground(recyclerContext.getDrawable(R.drawable.blue_corner_shape));
                holder.subText1.setTextColor(recyclerContext.getResources().getColor(R.color.blue_tag_font));
            } else if (bean.getProperties().getGongGaoLeiXing().equals("招标预告")) {
                holder.subText1.setText("招标预告");
                holder.subText1.setBackground(recyclerContext.getDrawable(R.drawable.green_corner_shape));
                holder.subText1.setTextColor(recyclerContext.getResources().getColor(R.color.green_tag_font));
            } else holder.subText1.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(bean.getProperties().getHangYe())) {
                holder.subText2.setVisibility(View.VISIBLE);
                holder.subText2.setText(bean.getProperties().getHangYe());
            } else {
                holder.subText2.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.getProperties().getDiQu())) {
                holder.subText3.setVisibility(View.VISIBLE);
                holder.subText3.setText(bean.getProperties().getDiQu());
            } else {
                holder.subText3.setVisibility(View.GONE);
            }
            // The attachment marker shows only when the attachment list is non-null and non-empty.
            if (bean.getProperties().getFuJian() != null && bean.getProperties().getFuJian().size() > 0) {
                holder.subText4.setVisibility(View.VISIBLE);
            } else {
                holder.subText4.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.getProperties().getDate())) {
                holder.subText5.setVisibility(View.VISIBLE);
                holder.subText5.setText(cn.com.dordaza.tengyun.radar.util.DateUtils.format(bean.getProperties().getDate()));
            } else {
                holder.subText5.setVisibility(View.GONE);
            }
            // With an opening date, the clock animates and the tag shows the days left only while
            // the count is positive, and a count of 0 or less hides both. Without one, the
            // animation is stopped and both are hidden.
            if (!TextUtils.isEmpty(bean.getProperties().getKaiBiaoDate())){
                holder.imgClock.setVisibility(View.VISIBLE);
                // The cast requires the clock view's background in item_zhaotoubiao to be an
                // animation drawable.
                AnimationDrawable animationDrawable = (AnimationDrawable) holder.imgClock
                        .getBackground();
                animationDrawable.start();
                int days = DateUtils.getDaysLeft(bean.getProperties().getKaiBiaoDate());
                holder.subText6.setVisibility(View.VISIBLE);
                if (days > 0) {
                    holder.subText6.setText(""+days + "天");
                } else {
                    holder.imgClock.setVisibility(View.GONE);
                    holder.subText6.setVisibility(View.GONE);
                }
            }else{
                AnimationDrawable animationDrawable = (AnimationDrawable) holder.imgClock
                        .getBackground();
                animationDrawable.stop();
                holder.imgClock.setVisibility(View.GONE);
                holder.subText6.setVisibility(View.GONE);
            }


            // A new listener on each bind captures this row's bean, so a recycled row opens the
            // notice it currently shows.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openNoticeDetail(bean.getId());
                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so the count matches bidList at each notify.
            return listNotice.size();
        }

        @NonNull
        @org.jetbrains.annotations.NotNull
        @Override
        public ZhaoTouBiaoViewHolder onCreateViewHolder(@NonNull @org.jetbrains.annotations.NotNull ViewGroup parent, int viewType) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zhaotoubiao, parent, false);

            return new ZhaoTouBiaoAdapter.ZhaoTouBiaoViewHolder(itemView);
        }


        /**
         * Looks each row view up once, so binding does not repeat findViewById.
         */
        class ZhaoTouBiaoViewHolder extends RecyclerView.ViewHolder {
            ImageView newImage;
            TextView titleView, subText1, subText2, subText3, subText5,subText6;
            /**
             * subText4 is a RadioButton that is only shown or hidden as the attachment marker.
             */
            RadioButton subText4;
            ImageView imgClock;
            RelativeLayout itemLayout;

            public ZhaoTouBiaoViewHolder(@NonNull @org.jetbrains.annotations.NotNull View itemView) {
                super(itemView);
                newImage = itemView.findViewById(R.id.zqyd_img);
                titleView = itemView.findViewById(R.id.content_text);
                subText1 = itemView.findViewById(R.id.sub_content);
                subText2 = itemView.findViewById(R.id.sub_content2);
                subText3 = itemView.findViewById(R.id.sub_content3);
                subText4 = itemView.findViewById(R.id.sub_content4);
                subText5 = itemView.findViewById(R.id.sub_content5);
                subText6 = itemView.findViewById(R.id.sub_content6);
                imgClock = itemView.findViewById(R.id.img_clock);
                itemLayout = itemView.findViewById(R.id.base_bank);

            }

        }}

        /**
         * Turns dateIndex into the request's date bounds: type 1 returns the start and any other
         * value the end. The end is today unless dateIndex is 0, which blanks both.
         */
        private String getDateRange(int type) {
            String endDate = cn.com.dordaza.tengyun.radar.util.DateUtils.getToday();
            String startDate = "";
            Calendar calendar = Calendar.getInstance();
            Date date = new Date();
            calendar.setTime(date);
            // Both strings are rebuilt from the current time on every call, so the two calls in
            // loadBids each compute the range.
            switch (dateIndex) {

                case 0:
                    endDate = "";
                    break;
                case 1:
                    // Seven days before today, formatted by DateUtils.formatDate.
                    calendar.add(Calendar.DAY_OF_YEAR, -7);
                    startDate = cn.com.dordaza.tengyun.radar.util.DateUtils.formatDate(calendar.getTime());
                    break;
                case 2:
                    // Calendar clamps the day of month when the earlier month is shorter, so the
                    // start then falls on that month's last day.
                    calendar.add(Calendar.MONTH, -1);
                    startDate = cn.com.dordaza.tengyun.radar.util.DateUtils.formatDate(calendar.getTime());
                    break;
                case 3:
                    calendar.add(Calendar.YEAR, -1);
                    startDate = cn.com.dordaza.tengyun.radar.util.DateUtils.formatDate(calendar.getTime());
                    break;
                // Any index beyond 3 leaves the start empty while the end stays today.
                default:
                    break;
            }
            if (type == 1) {
                LogUtils.log("ZTB-S", startDate);
                return startDate;

            } else {
                LogUtils.log("ZTB-e", endDate);
                return endDate;
            }
        }
}
