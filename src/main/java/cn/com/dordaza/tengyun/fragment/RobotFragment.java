/*
 * Shows a paged, pull-to-refresh list of robot entries fetched over HTTP, with the tab index from
 * the arguments choosing the endpoint and the row layout. onCreateView inflates the layout and
 * calls initViews, which hooks the refresh and load-more callbacks to loadData. loadData replaces
 * or appends to the robots list, which the inner adapter reads directly. Two popup tag lists set
 * the use and location filter strings, reset the page to 0 and start a refresh. Static flags on
 * RobotActivity, cleared in onPause and set in onResume, start one refresh per tab each time the
 * tab comes back; tapping a row needs a logged-in user and opens a web detail page.
 */
package cn.com.dordaza.tengyun.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.activities.DetailWebView;
import cn.com.dordaza.tengyun.activities.LoginActivity;
import cn.com.dordaza.tengyun.radar.model.RobotModel;
import cn.com.dordaza.tengyun.radar.ui.RobotActivity;
import cn.com.dordaza.tengyun.radar.ui.ZhaoQiYeActivity;
import cn.com.dordaza.tengyun.radar.util.RadarHelper;
import cn.com.dordaza.tengyun.smallclass.util.ImageLoader;
import cn.com.dordaza.tengyun.viewmodel.StatusViewModel;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.utils.LogUtils;
import cn.com.dordaza.tengyun.utils.UserUtils;
import cn.com.dordaza.tengyun.view.DialogBuilder;
import cn.com.dordaza.tengyun.view.SwipeRecyclerView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class RobotFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Arguments key for the tab index; newInstance writes it and onCreate reads it back.
     */
    private static final String SECTION_NUMBER = "section_number";

    View rootView;

    SwipeRecyclerView recyclerView;
    RobotAdapter adapter;
    View emptyView;

    /**
     * Sent as the "skip" parameter. Refresh sets it to 0, load-more adds one, and a failed
     * load-more takes one back.
     */
    int page = 1;
    /**
     * The same list object is handed to the adapter, so every change loadData makes must be
     * followed by a notifyDataSetChanged call.
     */
    List<RobotModel.DataDTO> robots = new ArrayList<>();
    StatusViewModel viewModel;
    /**
     * The code checks only 0 and 1. Tab 1 hides the top filter bar, asks the industry list URL and
     * uses the plain row layout; every other value takes the tab 0 path.
     */
    int tabIndex = 0;
    private DialogBuilder loginDialog;

    RelativeLayout shuaixuan_1, shuaixuan_2;
    RadioButton hangye_rb, diqu_rb;

    /**
     * Position of the chosen tag in each popup list, with 0 meaning the first entry (no filter).
     * The popup preselects it when it next opens.
     */
    int hangye_id_temp = 0;
    int diqu_id_temp = 0;
    /**
     * Sent as the "use" and "location" request parameters; both are empty whenever position 0 is
     * chosen.
     */
    String hangye_name_temp = "";
    String diqu_name_temp = "";
    RadarHelper radarHelper;
    LinearLayout topType;
    EditText editTextOnline;


    public RobotFragment() {
    }

    /**
     * onCreate reads the index from getArguments() with no null check, so the fragment needs an
     * arguments bundle like the one built here.
     */
    public static RobotFragment newInstance(int index) {
        RobotFragment fragment = new RobotFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the host activity, so the activity and its other fragments share this
        // StatusViewModel instance.
        viewModel = new ViewModelProvider(getActivity()).get(StatusViewModel.class);
        tabIndex = getArguments().getInt(SECTION_NUMBER);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both flags are cleared, not only this tab's, so whichever tab resumes next starts a
        // refresh again.
        RobotActivity.firstTabLoaded = false;
        RobotActivity.secondTabLoaded = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guard skips this block when the views have not been built yet.
        if (recyclerView != null) {
            // Each tab starts the refresh indicator at most once until the next onPause clears its
            // flag.
            if (tabIndex == 0 && !RobotActivity.firstTabLoaded) {
                recyclerView.setRefreshing(true);
                RobotActivity.firstTabLoaded = true;
            }
            if (tabIndex == 1 && !RobotActivity.secondTabLoaded) {
                recyclerView.setRefreshing(true);
                RobotActivity.secondTabLoaded = true;
            }

        }
    }

    /**
     * Needs rootView to be inflated already. It builds the list, the empty view and the filter
     * buttons, and hands the fragment's robots list to the adapter.
     */
    private void initViews() {
        radarHelper = new RadarHelper();
        topType = (LinearLayout) rootView.findViewById(R.id.top_type);
        if (tabIndex == 1) {
            topType.setVisibility(View.GONE);
        } else {
            topType.setVisibility(View.VISIBLE);
        }

        recyclerView = (SwipeRecyclerView) rootView.findViewById(R.id.swipe_recyclerView);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line));
        recyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);

        //下拉刷新
        recyclerView.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        //设置无数据提示
        emptyView = View.inflate(getContext(), R.layout.no_data, null);
        ((TextView) emptyView.findViewById(R.id.tv_msg)).setText("暂无数据");
        //自定义条目动画
        recyclerView.getRecyclerView().setItemAnimator(new DefaultItemAnimator() {
            // Starting and finishing the add animation at once, and returning false, makes new
            // rows show up straight away with no animation.
            @Override
            public boolean animateAdd(RecyclerView.ViewHolder viewHolder) {
                dispatchAddStarting(viewHolder);
                dispatchAddFinished(viewHolder);
                return false;
            }
        });

        adapter = new RobotAdapter(getContext(), robots);
        recyclerView.setAdapter(adapter);

        recyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                LogUtils.log("DEV-onLoadMore", "--------------------");
                // Asks for the next page. onError steps the counter back if this request fails.
                ++page;
                loadData(page);


            }

            @Override
            public void onRefresh() {
                // Page 0 is what onResponse treats as "clear the list, then fill it".
                page = 0;
                loadData(page);

            }
        });

        shuaixuan_1 = rootView.findViewById(R.id.shuaixuan_1);
        shuaixuan_2 = rootView.findViewById(R.id.shuaixuan_2);
        shuaixuan_1.setOnClickListener(this);
        shuaixuan_2.setOnClickListener(this);
        hangye_rb = rootView.findViewById(R.id.hangye_rb);
        diqu_rb = rootView.findViewById(R.id.diqu_rb);

    }

    /**
     * Builds a new single-select popup on every call and anchors it below shuaixuan_1. Choosing a
     * tag stores the filter and starts a refresh from page 0.
     */
    private void showPopuWindow_hangye() {
        View contactView_loan = LayoutInflater.from(getContext()).inflate(R.layout.window_zhaoqiye, null);
        final PopupWindow popupWindow_homepage_1 = new PopupWindow(contactView_loan, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow_homepage_1.setOutsideTouchable(true);
        popupWindow_homepage_1.setFocusable(true);
        popupWindow_homepage_1.showAsDropDown(shuaixuan_1);

        popupWindow_homepage_1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // hangye_id_temp stores a position in this list, so reordering the entries changes which
        // tag a saved position selects.
        List<String> list = new ArrayList();
        list.add("不限");
        list.add("弧焊");
        list.add("点焊");
        list.add("喷涂");
        list.add("码垛");
        list.add("搬运");
        list.add("装配");
        list.add("协作");
        list.add("AGV小车");
        list.add("其它");
        TagFlowLayout mFlowLayout = contactView_loan.findViewById(R.id.id_flowlayout);
        mFlowLayout.setMaxSelectCount(1);
        final LayoutInflater mInflater = LayoutInflater.from(getContext());
        TagAdapter<String> tagAdapter = new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.item_bank_text1, mFlowLayout, false);
                TextView tx = (TextView) layout.findViewById(R.id.TV_RVhorLinear_title_Id_text);
                tx.setText(s);
                return layout;
            }
        };
        mFlowLayout.setAdapter(tagAdapter);
        // Highlights the last choice. The field starts at 0, so the first entry is highlighted the
        // first time the popup opens.
        tagAdapter.setSelectedList(new int[]{hangye_id_temp});
        // Example: tapping position 2 stores that entry's text in hangye_name_temp, shows it on
        // hangye_rb and copies it to ZhaoQiYeActivity.useFilter. The next loadData then sends it
        // as "use".
        mFlowLayout.setOnTagClickListener((view, position, parent) -> {
            if (position == 0) {
                hangye_name_temp = "";
                hangye_rb.setText("用途");
                ZhaoQiYeActivity.useFilter = "";
            } else {
                hangye_name_temp = list.get(position);
                hangye_rb.setText(hangye_name_temp);
                ZhaoQiYeActivity.useFilter = hangye_name_temp;
            }
            // The popup is dismissed before the state changes, and the refresh starts from page 0
            // so the filtered results replace the list.
            popupWindow_homepage_1.dismiss();
            hangye_id_temp = position;
            page = 0;
            recyclerView.setRefreshing(true);
            return false;
        });
    }

    /**
     * Works like the use popup but anchors below shuaixuan_2, fills diqu_name_temp and writes no
     * static field.
     */
    private void showPopuWindow_diqu() {
        View contactView_loan = LayoutInflater.from(getContext()).inflate(R.layout.window_zhaoqiye, null);
        final PopupWindow popupWindow_homepage_1 = new PopupWindow(contactView_loan, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow_homepage_1.setOutsideTouchable(true);
        popupWindow_homepage_1.setFocusable(true);
        popupWindow_homepage_1.showAsDropDown(shuaixuan_2);

        popupWindow_homepage_1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // diqu_id_temp refers to positions in this list, so its order must stay fixed for the
        // saved selection to match.
        List<String> list = new ArrayList();

        list.add("全国");
        list.add("安徽");
        list.add("北京");
        list.add("重庆");
        list.add("福建");
        list.add("贵州");

        list.add("甘肃");
        list.add("广东");
        list.add("广西");
        list.add("河南");
        list.add("河北");
        list.add("湖南");
        list.add("海南");
        list.add("湖北");
        list.add("吉林");
        list.add("江苏");
        list.add("江西");
        list.add("辽宁");
        list.add("宁夏");
        list.add("青海");
        list.add("山东");
        list.add("四川");
        list.add("陕西");
        list.add("上海");
        list.add("山西");
        list.add("天津");
        list.add("新疆");
        list.add("西藏");
        list.add("云南");
        list.add("浙江");
        list.add("黑龙江");
        list.add("内蒙古");


        TagFlowLayout mFlowLayout = contactView_loan.findViewById(R.id.id_flowlayout);
        mFlowLayout.setMaxSelectCount(1);
        final LayoutInflater mInflater = LayoutInflater.from(getContext());
        TagAdapter<String> tagAdapter = new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.item_flowtab, mFlowLayout, false);
                TextView tx = (TextView) layout.findViewById(R.id.TV_RVhorLinear_title_Id_text);
                tx.setText(s);
                return layout;
            }
        };
        mFlowLayout.setAdapter(tagAdapter);

        // Shows the last chosen location, or the first entry when no location has been chosen.
        tagAdapter.setSelectedList(new int[]{diqu_id_temp});

        mFlowLayout.setOnTagClickListener((view, position, parent) -> {
            if (position == 0) {
                diqu_name_temp = "";
                diqu_rb.setText("地区");
            } else {
                diqu_name_temp = list.get(position);
                diqu_rb.setText(diqu_name_temp);
            }

            diqu_id_temp = position;
            popupWindow_homepage_1.dismiss();
            page = 0;
            recyclerView.setRefreshing(true);
            return false;
        });
    }

    /**
     * Builds one GET request with the user id, nowpage as "skip", a fixed limit of 10, a
     * minute-level timestamp and both filter strings, then parses the reply with Gson on the
     * callback.
     */
    private void loadData(final int nowpage) {
        String userid = UserUtils.getUser(getContext()).getUserid();
        // APP_KEY gets the raw id before the fallback below, so detail URLs carry the real id even
        // when this request sends the fallback.
        ApiConstants.APP_KEY = userid;
        // An empty id, or that one specific id, is sent as "1234" instead.
        if (TextUtils.isEmpty(userid) || userid.equals("dc46e99089f449aea3beec8531694726")) {
            userid = "1234";
        }
        // The pattern gives twelve digits: year, month, day, hour and minute.
        String timestamp = new SimpleDateFormat("yyyyMMddHHmm").format(new Date());

        String url = ApiConstants.getRobotProductListUrl();
        if (tabIndex == 1) {
            // Tab 1 swaps in the industry list endpoint; every other tab uses the robot product
            // list.
            url = ApiConstants.getIndustryListUrl();
        }
        LogUtils.log("DEV-URL", "" + url);
        // Read, write and connect timeouts are 20000 ms each.
        com.zhy.http.okhttp.OkHttpUtils.get().url(url)
                .addParams("user_id", userid)
                .addParams("skip", "" + nowpage)
                .addParams("limit", "10")
                .addParams("timestamp", timestamp)
                .addParams("use", hangye_name_temp)
                .addParams("location", diqu_name_temp)
                .build()
                .readTimeOut(20000L)
                .writeTimeOut(20000L)
                .connTimeOut(20000L)
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.log("DEV-onError", e.getMessage());
                        // A failed load-more steps the page back, so the next one asks for it again.
                        if (nowpage > 0) page--;
                        recyclerView.complete();
                        showToast("暂时没有数据");
                        recyclerView.setEmptyView(emptyView);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("DEV-onResponse", response);
                        // The loading indicator is stopped before parsing, so it stops even when
                        // parsing throws.
                        recyclerView.complete();
                        try {
                            RobotModel model = new com.google.gson.Gson().fromJson(response, RobotModel.class);
                            // A page 0 reply clears the list before the model is checked, so a
                            // refresh that yields a null model leaves the list empty.
                            if (nowpage == 0) {
                                robots.clear();
                                adapter.notifyDataSetChanged();
                            }
                            // A null model returns here without showing the empty view.
                            if (model == null) return;
                            // Only code 0 adds rows. Any other code leaves the list as it is, with
                            // no message.
                            if (model.getCode() == 0) {
                                robots.addAll(model.getData());
                                LogUtils.log("DEV-onResponse", response);
                                adapter.notifyDataSetChanged();
                                if (robots.size() == 0) {
                                    recyclerView.setEmptyView(emptyView);
                                }
                                // A page shorter than the limit of 10 is treated as the last one:
                                // for example, 7 items shows the "all loaded" footer.
                                if (model.getData().size() < 10)
                                    recyclerView.showNoMore("已经全部加载完毕！");
                            }
                        } catch (Exception e) {
                            LogUtils.log("DEV", "Exception: " + e.getMessage());
                            e.printStackTrace();
                            showToast("暂时没有数据");
                            recyclerView.setEmptyView(emptyView);
                            adapter.notifyDataSetChanged();
                        }


                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Both filter buttons are registered in initViews and each opens its own popup.
        switch (view.getId()) {
            case R.id.shuaixuan_1:
                showPopuWindow_hangye();
                break;

            case R.id.shuaixuan_2:
                showPopuWindow_diqu();
                break;
            case R.id.sub_dk_4:
                viewModel.setLoading(true);
                break;

        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_robot, container, false);
        initViews();
        // Built once per view. Row clicks call reset() on it before each use.
        loginDialog = new DialogBuilder(getActivity()).build();
        return rootView;
    }


    //RecyclerView Adapter
    private class RobotAdapter extends RecyclerView.Adapter<RobotAdapter.RobotViewHolder> {
        /**
         * Points to the fragment's robots list, so loadData changes show here after a notify call.
         */
        List<RobotModel.DataDTO> robots;
        View itemLayout;
        Context context;

        public RobotAdapter(Context context, List<RobotModel.DataDTO> robotModels) {
            this.context = context;
            this.robots = robotModels;
        }

        @NonNull
        @org.jetbrains.annotations.NotNull
        @Override
        public RobotViewHolder onCreateViewHolder(@NonNull @org.jetbrains.annotations.NotNull ViewGroup viewGroup, int viewType) {
            itemLayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_robot, viewGroup, false);
            return new RobotViewHolder(itemLayout);
        }

        @Override
        public void onBindViewHolder(@NonNull @org.jetbrains.annotations.NotNull RobotViewHolder viewHolder, int position) {

            RobotModel.DataDTO robot = robots.get(position);
            // Only the first picture is loaded, with a corner value of 1 dp converted to pixels.
            List<String> pics = robot.getProperties().getPics();
            // When pics is null or empty the image is set to GONE, so the row collapses instead of
            // leaving a blank space.
            if (pics != null && pics.size() > 0) {
                viewHolder.image.setVisibility(View.VISIBLE);
                ImageLoader.load(viewHolder.image, pics.get(0), UserUtils.dp2px(context, 1.0F));
            } else {
                viewHolder.image.setVisibility(View.GONE);

            }

            // Tab 0 shows the bold name plus use, region and first manufacturer in three colours,
            // separated by en spaces (&#8194;). With no manufacturer list, that part is left
            // empty.
            if (tabIndex == 0) {
                viewHolder.titleText.setText(robot.getProperties().getMingcheng());
                viewHolder.titleText.setTypeface(null, Typeface.BOLD);
                viewHolder.subtitleText.setText(Html.fromHtml("<font color=#D4A424>"
                        + robot.getProperties().getYongTu() + "</font>&#8194;"
                        + "<font color=#979B9F>"
                        + robot.getProperties().getDiQu() + "</font>&#8194;"
                        + "<font color=#469DFF>"
                        + (robot.getProperties().getChangShang() != null && !robot.getProperties().getChangShang().isEmpty() ? robot.getProperties().getChangShang().get(0) : "") + "</font>"));
            } else {
                // Tab 1 shows the entry name in normal weight. Below it come the use, a source
                // label, and the first ten characters of the publish time, or nothing when that
                // field is empty.
                viewHolder.titleText.setText(robot.getName());
                viewHolder.titleText.setTypeface(null, Typeface.NORMAL);
                viewHolder.subtitleText.setText(
                        Html.fromHtml(
                                robot.getProperties().getYongTu() + "&#8194;来源:"
                                        + robot.getProperties().getLaiYuan()
                                        + "&#8194;" + (!TextUtils.isEmpty(robot.getProperties().getFaBuShiJian()) ? robot.getProperties().getFaBuShiJian().substring(0, 10) : "")));
            }
            viewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // An empty user id brings up the login prompt instead. Its positive button
                    // opens LoginActivity, and the row tap itself is dropped.
                    if (UserUtils.getUser(getActivity()).getUserid().equals("")) {
                        loginDialog.reset()
                                .setTitle("提示")
                                .setMessage("请先登录")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("去登录", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                                        startActivity(intent);
                                    }
                                }).show();
                    } else {
                        // Taps are ignored while a refresh runs, because onResponse may clear or
                        // replace the list that position points into.
                        if (!recyclerView.isRefreshing()) {
                            // Each tab opens a different detail page. The URL carries the entry
                            // id, a fixed state=4 and the APP_KEY set by the last loadData.
                            if (tabIndex == 0) {
                                Intent intent = new Intent(getActivity(), DetailWebView.class);
                                intent.putExtra("url", ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "radarRobotDetail.html?id=" + robots.get(position).getId() + "&state=4" + "&userid=" + ApiConstants.APP_KEY);
                                RobotFragment.this.startActivityForResult(intent, 1);
                            } else {
                                Intent intent = new Intent(getActivity(), DetailWebView.class);
                                intent.putExtra("url", ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "radarRobotItemDetail.html?id=" + robots.get(position).getId() + "&state=4" + "&userid=" + ApiConstants.APP_KEY);
                                RobotFragment.this.startActivityForResult(intent, 1);
                            }

                        }
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return robots.size();
        }

        /**
         * Looks up the image, the two text views and the clickable container once for each
         * recycled row.
         */
        class RobotViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView titleText, subtitleText;
            RelativeLayout container;

            public RobotViewHolder(@NonNull @org.jetbrains.annotations.NotNull View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.zqyd_img);
                titleText = (TextView) itemView.findViewById(R.id.content_text);
                subtitleText = (TextView) itemView.findViewById(R.id.sub_content);

                container = (RelativeLayout) itemView.findViewById(R.id.base_bank);
            }

        }
    }
}
