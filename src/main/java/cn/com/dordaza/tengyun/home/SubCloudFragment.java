/*
 * Shows one of eight home feed sections, chosen by the section number in the fragment's arguments,
 * in a pull-to-refresh list that pages. onResume runs loadData once per section, guarded by static
 * RadarState flags that onDestroy clears. loadData builds the list and its paging listener.
 * Section 1 asks for up to 200 recommend rows at once and pages them in memory. When that list
 * fails or comes back empty, it falls back to a chain of hot-word, behaviour and smart-recommend
 * requests. Sections 2 to 8 page a per-section newest endpoint by skip and limit. Filters (region
 * and department dialog, industry popup, park-type strip, policy buttons, device location) write
 * shared fields that the next request reads, then call swipeList.setRefreshing(true); row clicks
 * open detail pages in DetailWebView.
 */
package cn.com.dordaza.tengyun.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.activities.DetailWebView;
import cn.com.dordaza.tengyun.activities.LoginActivity;
import cn.com.dordaza.tengyun.activities.StartupActivity;
import cn.com.dordaza.tengyun.bean.HomeModel;
import cn.com.dordaza.tengyun.bean.LoginRequest;
import cn.com.dordaza.tengyun.bean.TuiJianModel;
import cn.com.dordaza.tengyun.bean.TuiJianModel1;
import cn.com.dordaza.tengyun.bean.TuiJianModel2;
import cn.com.dordaza.tengyun.bean.UserEntity;
import cn.com.dordaza.tengyun.bean.YQModel;
import cn.com.dordaza.tengyun.fragment.adapter.helper.AdapterHelper;
import cn.com.dordaza.tengyun.fragment.BaseFragment;
import cn.com.dordaza.tengyun.viewmodel.LoadingViewModel;
import cn.com.dordaza.tengyun.net.ApiClient;
import cn.com.dordaza.tengyun.radar.ui.QiFuActivity;
import cn.com.dordaza.tengyun.radar.util.DateUtils;
import cn.com.dordaza.tengyun.radar.util.FilterGridSpacingFiveColumns;
import cn.com.dordaza.tengyun.radar.util.FilterGridSpacingThreeColumns;
import cn.com.dordaza.tengyun.smallclass.util.ImageLoader;
import cn.com.dordaza.tengyun.radar.util.RadarState;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.utils.LogUtils;
import cn.com.dordaza.tengyun.utils.PrefUtils;
import cn.com.dordaza.tengyun.utils.RegionData;
import cn.com.dordaza.tengyun.utils.UserUtils;
import cn.com.dordaza.tengyun.view.DialogBuilder;
import cn.com.dordaza.tengyun.view.SwipeRecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.jetbrains.annotations.NotNull;
import org.xutils.http.RequestParams;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * Home section tab; the content shown depends on the section number argument.
 */
public class SubCloudFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Argument key under which newInstance stores the section number and onCreate reads it back.
     */
    private static final String SECTION_KEY = "section_number";
    TextSwitcher tickerSwitcher;
    FloatingActionButton fab;
    CardView gardenCard;
    LinearLayout policyLayout;
    View rootView;
    ConstraintLayout baseLayout;
    View emptyView;
    RadioButton policyRb1, policyRb2, policyRb3, policyRb4, policyRb5;
    SwipeRecyclerView swipeList;
    SimpleDateFormat timeFormat;
    TextView moreText, localNameText;
    RelativeLayout localLayout;
    RecyclerView yqRecycler;
    YuanQuAdapter yqAdapter;
    View yqDivider;
    FeedAdapter feedAdapter;
    PopupWindow investPopup;
    Dialog chooseDialog;
    private DialogBuilder dialogBuilder;
    private LoadingViewModel viewModel;
    private LocationClient locationClient;

    /**
     * Selected section, 1 to 8. onCreate overwrites this default with the argument, and loading,
     * layout choice, row binding and click targets all branch on it.
     */
    int sectionNumber = 1;
    /**
     * Current page. Section 1 counts from 1 and passes it to loadRecommendPage. Other sections
     * reset it to 0 on refresh and send it as the skip parameter, so refresh then two load-mores
     * send skip 0, 1 and 2.
     */
    int pageNum = 1;
    /**
     * Every row from the last successful section 1 recommend reply, up to 200 because pageSize is
     * raised to 200; getRecommendPage slices it ten rows at a time.
     */
    List<TuiJianModel.RowsBean> recommendRows = new ArrayList<>();
    /**
     * Rows shown by feedAdapter, which holds this same list object, so loaders change it in place
     * and then notify. Items are TuiJianModel.RowsBean or HomeModel.DataBean, and FeedAdapter
     * casts by section and hasRecommend, so what is added must match those flags.
     */
    List<Object> feedItems = new ArrayList<>();
    List<HomeModel.DataBean> homeItems = new ArrayList<>();
    boolean loadedOnce = false;
    /**
     * Ticker steps taken so far; it is used modulo the text count, so it may grow past the list
     * size.
     */
    int tickerIndex = 0;
    /**
     * Park names from loadGardens that the ticker cycles through.
     */
    List<String> tickerTexts = new ArrayList<>();
    /**
     * pageSize is sent by loadRecommendPage and becomes 200 for section 1; limitSize is the limit
     * sent by loadSectionFeed and the threshold-free page length for the section feeds.
     */
    int pageSize = 10, limitSize = 10;
    /**
     * Checked positions in the dialog grids; -1 means no row is checked and the matching all
     * button holds the choice.
     */
    int localFilterIndex = -1, deptFilterIndex = -1, subFilterIndex = -1;
    /**
     * Tells the shared FilterAdapter which list it currently holds: 1 for provinces, 2 for
     * departments. Tap handling and the checked row both depend on it.
     */
    int filterTab = 1;
    /**
     * Backing list of the one FilterAdapter used by both dialog grids; fillRegionList and
     * fillDepartmentList replace its contents in place.
     */
    List<String> regionNames = new ArrayList<>();
    /**
     * Child entries of a chosen province: a back entry at 0 and a no-limit entry at 1, then the
     * city names.
     */
    List<String> subRegionNames = new ArrayList<>();
    /**
     * Query values read by the next request: location, policy classify and department. An empty
     * string means no filter.
     */
    String selectedLocation = "", policyType = "", selectedDepartment = "";
    /**
     * Checked position in the industry popup; 0 is the no-limit entry and leaves industryName
     * empty.
     */
    int industryIndex = 0;
    String industryName = "";
    /**
     * Checked park-type position in the horizontal strip, 0 to 8.
     */
    int yqSelected = 0;
    /**
     * Park type sent as parktype by both loaders; empty means no park filter.
     */
    String parkType = "";
    /**
     * Once true, section 1 rows are bound as HomeModel.DataBean instead of TuiJianModel.RowsBean.
     * A successful recommend reply sets it back to false.
     */
    boolean hasRecommend = false, resumeSkip = false;

    /**
     * Requires the bundle set by newInstance; without arguments getArguments() returns null and
     * reading the section throws.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sectionNumber = getArguments().getInt(SECTION_KEY);
    }

    /**
     * Drives the park ticker. Each message 0 shows the next name and schedules another in 3000 ms.
     * Example: with 3 names and tickerIndex 4, 4 % 3 = 1 shows the second name. With an empty list
     * the message is dropped and the loop ends until startTicker is called again.
     */
    Handler tickerHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0 && tickerTexts.size() > 0) {
                int idx = tickerIndex % tickerTexts.size();
                tickerSwitcher.setText(tickerTexts.get(idx));
                tickerIndex++;
                tickerHandler.sendEmptyMessageDelayed(0, 3000);
            }
        }
    };
    /**
     * One listener instance, registered on the LocationClient that message 104 creates.
     */
    private BaiduLocationListener locationListener = new BaiduLocationListener();

    /**
     * The section number travels in the arguments bundle, so it survives the fragment being
     * re-created by the framework.
     */
    public static SubCloudFragment newInstance(int sectionNumber) {
        SubCloudFragment fragment = new SubCloudFragment();
        Bundle args = new Bundle();
        args.putInt(SECTION_KEY, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the first message at once; each later one is scheduled by the handler itself.
     */
    public void startTicker() {
        if (tickerHandler != null) tickerHandler.sendEmptyMessage(0);
    }

    /**
     * Removing pending message 0 ends the ticker loop.
     */
    public void stopTicker() {
        if (tickerHandler != null) tickerHandler.removeMessages(0);
    }

    /**
     * Clears the loaded flag of every section, not only this one, so each tab loads again on its
     * next resume. Stopping the ticker keeps queued messages from touching tickerSwitcher after
     * destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log("LYG", "--------------onDestroy--------------");
        stopTicker();
        RadarState.tab1Loaded = false;
        RadarState.tab2Loaded = false;
        RadarState.tab3Loaded = false;
        RadarState.tab4Loaded = false;
        RadarState.tab5Loaded = false;
        RadarState.tab6Loaded = false;
        RadarState.tab7Loaded = false;
        RadarState.tab8Loaded = false;
    }

    /**
     * Runs the location steps on the main thread. Message 104 sets up and starts a Baidu
     * LocationClient. Message 105, sent by the listener after a fix, stops the client and reloads
     * the list with the new city.
     */
    @SuppressLint("HandlerLeak")
    private Handler locationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 104:
                    LogUtils.log("LYG", "-------------定位初始化----------------");
                    // Consent is set before the constructor runs. A construction error is only
                    // printed, and if locationClient is still null the start steps are skipped.
                    LocationClient.setAgreePrivacy(true);
                    try {
                        locationClient = new LocationClient(getActivity().getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (locationClient != null) {
                        locationClient.registerLocationListener(locationListener);
                        locationClient.start();
                        // Address data is requested because the listener reads city, province and
                        // city code from each fix.
                        LocationClientOption option = new LocationClientOption();
                        option.setCoorType("bd09ll");
                        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
                        option.setOpenGps(true);
                        option.setIsNeedAddress(true);
                        locationClient.setLocOption(option);
                    }
                    break;
                case 105:
                    LogUtils.log("LYG", "-------------定位完成----------------");
                    // selectedLocation already holds the new city when this runs, so the reload
                    // sends it.
                    locationClient.stop();
                    LogUtils.log("enter home", System.currentTimeMillis() + "");
                    swipeList.setRefreshing(true);
                    break;
            }
        }
    };

    /**
     * Starts the first load of this section once its view exists; the static flag then keeps later
     * resumes from reloading. Section 2 also reloads while resumeSkip is true and clears it.
     */
    @Override
    public void onResume() {
        super.onResume();
        // rootView is null before onCreateView, so a resume before then loads nothing.
        if (rootView != null) {
            int tab = sectionNumber;
            LogUtils.log("LYG--------------------SUB-----------onResume-0", RadarState.tab1Loaded + "<>");
            switch (tab) {
                case 1:
                    if (!RadarState.tab1Loaded) {
                        RadarState.tab1Loaded = true;
                        loadData();
                    }
                    break;
                case 2:
                    if (resumeSkip || !RadarState.tab2Loaded) {
                        resumeSkip = false;
                        RadarState.tab2Loaded = true;
                        loadData();
                    }
                    break;
                case 3:
                    if (!RadarState.tab3Loaded) {
                        RadarState.tab3Loaded = true;
                        loadData();
                    }
                    break;
                case 4:
                    if (!RadarState.tab4Loaded) {
                        RadarState.tab4Loaded = true;
                        loadData();
                    }
                    break;
                case 5:
                    if (!RadarState.tab5Loaded) {
                        RadarState.tab5Loaded = true;
                        loadData();
                    }
                    break;
                case 6:
                    if (!RadarState.tab6Loaded) {
                        RadarState.tab6Loaded = true;
                        loadData();
                    }
                    break;
                case 7:
                    if (!RadarState.tab7Loaded) {
                        RadarState.tab7Loaded = true;
                        loadData();
                    }
                    break;
                case 8:
                    if (!RadarState.tab8Loaded) {
                        RadarState.tab8Loaded = true;
                        loadData();
                    }
                    break;
            }
        }
        LogUtils.log("LYG--------------------SUB-----------onResume", sectionNumber + "<>" + loadedOnce + "<>" + rootView);
    }

    /**
     * Inflates the shared layout for every section. The filter dialog and industry popup are built
     * 400 ms later on the main thread, which is why the fab click checks investPopup for null.
     */
    @Override
    @Nullable
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        LogUtils.log("LYG--------------------SUB-----------onCreateView", loadedOnce + "<>" + sectionNumber);
        rootView = inflater.inflate(R.layout.fragment_subcloud_business, container, false);
        initViews();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showChooseDialog();
                initInvestPopup();
            }
        }, 400);
        return rootView;
    }

    /**
     * Must run after rootView is inflated. It only finds views, sets section-specific visibility
     * and wires clicks; loading starts later from onResume.
     */
    private void initViews() {
        dialogBuilder = new DialogBuilder(getActivity()).build();
        baseLayout = rootView.findViewById(R.id.base_layout);
        // The view model is scoped to the activity, so setLoading here is visible to other
        // observers in that activity.
        viewModel = new ViewModelProvider(requireActivity()).get(LoadingViewModel.class);
        fab = rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (investPopup != null) {
                    investPopup.showAtLocation(baseLayout, Gravity.BOTTOM, 0, 0);
                    // Loading stays true while the popup is open; the popup's dismiss listener
                    // sets it back to false.
                    viewModel.setLoading(true);
                }
            }
        });
        // Only sections 5 and up show the industry filter button.
        if (sectionNumber >= 5) fab.setVisibility(View.VISIBLE);
        // Format for the timestamp request parameter: 14 digits, year through seconds.
        timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        RelativeLayout localRow = rootView.findViewById(R.id.home_local);
        gardenCard = rootView.findViewById(R.id.home_garden);
        policyLayout = rootView.findViewById(R.id.home_policy);
        tickerSwitcher = (TextSwitcher) rootView.findViewById(R.id.text_switcher);
        // The switcher asks this factory for its text views: single-line, 18sp, vertically centred
        // labels. Context.getColor needs API 23, hence the annotation.
        tickerSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @RequiresApi(api = 23)
            @Override
            public View makeView() {
                TextView textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                textView.setTextColor(getActivity().getColor(R.color.font_normal_3));
                textView.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setTextSize(18);
                textView.setMaxLines(1);
                return textView;
            }
        });
        moreText = rootView.findViewById(R.id.more_tv);
        moreText.setOnClickListener(this);
        localLayout = rootView.findViewById(R.id.loacl_rl);
        localLayout.setOnClickListener(this);
        localNameText = rootView.findViewById(R.id.local_name);
        yqRecycler = rootView.findViewById(R.id.yq_recyclerView);
        LinearLayoutManager yqLayout = new LinearLayoutManager(getActivity());
        yqLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        yqRecycler.setLayoutManager(yqLayout);
        // No list is passed; the adapter reports a fixed nine items, one per park type, and picks
        // each icon by position.
        yqAdapter = new YuanQuAdapter(getActivity(), null);
        yqRecycler.setAdapter(yqAdapter);
        // A park-type tap stores the position, maps it to parkType, clears selectedLocation,
        // reloads, and redraws the strip so the checked mark moves.
        yqAdapter.setOnItemClickListener(new YuanQuClickListener() {
            @Override
            public void onItemClick(int pos, View view) {
                yqSelected = pos;
                setParkType(pos);
                selectedLocation = "";
                swipeList.setRefreshing(true);
                yqAdapter.notifyDataSetChanged();
            }
        });
        yqDivider = rootView.findViewById(R.id.yq_divider);
        LinearLayout subTabLayout = rootView.findViewById(R.id.ll_subtab);
        ImageView subLeftImg = rootView.findViewById(R.id.left_img);
        ImageView subRightImg = rootView.findViewById(R.id.right_img);
        subLeftImg.setOnClickListener(this);
        subRightImg.setOnClickListener(this);
        // Only sections 6 to 8 make the two image sub-tabs visible, each section with its own pair
        // of icons.
        if (sectionNumber >= 6) {
            subTabLayout.setVisibility(View.VISIBLE);
            yqDivider.setVisibility(View.VISIBLE);
            if (sectionNumber == 6) {
                subLeftImg.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.tec_chanping));
                subRightImg.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.tec_zixun));
            } else if (sectionNumber == 7) {
                subLeftImg.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.tec_touzi));
                subRightImg.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.tec_chuangtou));
            } else if (sectionNumber == 8) {
                subLeftImg.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.tec_chengshi));
                subRightImg.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.tec_zhanhui));
            }
        }

        // Nested checks pick the parts for one section. Section 2 shows the location row, section
        // 3 the park card, type strip and divider, and section 4 the policy buttons with
        // policyType preset to the first button's value. Other sections change nothing here.
        int tab = sectionNumber;
        if (tab != 2) {
            if (tab != 3) {
                if (tab == 4) {
                    policyType = "申报通知";
                    policyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                gardenCard.setVisibility(View.VISIBLE);
                yqRecycler.setVisibility(View.VISIBLE);
                yqDivider.setVisibility(View.VISIBLE);
            }
        } else {
            localRow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The four buttons are unchecked by hand; the caller then checks the chosen one.
     */
    private void clearPolicyChecks() {
        policyRb1.setChecked(false);
        policyRb2.setChecked(false);
        policyRb3.setChecked(false);
        policyRb4.setChecked(false);
    }

    /**
     * Builds the list on the first resume. It seeds the location from StartupActivity.city, asks
     * for device location in section 2, attaches the divider, layout manager, empty view and
     * adapter, and installs the paging listener. The RadarState flags in onResume limit it to one
     * call per section.
     */
    private void loadData() {
        LogUtils.log("LYG-initData----", "------------------" + StartupActivity.city);
        selectedLocation = StartupActivity.city;
        if (TextUtils.isEmpty(selectedLocation)) {
            localNameText.setText("暂无定位");
        } else {
            localNameText.setText(selectedLocation);
        }

        // Only section 2 uses the device location; once a fix arrives the list reloads with that
        // city.
        if (sectionNumber == 2) requestLocationPermission();

        swipeList = rootView.findViewById(R.id.swipe_recyclerView);
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line));
        swipeList.getRecyclerView().addItemDecoration(divider);
        swipeList.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeList.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));

        emptyView = View.inflate(getContext(), R.layout.no_data, null);
        TextView emptyMsg = emptyView.findViewById(R.id.tv_msg);
        emptyMsg.setText("暂无数据");

        feedAdapter = new FeedAdapter(getContext(), feedItems);
        swipeList.setAdapter(feedAdapter);

        // Section 1 pages by page number from 1 through loadRecommendPage, other sections by skip
        // from 0 through loadSectionFeed. Example: in section 4, refresh sends skip 0 and the next
        // two load-mores send 1 and 2.
        swipeList.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                pageNum += 1;
                if (sectionNumber == 1) {
                    loadRecommendPage(pageNum);
                } else {
                    loadSectionFeed(pageNum);
                }
            }

            @Override
            public void onRefresh() {
                pageNum = 1;
                if (sectionNumber == 1) {
                    loadRecommendPage(1);
                } else {
                    // Replaces the 1 set above, because the section feeds count skip from 0.
                    pageNum = 0;
                    loadSectionFeed(0);
                }
            }
        });

        // Shows the refresh indicator for the first load. Filter handlers across this class make
        // the same call after changing a query field.
        swipeList.setRefreshing(true);
        // Only section 3 shows the park ticker, so only it fetches the park list.
        if (sectionNumber == 3) loadGardens();
        // Policy buttons are found only here, so the policyRb fields stay null until the first
        // load.
        bindPolicyButtons();
    }

    private void bindPolicyButtons() {
        policyRb1 = rootView.findViewById(R.id.rb_policy_1);
        policyRb1.setOnClickListener(this);
        policyRb2 = rootView.findViewById(R.id.rb_policy_2);
        policyRb2.setOnClickListener(this);
        policyRb3 = rootView.findViewById(R.id.rb_policy_3);
        policyRb3.setOnClickListener(this);
        policyRb4 = rootView.findViewById(R.id.rb_policy_4);
        policyRb4.setOnClickListener(this);
        policyRb5 = rootView.findViewById(R.id.rb_policy_5);
        policyRb5.setOnClickListener(this);
    }

    /**
     * Asks for the first 10 parks through ApiClient with xUtils request params. Only a result of
     * "1" in section 3 fills the ticker and starts it. An empty body and any error are ignored.
     */
    private void loadGardens() {
        if (TextUtils.isEmpty(ApiConstants.APP_KEY)) {
            // A fixed guest id is written into the shared ApiConstants.APP_KEY, so every later
            // request from any caller sends it too.
            ApiConstants.APP_KEY = "GUEST_USER_ID_PLACEHOLDER";
        }
        RequestParams params = new RequestParams(ApiConstants.parkListUrl());
        LoginRequest request = new LoginRequest();
        params.addParameter("userid", ApiConstants.APP_KEY);
        params.addParameter("pageNum", "1");
        params.addParameter("pageSize", "10");
        ApiClient client = new ApiClient();
        client.request(getActivity(), request, params, new ApiClient.ResponseCallback() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.log("LYG-获取园区列表", result);
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                Gson mapper = new Gson();
                YQModel model = mapper.fromJson(result, YQModel.class);
                // The section check keeps the ticker limited to section 3, the only section whose
                // layout shows it.
                if (model.getResult().equals("1") && sectionNumber == 3) {
                    updateTickerTexts(model.getRows());
                    startTicker();
                }
            }

            @Override
            public void onError(Throwable e, int code) {
            }
        });
    }

    /**
     * Builds the region and department filter dialog. One FilterAdapter over regionNames backs
     * both the five-column province grid and the three-column department grid. Taps write
     * selectedLocation or selectedDepartment straight away. Confirm closes and reloads; cancel
     * only closes, so values already tapped stay set for the next load.
     */
    private void showChooseDialog() {
        chooseDialog = new Dialog(getContext(), R.style.AlertDialogStyle);
        final View dialogView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_choose, null);

        final LinearLayout allLayout = dialogView.findViewById(R.id.all_ll);
        final RecyclerView provinceRecycler = dialogView.findViewById(R.id.window_recyclerview);
        final RecyclerView subRegionRecycler = dialogView.findViewById(R.id.window_recyclerview3);
        GridLayoutManager subLayoutManager = new GridLayoutManager(getContext(), 3);
        subRegionRecycler.setLayoutManager(subLayoutManager);
        // Spacing decorations are added only when none exist, so the gaps are not stacked.
        if (subRegionRecycler.getItemDecorationCount() == 0) {
            subRegionRecycler.addItemDecoration(new FilterGridSpacingThreeColumns(getContext(), 6));
        }
        GridLayoutManager regionLayoutManager = new GridLayoutManager(getContext(), 5);
        provinceRecycler.setLayoutManager(regionLayoutManager);
        if (provinceRecycler.getItemDecorationCount() == 0) {
            provinceRecycler.addItemDecoration(new FilterGridSpacingFiveColumns(getContext(), 6));
        }
        final LinearLayout deptLayout = dialogView.findViewById(R.id.all_ll2);
        final RecyclerView deptRecycler = dialogView.findViewById(R.id.window_recyclerview2);
        GridLayoutManager deptLayoutManager = new GridLayoutManager(getContext(), 3);
        deptRecycler.setLayoutManager(deptLayoutManager);
        if (deptRecycler.getItemDecorationCount() == 0) {
            deptRecycler.addItemDecoration(new FilterGridSpacingThreeColumns(getContext(), 6));
        }
        final FilterAdapter regionAdapter = new FilterAdapter(getContext(), regionNames);
        provinceRecycler.setAdapter(regionAdapter);
        deptRecycler.setAdapter(regionAdapter);
        final SubRegionAdapter subRegionAdapter = new SubRegionAdapter(getContext(), subRegionNames);
        subRegionRecycler.setAdapter(subRegionAdapter);

        // Region all button: clears the province index and sets the location to the national
        // value.
        final RadioButton allRb = dialogView.findViewById(R.id.all_rb);
        allRb.setChecked(true);
        allRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                localFilterIndex = -1;
                regionAdapter.notifyDataSetChanged();
                selectedLocation = "国家";
            }
        });

        // Department all button: clears the department index and the department query.
        final RadioButton deptAllRb = dialogView.findViewById(R.id.all_rb2);
        deptAllRb.setChecked(true);
        deptAllRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deptFilterIndex = -1;
                regionAdapter.notifyDataSetChanged();
                selectedDepartment = "";
            }
        });

        // Handles a tap according to filterTab. On provinces the name becomes the location.
        // Positions 0 to 3 stay on the grid; position 4 and above hide it and list that province's
        // cities. Example: position 5 loads RegionData cities at index 1. On departments the name
        // becomes the department.
        regionAdapter.setOnItemClickListener(new QiFuActivity.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, View view) {
                if (filterTab == 1) {
                    selectedLocation = regionNames.get(pos);
                    localFilterIndex = pos;
                    if (pos >= 4) {
                        allRb.setChecked(false);
                        subRegionRecycler.setVisibility(View.VISIBLE);
                        provinceRecycler.setVisibility(View.GONE);
                        allLayout.setVisibility(View.GONE);
                        loadSubRegions(pos);
                    }
                } else {
                    selectedDepartment = regionNames.get(pos);
                    deptFilterIndex = pos;
                    deptAllRb.setChecked(false);
                }
                regionAdapter.notifyDataSetChanged();
            }

            // Rebuilds subRegionNames in place: back entry, no-limit entry, then the cities, so
            // city i from RegionData sits at adapter position i + 2.
            private void loadSubRegions(int pos) {
                subRegionNames.clear();
                subRegionNames.add("返回上一层");
                subRegionNames.add("不限");
                String[] subRegions = RegionData.getInstance().getCities(pos - 4);
                for (int i = 0; i < subRegions.length; i++) {
                    subRegionNames.add(subRegions[i]);
                }
                subRegionAdapter.notifyDataSetChanged();
            }
        });

        subRegionAdapter.setOnItemClickListener(new QiFuActivity.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, View view) {
                // Back entry: returns to the province grid and clears the child mark.
                // selectedLocation keeps the province name set earlier.
                if (pos == 0) {
                    subRegionRecycler.setVisibility(View.GONE);
                    provinceRecycler.setVisibility(View.VISIBLE);
                    allLayout.setVisibility(View.VISIBLE);
                    subFilterIndex = -1;
                } else {
                    // The "no limit" entry keeps the province as the location
                    if (pos != 1) {
                        selectedLocation = subRegionNames.get(pos);
                        LogUtils.log("LYG-LOC", selectedLocation);
                    }
                    // subFilterIndex drives the checked mark in SubRegionAdapter; the back entry
                    // sets it to -1 instead.
                    subFilterIndex = pos;
                    subRegionAdapter.notifyDataSetChanged();
                }
            }
        });

        final TextView leftTab = dialogView.findViewById(R.id.left_tv);
        final TextView rightTab = dialogView.findViewById(R.id.right_tv);
        final LinearLayout leftContainer = dialogView.findViewById(R.id.left_ll);
        final LinearLayout rightContainer = dialogView.findViewById(R.id.right_ll);
        // Left tab: styles itself active, shows the province grid, relabels the all button, sets
        // filterTab 1 and refills the shared list with provinces. The all button is unchecked when
        // a province is already chosen.
        leftContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leftContainer.setBackground(getResources().getDrawable(R.drawable.white5_shape));
                rightContainer.setBackground(null);
                leftTab.setTextColor(getResources().getColor(R.color.blue_10));
                Drawable activeImg = getResources().getDrawable(R.mipmap.triangle_blue);
                activeImg.setBounds(0, 0, activeImg.getMinimumWidth(), activeImg.getMinimumHeight());
                leftTab.setCompoundDrawables(null, null, activeImg, null);
                rightTab.setTextColor(getResources().getColor(R.color.tt_313233));
                Drawable grayImg = getResources().getDrawable(R.mipmap.triangle_gray);
                grayImg.setBounds(0, 0, grayImg.getMinimumWidth(), grayImg.getMinimumHeight());
                rightTab.setCompoundDrawables(null, null, grayImg, null);
                subRegionRecycler.setVisibility(View.GONE);
                allLayout.setVisibility(View.VISIBLE);
                deptLayout.setVisibility(View.GONE);
                deptRecycler.setVisibility(View.GONE);
                provinceRecycler.setVisibility(View.VISIBLE);
                allRb.setText("国家（国务院及国家部委的政策）");
                filterTab = 1;
                if (localFilterIndex != -1) allRb.setChecked(false);
                fillRegionList(regionAdapter);
            }
        });
        // Right tab: shows the department grid, sets filterTab 2 and refills the shared list with
        // departments, unchecking the all button if a department is chosen.
        final View.OnClickListener rightTabClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subRegionRecycler.setVisibility(View.GONE);
                deptRecycler.setVisibility(View.VISIBLE);
                provinceRecycler.setVisibility(View.GONE);
                allRb.setText("部门不限（所有部门）");
                filterTab = 2;
                allLayout.setVisibility(View.GONE);
                deptLayout.setVisibility(View.VISIBLE);
                if (deptFilterIndex != -1) deptAllRb.setChecked(false);
                fillDepartmentList(regionAdapter);
            }
        };
        rightContainer.setOnClickListener(rightTabClick);
        deptRecycler.setVisibility(View.VISIBLE);
        provinceRecycler.setVisibility(View.GONE);

        final Button cancelBtn = dialogView.findViewById(R.id.btn_cancel);
        Button confirmBtn = dialogView.findViewById(R.id.btn_confirm);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseDialog.dismiss();
            }
        });
        // Confirm only closes and reloads; the selections were already written when tapped.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseDialog.dismiss();
                swipeList.setRefreshing(true);
            }
        });
        // The dialog opens on the department tab, and this click fills regionNames with
        // departments before it is first shown.
        rightContainer.performClick();
        chooseDialog.setContentView(dialogView);
    }

    /**
     * Replaces the shared list with 31 provinces in a fixed order. Entries 0 to 3 are chosen
     * directly; later ones drill down, and RegionData is indexed by position minus 4, so this
     * order has to match that data.
     */
    private void fillRegionList(FilterAdapter adapter) {
        regionNames.clear();
        regionNames.add("北京");
        regionNames.add("上海");
        regionNames.add("天津");
        regionNames.add("重庆");
        regionNames.add("河南");
        regionNames.add("安徽");
        regionNames.add("福建");
        regionNames.add("贵州");
        regionNames.add("甘肃");
        regionNames.add("广东");
        regionNames.add("广西");
        regionNames.add("河北");
        regionNames.add("湖南");
        regionNames.add("海南");
        regionNames.add("湖北");
        regionNames.add("吉林");
        regionNames.add("江苏");
        regionNames.add("江西");
        regionNames.add("辽宁");
        regionNames.add("宁夏");
        regionNames.add("青海");
        regionNames.add("山东");
        regionNames.add("四川");
        regionNames.add("陕西");
        regionNames.add("山西");
        regionNames.add("新疆");
        regionNames.add("西藏");
        regionNames.add("云南");
        regionNames.add("浙江");
        regionNames.add("黑龙江");
        regionNames.add("内蒙古");
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the same list with eight departments; deptFilterIndex indexes into this order.
     */
    private void fillDepartmentList(FilterAdapter adapter) {
        regionNames.clear();
        regionNames.add("科技部门");
        regionNames.add("工信部门");
        regionNames.add("发改部门");
        regionNames.add("商务部门");
        regionNames.add("教育部门");
        regionNames.add("环保部门");
        regionNames.add("人社部门");
        regionNames.add("政府部门");
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the activity window's alpha, where 0 is transparent and 1 is opaque.
     */
    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        attributes.alpha = alpha;
        getActivity().getWindow().setAttributes(attributes);
    }

    /**
     * Builds the bottom industry popup. It closes on outside touches because it is focusable and
     * outside-touchable, and every close clears the loading state set when the fab opened it.
     */
    private void initInvestPopup() {
        View investView = LayoutInflater.from(getContext()).inflate(R.layout.window_zhaofengtou, null);
        investPopup = new PopupWindow(investView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        investPopup.setOutsideTouchable(true);
        investPopup.setAnimationStyle(R.style.PopupWindowAnimation);
        investPopup.setFocusable(true);
        investPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                viewModel.setLoading(false);
            }
        });
        Button resetBtn = (Button) investView.findViewById(R.id.button2);
        Button confirmBtn = (Button) investView.findViewById(R.id.button);
        // This button only closes the popup; industryName keeps its current value.
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                investPopup.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            // Reloads with the current industry, then closes the popup.
            @Override
            public void onClick(View v) {
                swipeList.setRefreshing(true);
                investPopup.dismiss();
            }
        });
        initIndustryList(investView);
    }

    /**
     * Fills the 18-entry industry grid, where position 0 means no limit. A tap stores the name
     * (empty for position 0), marks the position, closes the popup and reloads. Example: position
     * 3 sends industry 能源.
     */
    private void initIndustryList(View popupView) {
        final List<String> industries = new ArrayList<>();
        industries.add("行业不限");
        industries.add("环保");
        industries.add("绿化");
        industries.add("能源");
        industries.add("水利");
        industries.add("电力热力");
        industries.add("化工");
        industries.add("矿业");
        industries.add("通信");
        industries.add("交通运输");
        industries.add("农林牧渔");
        industries.add("市政工程");
        industries.add("医疗卫生");
        industries.add("IT");
        industries.add("建筑");
        industries.add("教育文化");
        industries.add("制造业");
        industries.add("其它");

        RecyclerView recyclerView = popupView.findViewById(R.id.window_recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new FilterGridSpacingThreeColumns(getContext(), 6));
        }
        final IndustryAdapter industryAdapter = new IndustryAdapter(getContext(), industries);
        recyclerView.setAdapter(industryAdapter);
        industryAdapter.setOnItemClickListener(new QiFuActivity.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, View view) {
                industryName = industries.get(pos);
                if (pos == 0) industryName = "";
                industryIndex = pos;
                industryAdapter.notifyDataSetChanged();
                investPopup.dismiss();
                swipeList.setRefreshing(true);
            }
        });
    }

    /**
     * Replaces the ticker texts with the park names in reply order. tickerIndex is not reset, so
     * the cycle goes on at tickerIndex modulo the new count.
     */
    private void updateTickerTexts(List<YQModel.RowsBean> rows) {
        int count = rows.size();
        tickerTexts.clear();
        for (int i = 0; i < count; i++) {
            tickerTexts.add(rows.get(i).getYqname());
        }
    }

    /**
     * Maps a strip position to the parktype value, with 0 meaning no filter. A position outside 0
     * to 8 leaves parkType unchanged.
     */
    private void setParkType(int pos) {
        LogUtils.log("LYG-ParkType", pos + "");
        switch (pos) {
            case 0:
                parkType = "";
                break;
            case 1:
                parkType = "医疗医药";
                break;
            case 2:
                parkType = "仓储物流";
                break;
            case 3:
                parkType = "装备制造";
                break;
            case 4:
                parkType = "能源电力";
                break;
            case 5:
                parkType = "汽车工业";
                break;
            case 6:
                parkType = "食品饮料";
                break;
            case 7:
                parkType = "纺织服装";
                break;
            case 8:
                parkType = "机械设备";
                break;
        }
    }

    /**
     * Starts location when coarse location is already granted. From API 23 it otherwise asks for
     * coarse and fine location with request code 40, which onRequestPermissionsResult checks.
     * Below API 23 there is no run-time request, so the list reloads without a fix.
     */
    private void requestLocationPermission() {
        int permissionState = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permissionState == PackageManager.PERMISSION_GRANTED) {
            locationHandler.sendEmptyMessage(104);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            requestPermissions(permissions, 40);
        } else {
            swipeList.setRefreshing(true);
        }
    }
    /**
     * Kept so onRequestPermissionsResult can compare the length of the reply with what was asked.
     */
    String[] permissions;

    @Override
    public void onRequestPermissionsResult(int code, @NonNull String[] perms, @NonNull int[] results) {
        super.onRequestPermissionsResult(code, perms, results);
        LogUtils.log("LYG-权限同意", "----------0---------");
        // Only answers to request 40 that cover both requested permissions and grant the first
        // (coarse location) start location.
        if (code == 40 && results.length == permissions.length && results[0] == PackageManager.PERMISSION_GRANTED) {
            LogUtils.log("LYG-权限同意", "--------1-----------");
            locationHandler.sendEmptyMessage(104);
        }
    }

    /**
     * Chain used when the recommend list fails or comes back empty: hot words, then the user's
     * view and favourite history, then the smart recommend request. A stage that fails or whose
     * result is not "1" ends the load with the empty view.
     */
    private void loadRecommendFallback() {
        // The hot-word request sends no user parameters; its rows become the keywords of the last
        // stage.
        OkHttpUtils.get().url(ApiConstants.hotWordUrl()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.log("LYG-onError-tj1", e.getMessage());
                showEmptyFeed();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.log("LYG-onResponse-tj1", response);
                try {
                    Gson mapper = new Gson();
                    TuiJianModel1 recommendModel = mapper.fromJson(response, TuiJianModel1.class);
                    if (recommendModel == null || !recommendModel.getResult().equals("1")) {
                        showEmptyFeed();
                        return;
                    }
                    loadRecommendStats(recommendModel);
                } catch (Exception e) {
                    LogUtils.log("LYG", "Exception: " + e.getMessage());
                    e.printStackTrace();
                    showEmptyFeed();
                }
            }
        });
    }

    /**
     * Second fallback stage: fetches the user's viewed and favourite lists by userid and passes
     * both models on. A failed call, a null model or a result other than "1" shows the empty view.
     */
    private void loadRecommendStats(final TuiJianModel1 model) {
        OkHttpUtils.get().url(ApiConstants.behaviorUrl()).addParams("userid", ApiConstants.APP_KEY).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.log("LYG-onError-tj2", e.getMessage());
                showEmptyFeed();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.log("LYG-onResponse-tj2", response);
                try {
                    Gson mapper = new Gson();
                    TuiJianModel2 statsModel = mapper.fromJson(response, TuiJianModel2.class);
                    if (statsModel == null || !statsModel.getResult().equals("1")) {
                        showEmptyFeed();
                        return;
                    }
                    loadRecommendFeed(model, statsModel);
                } catch (Exception e) {
                    LogUtils.log("LYG", "Exception: " + e.getMessage());
                    e.printStackTrace();
                    showEmptyFeed();
                }
            }
        });
    }

    /**
     * Ends the load in progress with the empty view, for a fallback stage that gives no rows.
     */
    private void showEmptyFeed() {
        swipeList.complete();
        swipeList.setEmptyView(emptyView);
        feedAdapter.notifyDataSetChanged();
    }

    /**
     * Last fallback stage. It posts the hot words, favourites and views, each as a JSON array
     * string, with selectedLocation as area and a limit of 200. Example: hot words a and b go as
     * keywords ["a","b"]. Non-empty data replaces the list and sets hasRecommend, which switches
     * FeedAdapter to HomeModel binding; empty data or an error shows the empty view.
     */
    private void loadRecommendFeed(TuiJianModel1 model1, TuiJianModel2 model2) {
        String ts = timeFormat.format(new Date());
        LogUtils.log("LYG-httpTuiJian3-url", ApiConstants.smartRecommendUrl());
        Gson mapper = new Gson();
        String[] words = extractHotwords(model1);
        LogUtils.log("LYG-httpTuiJian3", mapper.toJson(words) + "<\n>"
                + ApiConstants.APP_KEY + "<>" + mapper.toJson(model2.getView().toArray())
                + mapper.toJson(model2.getFavs().toArray()) + "<\n>" + ts);
        OkHttpUtils.post().url(ApiConstants.smartRecommendUrl())
                .addParams("user_id", ApiConstants.APP_KEY)
                .addParams("keywords", "" + mapper.toJson(words))
                .addParams("industry", "")
                .addParams("area", selectedLocation)
                .addParams("favs", "" + mapper.toJson(model2.getFavs().toArray()))
                .addParams("view", "" + mapper.toJson(model2.getView().toArray()))
                .addParams("timestamp", ts)
                .addParams("limit", "200")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.log("LYG-onError-tj3", e.getMessage());
                swipeList.complete();
                swipeList.setEmptyView(emptyView);
                feedAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.log("LYG-onResponse-tj3-0", response.length() + "");
                LogUtils.log("LYG-onResponse-tj3", response);
                // complete() runs before parsing, so the refresh indicator stops whatever the
                // parse outcome.
                swipeList.complete();
                try {
                    Gson mapper = new Gson();
                    HomeModel homeModel = mapper.fromJson(response, HomeModel.class);
                    if (homeModel != null && homeModel.getData().size() > 0) {
                        feedItems.clear();
                        hasRecommend = true;
                        feedItems.addAll(homeModel.getData());
                        feedAdapter.notifyDataSetChanged();
                    } else {
                        swipeList.setEmptyView(emptyView);
                        feedAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    LogUtils.log("LYG", "Exception-httpTuiJian3: " + e.getMessage());
                    e.printStackTrace();
                    swipeList.setEmptyView(emptyView);
                }
            }
        });
    }

    /**
     * Copies each row's hot word into an array of the same length; the + "" turns a null word into
     * the text "null".
     */
    private String[] extractHotwords(TuiJianModel1 model1) {
        int keySize = model1.getRows().size();
        String[] words = new String[keySize];
        for (int i = 0; i < keySize; i++) {
            words[i] = model1.getRows().get(i).getHotworld() + "";
        }
        return words;
    }

    // Recommendations are fetched at once and paged locally, ten rows per page
    private List<TuiJianModel.RowsBean> getRecommendPage(int page) {
        // start skips earlier pages and end is the page length; a row is copied while i - start is
        // below 10. Example: 25 rows on page 3 give start 20 and rows 20 to 24, five rows. A page
        // past the end gives an empty list.
        int start = (page - 1) * 10, end = 10;
        List<TuiJianModel.RowsBean> pageRows = new ArrayList<>();
        for (int i = start; i < recommendRows.size(); i++) {
            if (i - start < end) {
                pageRows.add(recommendRows.get(i));
            }
        }
        LogUtils.log("LYG-page-size", pageRows.size() + "");
        return pageRows;
    }

    /**
     * Section 1 asks once for up to 200 rows. Later pages are served from recommendRows after a
     * 400 ms delay, without a network call; a page that a refresh started meanwhile is dropped.
     */
    private void loadRecommendPage(final int page) {
        LogUtils.log("LYG-page", page + "=======");
        // Example: a load-more to page 2 posts a runnable. If a refresh sets pageNum back to 1
        // before it runs, 2 != 1 and nothing is added.
        if (page > 1 && sectionNumber == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (page != pageNum) return;
                    swipeList.complete();
                    feedItems.addAll(getRecommendPage(page));
                    feedAdapter.notifyDataSetChanged();
                }
            }, 400);
            return;
        }

        // Chooses the endpoint by section. Section 1 also raises pageSize to 200, so the whole
        // recommend set arrives in one reply.
        String url = ApiConstants.recommendUrl();
        int tab = sectionNumber;
        if (tab != 1) {
            if (tab != 2) {
                if (tab == 3) {
                    url = ApiConstants.parkFeedUrl();
                }
            } else {
                url = ApiConstants.recommendUrl();
            }
        } else {
            pageSize = 200;
            url = ApiConstants.recommendUrl();
        }
        LogUtils.log("LYG-http", url + "<>" + ApiConstants.APP_KEY + "<>" + page);
        if (TextUtils.isEmpty(ApiConstants.APP_KEY)) {
            ApiConstants.APP_KEY = "GUEST_USER_ID_PLACEHOLDER";
        }
        // The callback reads this captured page to decide whether to clear the list.
        final int currentPage = page;
        OkHttpUtils.post().url(url).addParams("userid", ApiConstants.APP_KEY).addParams("pageNum", "" + page)
                .addParams("pageSize", "" + pageSize).addParams("parktype", parkType).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.log("LYG-onError", e.getMessage());
                // An error with nothing shown starts the fallback chain; with rows already shown
                // it ends the load and keeps them.
                if (feedItems.size() == 0) {
                    loadRecommendFallback();
                } else {
                    swipeList.complete();
                    swipeList.setEmptyView(emptyView);
                    feedAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.log("LYG-onResponse", response);
                try {
                    Gson mapper = new Gson();
                    TuiJianModel recommendModel = mapper.fromJson(response, TuiJianModel.class);
                    // A first-page reply clears the list before the result is checked. If the
                    // result then fails, the list is empty and the fallback chain runs.
                    if (currentPage == 1) feedItems.clear();
                    if (recommendModel != null && recommendModel.getResult().equals("1")) {
                        swipeList.complete();
                        // Section 1 keeps the whole reply in recommendRows and shows only its
                        // first page; later pages come from getRecommendPage.
                        if (sectionNumber == 1) {
                            hasRecommend = false;
                            recommendRows.clear();
                            recommendRows.addAll(recommendModel.getRows());
                            if (recommendModel.getRows().size() > 0) {
                                feedItems.addAll(getRecommendPage(currentPage));
                            }
                        } else {
                            feedItems.addAll(recommendModel.getRows());
                        }
                        feedAdapter.notifyDataSetChanged();
                        if (feedItems.size() == 0) {
                            swipeList.setEmptyView(emptyView);
                        }
                        // Fewer than 10 rows ends paging with the no-more note. For section 1 this
                        // counts the whole reply, so a 15-row reply gives two local pages with no
                        // note.
                        if (recommendModel.getRows().size() < 10) {
                            swipeList.showNoMore("已经全部加载完毕！");
                        }
                    } else {
                        // A result other than "1" tries the fallback chain when the list is empty;
                        // otherwise it ends the load and marks paging as done.
                        if (feedItems.size() == 0) {
                            loadRecommendFallback();
                        } else {
                            swipeList.complete();
                            swipeList.showNoMore("已经全部加载完毕！");
                        }
                    }
                } catch (Exception e) {
                    // A parse or null error shows a toast and the empty view and keeps whatever
                    // rows remain.
                    LogUtils.log("LYG", "Exception: " + e.getMessage());
                    e.printStackTrace();
                    showToast("暂时没有数据");
                    swipeList.setEmptyView(emptyView);
                    feedAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Loads one page for sections 2 to 8 from that section's newest endpoint, sending every filter
     * field as a query parameter. page goes as skip and limitSize as limit, and page 0 is a
     * refresh that clears the list first.
     */
    private void loadSectionFeed(final int page) {
        if (TextUtils.isEmpty(ApiConstants.APP_KEY)) {
            ApiConstants.APP_KEY = "GUEST_USER_ID_PLACEHOLDER";
        }
        String url = "", region = "";
        // Section 4 adds a fixed region. Section 8 clears selectedLocation, so its requests always
        // send an empty location.
        switch (sectionNumber) {
            case 1:
                url = ApiConstants.recommendUrl();
                break;
            case 2:
                url = ApiConstants.newestBaseUrl + "local/newest";
                break;
            case 3:
                url = ApiConstants.newestBaseUrl + "park_news/newest";
                break;
            case 4:
                url = ApiConstants.newestBaseUrl + "policy/newest";
                region = "焦作市";
                break;
            case 5:
                url = ApiConstants.newestBaseUrl + "industry/newest";
                break;
            case 6:
                url = ApiConstants.newestBaseUrl + "technology/newest";
                break;
            case 7:
                url = ApiConstants.newestBaseUrl + "invest/newest";
                break;
            case 8:
                url = ApiConstants.exhibitionBaseUrl + "exhibition/newest";
                selectedLocation = "";
                break;
        }
        final String ts = timeFormat.format(new Date());
        LogUtils.log("LYG-http-2", url + "<>" + ApiConstants.APP_KEY + "<>" + page + "<>" + ts
                + "<>" + selectedLocation + "<>" + selectedDepartment + "<>" + policyType
                + " <parktype>" + parkType + "<region>" + region);
        OkHttpUtils.get().url(url)
                .addParams("user_id", ApiConstants.APP_KEY)
                .addParams("skip", page + "")
                .addParams("limit", limitSize + "")
                .addParams("location", selectedLocation)
                .addParams("industry", industryName)
                .addParams("department", selectedDepartment)
                .addParams("startdate", "")
                .addParams("enddate", "")
                .addParams("sort_property", "")
                .addParams("timestamp", ts + "")
                .addParams("sort", "")
                .addParams("classify", policyType)
                .addParams("parktype", parkType)
                .addParams("region", region).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Any error clears the whole list, not just the failed page, and shows the empty
                // view.
                LogUtils.log("LYG-onError-big", e.getMessage());
                swipeList.complete();
                feedItems.clear();
                feedAdapter.notifyDataSetChanged();
                swipeList.setEmptyView(emptyView);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.log("LYG-onResponse-big", response);
                swipeList.complete();
                try {
                    Gson mapper = new Gson();
                    HomeModel homeModel = mapper.fromJson(response, HomeModel.class);
                    // The list is cleared only for skip 0, so load-more replies append.
                    if (page == 0) feedItems.clear();
                    if (homeModel != null && homeModel.getData().size() > 0) {
                        feedItems.addAll(homeModel.getData());
                        feedAdapter.notifyDataSetChanged();
                        if (feedItems.size() == 0) {
                            swipeList.setEmptyView(emptyView);
                        }
                        // Fewer than 10 rows, the value of limitSize, ends paging with the no-more
                        // note.
                        if (homeModel.getData().size() < 10) {
                            swipeList.showNoMore("已经全部加载完毕！");
                        }
                    } else {
                        // An empty reply shows the empty view; on a load-more the earlier rows
                        // stay in feedItems.
                        feedAdapter.notifyDataSetChanged();
                        swipeList.setEmptyView(emptyView);
                    }
                } catch (Exception e) {
                    LogUtils.log("LYG", "Exception: " + e.getMessage());
                    e.printStackTrace();
                    // A parse error during load-more is only logged; on refresh it shows a toast
                    // and clears the list.
                    if (page == 0) {
                        showToast("暂时没有数据");
                        swipeList.setEmptyView(emptyView);
                        feedItems.clear();
                        feedAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Handles clicks on the views this fragment registered. Web targets share the host and
     * pages-path prefix. An empty user id counts as not logged in, and the branches that need a
     * user show a login prompt instead.
     */
    @Override
    public void onClick(View v) {
        String baseUrl = ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH;
        UserEntity user = UserUtils.getUser(getActivity());
        switch (v.getId()) {
            case R.id.loacl_rl:
                // The city is URL-encoded twice; with no city the parameter stays empty. The page
                // starts for a result with request code 2, which onActivityResult matches.
                String cityParam = "";
                if (!TextUtils.isEmpty(selectedLocation)) {
                    try {
                        cityParam = URLEncoder.encode(URLEncoder.encode(selectedLocation, "UTF-8"), "UTF-8");
                        Log.e("LYG", "url: " + baseUrl);
                    } catch (Exception e) {
                        Log.e("E", e.getMessage());
                    }
                }
                String cityUrl = baseUrl + "City_selection.html?selectCity=" + cityParam;
                Intent cityIntent = new Intent(getContext(), DetailWebView.class);
                cityIntent.putExtra("url", cityUrl);
                startActivityForResult(cityIntent, 2);
                break;
            case R.id.more_tv:
                openUrl(baseUrl + "gardenMore.html");
                break;
            // Policy buttons 1 to 4 each check only themselves, set the classify value and reload.
            // Button 5 opens the region and department dialog instead.
            case R.id.rb_policy_1:
                clearPolicyChecks();
                policyRb1.setChecked(true);
                policyType = "申报通知";
                swipeList.setRefreshing(true);
                break;
            case R.id.rb_policy_2:
                clearPolicyChecks();
                policyRb2.setChecked(true);
                policyType = "奖补发布";
                swipeList.setRefreshing(true);
                break;
            case R.id.rb_policy_3:
                clearPolicyChecks();
                policyRb3.setChecked(true);
                policyType = "产业指南";
                swipeList.setRefreshing(true);
                break;
            case R.id.rb_policy_4:
                clearPolicyChecks();
                policyRb4.setChecked(true);
                policyType = "行业监管";
                swipeList.setRefreshing(true);
                break;
            case R.id.rb_policy_5:
                chooseDialog.show();
                break;
            // Left sub-tab: section 6 needs a user id and otherwise prompts for login. Sections 7
            // and 8 open their pages directly, and any other section opens the bare prefix.
            case R.id.left_img:
                String leftUrl = "";
                switch (sectionNumber) {
                    case 6:
                        if (user.getUserid().equals("")) {
                            dialogBuilder.reset().setTitle("提示").setMessage("请先登录")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("去登录", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                                            startActivity(loginIntent);
                                        }
                                    }).show();
                        } else {
                            leftUrl = baseUrl + "kjchanpinDingyue.html";
                            openUrl(leftUrl);
                        }
                        break;
                    case 7:
                        leftUrl = baseUrl + "chuangtouTz.html";
                        openUrl(leftUrl);
                        break;
                    case 8:
                        leftUrl = baseUrl + "huizhanCity.html";
                        openUrl(leftUrl);
                        break;
                    default:
                        openUrl(baseUrl);
                        break;
                }
                break;
            case R.id.right_img:
                // Right sub-tab: every section needs a user id. The subscribe page depends on the
                // section and defaults to the bare prefix.
                if (user.getUserid().equals("")) {
                    dialogBuilder.reset().setTitle("提示").setMessage("请先登录")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("去登录", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(loginIntent);
                                }
                            }).show();
                    return;
                }
                String rightUrl = baseUrl;
                switch (sectionNumber) {
                    case 6:
                        rightUrl = baseUrl + "kjzixunDingyue.html";
                        break;
                    case 7:
                        rightUrl = baseUrl + "chuangtouDingyue.html";
                        break;
                    case 8:
                        rightUrl = baseUrl + "huizhanDingyue.html";
                        break;
                }
                openUrl(rightUrl);
                break;
        }
    }

    /**
     * Opens any page in DetailWebView by passing it as the url extra.
     */
    private void openUrl(String url) {
        LogUtils.log("LYG-URL", url);
        Intent intent = new Intent(getActivity(), DetailWebView.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Accepts the city page's reply only for section 2, request code 2 and result code 100,
     * reading the city from the callBackParameter extra. An empty value shows a toast and does not
     * reload, though selectedLocation has already taken that value.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (sectionNumber == 2 && requestCode == 2 && resultCode == 100) {
            selectedLocation = data.getStringExtra("callBackParameter");
            LogUtils.log("LYG-SUB-ActivityResult", "-----2--------" + selectedLocation);
            if (!TextUtils.isEmpty(selectedLocation)) {
                localNameText.setText(selectedLocation);
                swipeList.setRefreshing(true);
            } else {
                showToast("定位无效");
            }
        }
    }

    /**
     * Receives each Baidu fix. It copies the city to StartupActivity.city and selectedLocation,
     * updates the label, and logs province, city and city code.
     */
    public class BaiduLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            String city = "";
            if (null == bdLocation) {
                LogUtils.log("location failed", System.currentTimeMillis() + "");
            } else {
                double latitude = bdLocation.getLatitude();
                double longitude = bdLocation.getLongitude();
                float accuracy = bdLocation.getRadius();
                city = bdLocation.getCity();
                String province = bdLocation.getProvince();
                String cityCode = bdLocation.getCityCode();
                StartupActivity.city = city;
                selectedLocation = city;
                if (TextUtils.isEmpty(city)) {
                    localNameText.setText("暂无定位");
                } else {
                    localNameText.setText(selectedLocation);
                }
                String loc = System.currentTimeMillis() + ">>>province:" + province + ">>>city:" + city + ">>>cityCode:" + cityCode;
                LogUtils.log("location success", loc);
            }
            // Runs for a null fix too, storing the area code for an empty city. Message 105 then
            // stops the client and reloads.
            PrefUtils.putString(getActivity(), "AREA_CODE", UserUtils.getAreaCode(city));
            locationHandler.sendEmptyMessageDelayed(105, 0);
        }

        public void ignoreLocation(BDLocation bdLocation) {
        }
    }

    /**
     * Click callback for the park-type strip, receiving the adapter position.
     */
    public interface YuanQuClickListener {
        void onItemClick(int pos, View view);
    }

    /**
     * Grid of a province's child entries. The checked state follows subFilterIndex, and position
     * 0, the back entry, gets a blue background with white text. Taps go to the listener set in
     * showChooseDialog.
     */
    private class SubRegionAdapter extends RecyclerView.Adapter<SubRegionAdapter.SubRegionHolder> {
        Context context;
        List<String> items;
        QiFuActivity.OnItemClickListener clickListener;
        View itemView;

        public SubRegionAdapter(Context ctx, List<String> data) {
            context = ctx;
            items = data;
        }

        @Override
        public SubRegionHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qifudrawer, parent, false);
            return new SubRegionHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull SubRegionHolder holder, @SuppressLint("RecyclerView") final int pos) {
            holder.radioButton.setText(items.get(pos));
            if (pos == subFilterIndex) {
                holder.radioButton.setChecked(true);
            } else {
                holder.radioButton.setChecked(false);
            }
            if (pos == 0) {
                holder.radioButton.setBackground(SubCloudFragment.this.getActivity().getResources().getDrawable(R.drawable.bg_all_radius_blue));
                holder.radioButton.setTextColor(SubCloudFragment.this.getActivity().getResources().getColor(R.color.white));
            }
            holder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(pos, v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setOnItemClickListener(QiFuActivity.OnItemClickListener listener) {
            this.clickListener = listener;
        }

        class SubRegionHolder extends RecyclerView.ViewHolder {
            TextView label;
            RadioButton radioButton;

            public SubRegionHolder(@NonNull @NotNull View itemView) {
                super(itemView);
                radioButton = itemView.findViewById(R.id.base_layout);
            }
        }
    }

    /**
     * Park-type strip with a fixed count of nine radio buttons. Each position has its own
     * background drawable, and the one equal to yqSelected is checked.
     */
    private class YuanQuAdapter extends RecyclerView.Adapter<YuanQuAdapter.YuanQuHolder> {
        Context context;
        List<String> items;
        YuanQuClickListener clickListener;
        View itemView;

        public YuanQuAdapter(Context ctx, List<String> data) {
            context = ctx;
            items = data;
        }

        @Override
        public YuanQuHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yuanqu, parent, false);
            return new YuanQuHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull YuanQuHolder holder, @SuppressLint("RecyclerView") final int pos) {
            switch (pos) {
                case 0:
                    holder.radioButton.setBackgroundResource(R.drawable.yq_1);
                    break;
                case 1:
                    holder.radioButton.setBackgroundResource(R.drawable.yq_2);
                    break;
                case 2:
                    holder.radioButton.setBackgroundResource(R.drawable.yq_3);
                    break;
                case 3:
                    holder.radioButton.setBackgroundResource(R.drawable.yq_4);
                    break;
                case 4:
                    holder.radioButton.setBackgroundResource(R.drawable.yq_5);
                    break;
                case 5:
                    holder.radioButton.setBackgroundResource(R.drawable.yq_6);
                    break;
                case 6:
                    holder.radioButton.setBackgroundResource(R.drawable.yq_7);
                    break;
                case 7:
                    holder.radioButton.setBackgroundResource(R.drawable.yq_8);
                    break;
                case 8:
                    holder.radioButton.setBackgroundResource(R.drawable.yq_9);
                    break;
            }
            if (yqSelected == pos) {
                holder.radioButton.setChecked(true);
            } else {
                holder.radioButton.setChecked(false);
            }
            holder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(pos, v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return 9;
        }

        public void setOnItemClickListener(YuanQuClickListener listener) {
            this.clickListener = listener;
        }

        class YuanQuHolder extends RecyclerView.ViewHolder {
            RadioButton radioButton;

            public YuanQuHolder(@NonNull @NotNull View itemView) {
                super(itemView);
                radioButton = itemView.findViewById(R.id.base_img);
            }
        }
    }

    /**
     * Binds feed rows in three shapes. Sections 2 to 8 use HomeModel.DataBean. Section 1 uses
     * HomeModel.DataBean after the fallback chain set hasRecommend, and TuiJianModel.RowsBean
     * otherwise. Each bind also wires a row click that builds the detail URL.
     */
    private class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.FeedHolder> {
        Context context;
        List<Object> items;
        AdapterHelper itemHelper;
        View inflatedView;

        public FeedAdapter(Context ctx, List<Object> data) {
            context = ctx;
            items = data;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public FeedHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yunshangji, parent, false);
            return new FeedHolder(inflatedView);
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull FeedHolder holder, final int pos) {
            // Optional parts are hidden first because holders are recycled; each branch then shows
            // only what its row needs.
            holder.typeText.setVisibility(View.GONE);
            holder.localImage.setVisibility(View.GONE);
            holder.pic.setVisibility(View.GONE);
            holder.moreLayout.setVisibility(View.GONE);
            holder.sidePic.setVisibility(View.GONE);
            holder.policyText.setVisibility(View.GONE);
            String detailId = "", category = "", tenderId = "";
            int tabType = 0;
            int categoryType = 0;

            // Sections 2 to 8 cast every row to HomeModel.DataBean, so only that type may be in
            // the list for them.
            if (sectionNumber == 2 || sectionNumber == 3 || sectionNumber == 4
                    || sectionNumber == 5 || sectionNumber == 6 || sectionNumber == 7
                    || sectionNumber == 8) {
                HomeModel.DataBean dataBean = (HomeModel.DataBean) items.get(pos);
                detailId = dataBean.getId();
                // Non-empty local text is put before the name in brackets, except in section 3.
                // Example: local X and name Y give 【X】Y.
                if (!TextUtils.isEmpty(dataBean.getProperties().getLoacal()) && sectionNumber != 3) {
                    holder.titleText.setText("【" + dataBean.getProperties().getLoacal() + "】" + dataBean.getName());
                } else {
                    holder.titleText.setText(dataBean.getName());
                }
                category = dataBean.getType();
                // Inside this branch the condition holds only for section 2, so only that section
                // shows the type label and icon.
                if (sectionNumber != 3 && sectionNumber != 4 && sectionNumber != 5
                        && sectionNumber != 6 && sectionNumber != 7 && sectionNumber != 8) {
                    holder.typeText.setVisibility(View.VISIBLE);
                    holder.localImage.setVisibility(View.VISIBLE);
                }
                String publishStr = "";
                // Section 2 mixes categories. Each category picks an icon, a label and a tabType
                // that later selects the detail page. Policies also get a coloured tag and use the
                // department as sub text, and industry news uses the first industry.
                if (sectionNumber == 2) {
                    if (category.equals("政策")) {
                        publishStr = dataBean.getProperties().getDepartment();
                        holder.localImage.setImageResource(R.mipmap.home_local_4);
                        holder.typeText.setText("政策");
                        holder.policyText.setVisibility(View.VISIBLE);
                        // The first policy type found in this order picks the tag colours.
                        if (dataBean.getProperties().getPolicyType().contains("申报通知")) {
                            holder.policyText.setBackgroundColor(context.getResources().getColor(R.color.red_tag));
                            holder.policyText.setTextColor(context.getResources().getColor(R.color.red_tag_font));
                        } else if (dataBean.getProperties().getPolicyType().contains("行业监管")) {
                            holder.policyText.setBackgroundColor(context.getResources().getColor(R.color.policy_1));
                            holder.policyText.setTextColor(context.getResources().getColor(R.color.policy_hint_1));
                        } else if (dataBean.getProperties().getPolicyType().contains("产业指南")) {
                            holder.policyText.setBackgroundColor(context.getResources().getColor(R.color.policy_2));
                            holder.policyText.setTextColor(context.getResources().getColor(R.color.policy_hint_2));
                        } else if (dataBean.getProperties().getPolicyType().contains("奖补认定")) {
                            holder.policyText.setBackgroundColor(context.getResources().getColor(R.color.policy_3));
                            holder.policyText.setTextColor(context.getResources().getColor(R.color.policy_hint_3));
                        }
                        holder.policyText.setText(dataBean.getProperties().getPolicyType());
                        tabType = 4;
                    } else if (category.equals("产经")) {
                        if (dataBean.getProperties().getHangYe() != null) {
                            publishStr = dataBean.getProperties().getHangYe().get(0);
                        }
                        holder.localImage.setImageResource(R.mipmap.home_local_1);
                        holder.typeText.setText("产经");
                        tabType = 5;
                    } else if (category.equals("园区资讯")) {
                        holder.localImage.setImageResource(R.mipmap.home_local_5);
                        holder.typeText.setText("园区资讯");
                        tabType = 3;
                    } else if (category.equals("创投")) {
                        holder.localImage.setImageResource(R.mipmap.home_local_2);
                        holder.typeText.setText("创投");
                        tabType = 7;
                    } else if (category.equals("会展")) {
                        holder.localImage.setImageResource(R.mipmap.home_local_3);
                        holder.typeText.setText("会展");
                        tabType = 8;
                    }
                }

                // Section 3 puts the first publisher, when there is one, in the type label.
                if (sectionNumber == 3) {
                    holder.typeText.setVisibility(View.VISIBLE);
                    if (dataBean.getProperties().getPublisher() != null && dataBean.getProperties().getPublisher().size() > 0) {
                        holder.typeText.setText(dataBean.getProperties().getPublisher().get(0));
                    }
                }
                // Sections 6 to 8 take their sub text from the technology industry, the round, or
                // the exhibition industry plus local text.
                if (sectionNumber == 6 && dataBean.getProperties().getTecHangYe() != null) {
                    publishStr = dataBean.getProperties().getTecHangYe().get(0);
                } else if (sectionNumber == 7 && !TextUtils.isEmpty(dataBean.getProperties().getLunCi())) {
                    publishStr = dataBean.getProperties().getLunCi();
                } else if (sectionNumber == 8 && dataBean.getProperties().getHuiZhanHangYe() != null) {
                    // &#8194; is the HTML en space entity; Html.fromHtml renders it as a gap.
                    publishStr = dataBean.getProperties().getHuiZhanHangYe().get(0) + "&#8194;"
                            + dataBean.getProperties().getLoacal();
                }
                // Section 8 shows the first 10 characters of the start date, so a non-empty start
                // date needs at least 10 characters. Other sections format the release date with
                // DateUtils.
                if (sectionNumber == 8) {
                    String displayDate = TextUtils.isEmpty(dataBean.getProperties().getStartDate()) ? "" : dataBean.getProperties().getStartDate().substring(0, 10);
                    holder.subText.setText(Html.fromHtml(publishStr + "&#8194;" + displayDate));
                } else {
                    String displayDate = TextUtils.isEmpty(dataBean.getProperties().getReleaseDate()) ? "" : DateUtils.format(dataBean.getProperties().getReleaseDate());
                    holder.subText.setText(Html.fromHtml(publishStr + "&#8194;" + displayDate));
                }

                // Pictures show only for exactly one or three URLs. A single picture goes to the
                // side in section 3, loads through Glide without rounding in section 7, and is
                // rounded by 2dp elsewhere.
                if (dataBean.getProperties().getPics() != null) {
                    List<String> picList = dataBean.getProperties().getPics();
                    if (picList.size() == 1) {
                        if (sectionNumber == 3) {
                            holder.sidePic.setVisibility(View.VISIBLE);
                            ImageLoader.loadRounded(holder.sidePic, picList.get(0), R.mipmap.ic_default, R.mipmap.ic_default, UserUtils.dp2px(context, 2.0F));
                        } else if (sectionNumber == 7) {
                            holder.pic.setVisibility(View.VISIBLE);
                            Glide.with(SubCloudFragment.this.getActivity()).load(picList.get(0)).into(holder.pic);
                        } else {
                            holder.pic.setVisibility(View.VISIBLE);
                            ImageLoader.loadRounded(holder.pic, picList.get(0), R.mipmap.ic_default, R.mipmap.ic_default, UserUtils.dp2px(context, 2.0F));
                        }
                    } else if (picList.size() == 3) {
                        holder.moreLayout.setVisibility(View.VISIBLE);
                        ImageLoader.loadRounded(holder.pic1, picList.get(0), R.mipmap.ic_default, R.mipmap.ic_default, UserUtils.dp2px(context, 2.0F));
                        ImageLoader.loadRounded(holder.pic2, picList.get(1), R.mipmap.ic_default, R.mipmap.ic_default, UserUtils.dp2px(context, 2.0F));
                        ImageLoader.loadRounded(holder.pic3, picList.get(2), R.mipmap.ic_default, R.mipmap.ic_default, UserUtils.dp2px(context, 2.0F));
                    }
                }
            } else if (hasRecommend) {
                // Fallback recommend rows show a blue category tag, two spaces and the release
                // date. The category picks the detail type by the first word found, checked in
                // this order. Example: a category containing both 园区 and 政策 maps to 3.
                HomeModel.DataBean dataBean = (HomeModel.DataBean) items.get(pos);
                tenderId = dataBean.getId();
                holder.titleText.setText(dataBean.getName());
                category = dataBean.getType();
                holder.subText.setText(Html.fromHtml("<font color=#469DFF>" + category + "</font>&#8194;&#8194;"
                        + DateUtils.format(dataBean.getProperties().getReleaseDate())));
                if (category.contains("园区")) {
                    categoryType = 3;
                } else if (category.contains("政策")) {
                    categoryType = 4;
                } else if (category.contains("产业")) {
                    categoryType = 5;
                } else if (category.contains("技术")) {
                    categoryType = 6;
                } else if (category.contains("创投")) {
                    categoryType = 7;
                } else if (category.contains("会展")) {
                    categoryType = 8;
                }
            } else {
                // Rows from the first recommend request; the tender id, category and sub text are
                // set only in section 1.
                TuiJianModel.RowsBean rowBean = (TuiJianModel.RowsBean) items.get(pos);
                holder.titleText.setText(rowBean.getTitle());
                if (sectionNumber == 1) {
                    tenderId = rowBean.getTender();
                    category = rowBean.getType();
                    holder.subText.setText(Html.fromHtml("<font color=#469DFF>" + category
                            + "</font>&#8194;" + rowBean.getPublisher() + "&#8194;"
                            + DateUtils.format(rowBean.getPublishtime())));
                    if (category.contains("园区")) {
                        categoryType = 3;
                    } else if (category.contains("政策")) {
                        categoryType = 4;
                    } else if (category.contains("产业")) {
                        categoryType = 5;
                    } else if (category.contains("技术")) {
                        categoryType = 6;
                    } else if (category.contains("创投")) {
                        categoryType = 7;
                    } else if (category.contains("会展")) {
                        categoryType = 8;
                    }
                }
                // imgurl is read as an object; its text form must be non-empty before it is cast
                // to a list of strings.
                if (!TextUtils.isEmpty(rowBean.getImgurl().toString())) {
                    List<String> imgList = (List<String>) rowBean.getImgurl();
                    if (imgList.size() == 1) {
                        if (sectionNumber == 1) {
                            holder.pic.setVisibility(View.VISIBLE);
                            LogUtils.log("LYG-PIC-1", imgList.get(0));
                            Glide.with(SubCloudFragment.this.getActivity()).load(imgList.get(0)).into(holder.pic);
                        } else if (sectionNumber == 3) {
                            holder.sidePic.setVisibility(View.VISIBLE);
                            ImageLoader.loadRounded(holder.sidePic, imgList.get(0), R.mipmap.ic_default, R.mipmap.ic_default, UserUtils.dp2px(context, 2.0F));
                        }
                    } else if (imgList.size() == 3) {
                        holder.moreLayout.setVisibility(View.VISIBLE);
                        LogUtils.log("LYG-PIC-2", imgList.get(0) + "\n" + imgList.get(1));
                        // Three-picture rows in this branch use the plain load with a 2dp radius
                        // and no placeholder images.
                        cn.com.dordaza.tengyun.smallclass.util.ImageLoader.load(holder.pic1, imgList.get(0), UserUtils.dp2px(context, 2.0F));
                        cn.com.dordaza.tengyun.smallclass.util.ImageLoader.load(holder.pic2, imgList.get(1), UserUtils.dp2px(context, 2.0F));
                        cn.com.dordaza.tengyun.smallclass.util.ImageLoader.load(holder.pic3, imgList.get(2), UserUtils.dp2px(context, 2.0F));
                    }
                }
            }

            // The locals are reassigned above, so final copies are needed for the anonymous
            // listener to capture this row's values.
            final String finalDetailId = detailId;
            final int finalTabType = tabType;
            final int finalCategoryType = categoryType;
            final String finalTenderId = tenderId;
            holder.bankLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.log("LYG-OnClickListener", "---------------------------------");
                    String userId = ApiConstants.APP_KEY;
                    // The guest account is sent as a fixed id to the detail pages
                    if (TextUtils.isEmpty(userId) || userId.equals("GUEST_USER_ID_PLACEHOLDER")) {
                        userId = "1234";
                    }
                    // By default the section number is the page type and detailId the id. Section
                    // 2 uses the row's tabType plus &local=1, and section 1 the category type with
                    // the tender id. Example: a section 2 exhibition row gets type 8 and the
                    // huizhanDetail page with &local=1.
                    String targetUrl = buildDetailUrl(getFragment().sectionNumber, finalDetailId, userId, "");
                    if (getFragment().sectionNumber == 2) {
                        targetUrl = buildDetailUrl(finalTabType, finalDetailId, userId, "&local=1");
                    }
                    if (getFragment().sectionNumber == 1) {
                        targetUrl = buildDetailUrl(finalCategoryType, finalTenderId, userId, "");
                    }
                    LogUtils.log("LYG-URL", targetUrl + "<>" + finalCategoryType + "<>" + finalTenderId);
                    openUrl(targetUrl);
                }
            });
        }

        /**
         * Maps types 3 to 8 to their detail page with id, user id, a type label and pageFrom=1.
         * Any other type, such as 0 for an unmatched category, gives the bare prefix. extra is
         * appended in every case.
         */
        private String buildDetailUrl(int sectionType, String id, String userId, String extra) {
            String baseUrl = ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH;
            String url = baseUrl;
            switch (sectionType) {
                case 3:
                    url = baseUrl + "indexGardenDetail.html?id=" + id + "&userid=" + userId + "&type=园区资讯&pageFrom=1";
                    break;
                case 4:
                    url = baseUrl + "zhengCeDatail.html?id=" + id + "&userid=" + userId + "&type=政策&pageFrom=1";
                    break;
                case 5:
                    url = baseUrl + "chanyeDetail.html?id=" + id + "&userid=" + userId + "&type=产经&pageFrom=1";
                    break;
                case 6:
                    url = baseUrl + "kejiDetail.html?id=" + id + "&userid=" + userId + "&type=技术&pageFrom=1";
                    break;
                case 7:
                    url = baseUrl + "chuangtouDetail.html?id=" + id + "&userid=" + userId + "&type=创投&pageFrom=1";
                    break;
                case 8:
                    url = baseUrl + "huizhanDetail.html?id=" + id + "&userid=" + userId + "&type=会展&pageFrom=1";
                    break;
            }
            return url + extra;
        }

        /**
         * Returns the outer fragment, so the click listener reads sectionNumber when the click
         * happens.
         */
        SubCloudFragment getFragment() {
            return SubCloudFragment.this;
        }

        /**
         * Holds the item_yunshangji views; bankLayout is the click target for the whole row.
         */
        class FeedHolder extends RecyclerView.ViewHolder {
            ImageView pic, sidePic, pic1, pic2, pic3, localImage;
            TextView titleText, subText, subText2, typeText, policyText;
            LinearLayout moreLayout, bankLayout;

            public FeedHolder(@NonNull @NotNull View itemView) {
                super(itemView);
                pic = itemView.findViewById(R.id.zqyd_img);
                sidePic = itemView.findViewById(R.id.zqyd_img_right);
                pic1 = itemView.findViewById(R.id.zqyd_img1);
                pic2 = itemView.findViewById(R.id.zqyd_img2);
                pic3 = itemView.findViewById(R.id.zqyd_img3);
                titleText = itemView.findViewById(R.id.content_text);
                subText = itemView.findViewById(R.id.sub_content);
                subText2 = itemView.findViewById(R.id.sub_content2);
                moreLayout = itemView.findViewById(R.id.more_img);
                typeText = itemView.findViewById(R.id.sub_type);
                localImage = itemView.findViewById(R.id.img_local);
                policyText = itemView.findViewById(R.id.policy_type);
                bankLayout = itemView.findViewById(R.id.base_bank);
            }
        }
    }

    /**
     * Industry grid in the popup. The row at industryIndex is checked, and taps go to the listener
     * from initIndustryList.
     */
    private class IndustryAdapter extends RecyclerView.Adapter<IndustryAdapter.IndustryHolder> {
        Context context;
        List<String> items;
        QiFuActivity.OnItemClickListener clickListener;
        View itemView;

        public IndustryAdapter(Context ctx, List<String> data) {
            context = ctx;
            items = data;
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull IndustryHolder holder, @SuppressLint("RecyclerView") final int pos) {
            holder.radioButton.setText(items.get(pos));
            if (pos == industryIndex) {
                holder.radioButton.setChecked(true);
            } else {
                holder.radioButton.setChecked(false);
            }
            holder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(pos, v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public IndustryHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qifudrawer, parent, false);
            return new IndustryHolder(itemView);
        }

        public void setOnItemClickListener(QiFuActivity.OnItemClickListener listener) {
            this.clickListener = listener;
        }

        class IndustryHolder extends RecyclerView.ViewHolder {
            TextView label;
            RadioButton radioButton;

            public IndustryHolder(@NonNull @NotNull View itemView) {
                super(itemView);
                radioButton = itemView.findViewById(R.id.base_layout);
            }
        }
    }

    /**
     * Shared adapter for the province and department grids over one list.
     */
    private class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {
        Context context;
        List<String> items;
        QiFuActivity.OnItemClickListener clickListener;
        View itemView;

        public FilterAdapter(Context ctx, List<String> data) {
            context = ctx;
            items = data;
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull FilterHolder holder, @SuppressLint("RecyclerView") final int pos) {
            holder.radioButton.setText(items.get(pos));
            // The checked row is read on each bind from localFilterIndex or deptFilterIndex by
            // filterTab, so switching tabs and notifying redraws the right selection.
            int filterIndex = (filterTab == 1) ? localFilterIndex : deptFilterIndex;
            if (pos == filterIndex) {
                holder.radioButton.setChecked(true);
            } else {
                holder.radioButton.setChecked(false);
            }
            holder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(pos, v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public FilterHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qifudrawer, parent, false);
            return new FilterHolder(itemView);
        }

        public void setOnItemClickListener(QiFuActivity.OnItemClickListener listener) {
            this.clickListener = listener;
        }

        class FilterHolder extends RecyclerView.ViewHolder {
            TextView label;
            RadioButton radioButton;

            public FilterHolder(@NonNull @NotNull View itemView) {
                super(itemView);
                radioButton = itemView.findViewById(R.id.base_layout);
            }
        }
    }

}
