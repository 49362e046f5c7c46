/*
 * Shows a paged, filterable list from the server in one of two modes, chosen by the "type" intent
 * extra: 1 lists talent records, any other value lists technology achievements. initViews wires
 * the views, both adapters and three filter popups. Each popup writes a selected value and a
 * per-mode index into shared fields; filterKind tells the shared FilterAdapter which index to mark
 * as checked. loadData reads the selected values, fetches one page and appends it to the single
 * dataList that both adapters wrap. pageIndex goes up on load-more, back to 0 on refresh, and down
 * by one when a load-more fails.
 */
package cn.com.dordaza.tengyun.radar.ui;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.activities.DetailWebView;
import cn.com.dordaza.tengyun.enterprise.adapter.AchievementAdapter;
import cn.com.dordaza.tengyun.enterprise.adapter.RecruitAdapter;
import cn.com.dordaza.tengyun.radar.model.ZhaoQiYeModel;
import cn.com.dordaza.tengyun.radar.util.FilterGridSpacingFiveColumns;
import cn.com.dordaza.tengyun.radar.util.FilterGridSpacingThreeColumns;
import cn.com.dordaza.tengyun.radar.util.FilterGridSpacingTwoColumns;
import cn.com.dordaza.tengyun.radar.util.LinearDividerDecoration;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.utils.LogUtils;
import cn.com.dordaza.tengyun.utils.UserUtils;
import cn.com.dordaza.tengyun.view.SwipeRecyclerView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * @Desc 高层次人才库 / 技术成果库
 * @File ZhaoQiYeActivity
 */
public class ZhaoQiYeActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout back;
    /**
     * Both adapters are built over the same dataList instance, so clearing or appending to it is
     * visible to whichever adapter is attached.
     */
    RecruitAdapter resumeAdapter;
    AchievementAdapter achievementAdapter;
    /**
     * Each popup holds its own FilterAdapter; all three are built once in initViews and reused on
     * every open.
     */
    PopupWindow talentIndustryPopup, talentFieldPopup, talentLevelPopup;
    /**
     * shuaixuan_1 (hangye) opens the region/industry popup, shuaixuan_2 (area) the field popup,
     * and shuaixuan_3 (more) the title/stage popup.
     */
    RelativeLayout area, hangye, more, searchLayout;
    /**
     * These buttons show the current choice of each filter, or its default label when the choice
     * is cleared.
     */
    RadioButton industry, field, level;
    /**
     * Page number sent to the server as "skip": 0 for a refresh, then 1, 2 and so on for each
     * load-more.
     */
    private int pageIndex = 0;

    List<ZhaoQiYeModel.DataDTO> dataList = new ArrayList<>();

    SwipeRecyclerView con_RecyclerView;

    /**
     * An empty string means no filter; position 0 of every popup list resets the value to "".
     */
    String selectedIndustry = "";
    String selectedField = "";
    String selectedLevel = "";
    View no_data_view;
    int selectedFilterIndex = 0;
    int pendingIndex = 0;
    private String tempIndustry = "";
    private String tempField = "";
    private String tempLevel = "";
    private String tempId = "-1";
    private String tempKeywordA = "";
    private String tempKeywordB = "";
    private String tempKeywordC = "";
    private String tempKeywordD = "";
    String keyword = "";
    /**
     * Read from the intent in initViews; 1 selects talent mode and any other value selects
     * achievement mode for labels, lists and adapters.
     */
    int type = 1;
    /**
     * Each filter keeps one selected position per mode, so changing the mode's list does not
     * inherit the other mode's selection; 0 is the "no filter" entry.
     */
    int talentIndustryIndex = 0;
    int achievementIndustryIndex = 0;
    int talentFieldIndex = 0;
    int achievementFieldIndex = 0;
    int talentLevelIndex = 0;
    int achievementStageIndex = 0;
    public static String sharedTextA = "";
    public static String sharedTextB = "";
    /**
     * Set in onClick just before a popup is shown: 1 region/industry, 2 field, 3 title/stage.
     * FilterAdapter reads it at bind time to decide which index to check.
     */
    int filterKind = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status bar is set to the transparent colour before the layout is inflated.
        setStatusBarColor(ContextCompat.getColor(ZhaoQiYeActivity.this, R.color.transparent));
        setContentView(R.layout.activity_zhaoqiye);
        // All view lookups and listener wiring happen here, so it must run after setContentView.
        initViews();
    }

    /**
     * Window.setStatusBarColor needs API level 21 or higher.
     */
    public void setStatusBarColor(int color) {
        Window window = getWindow();
        window.setStatusBarColor(color);

    }


    private void initViews() {
        // Defaults to 1 (talent mode) when the caller gives no "type" extra.
        type = getIntent().getIntExtra("type", 1);
        TextView title = (TextView) findViewById(R.id.title);
        back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        industry = (RadioButton) findViewById(R.id.hangye_rb);
        field = (RadioButton) findViewById(R.id.diqu_rb);
        level = (RadioButton) findViewById(R.id.more_rb);
        hangye = (RelativeLayout) findViewById(R.id.shuaixuan_1);
        hangye.setOnClickListener(this);
        area = (RelativeLayout) findViewById(R.id.shuaixuan_2);
        area.setOnClickListener(this);
        more = (RelativeLayout) findViewById(R.id.shuaixuan_3);
        more.setOnClickListener(this);

        searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
        searchLayout.setOnClickListener(this);

        con_RecyclerView = (SwipeRecyclerView) findViewById(R.id.conmany_recyclerView);
        // Adds a 1dp divider between rows, converted from dp to pixels for the current screen
        // density.
        con_RecyclerView.getRecyclerView().addItemDecoration(new LinearDividerDecoration(UserUtils.dp2px(ZhaoQiYeActivity.this, 1.0F)));
        con_RecyclerView.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        con_RecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(ZhaoQiYeActivity.this));
        // The empty view is inflated once and reused by every failure or empty-result path in
        // loadData.
        no_data_view = View.inflate(ZhaoQiYeActivity.this, R.layout.no_data, null);
        TextView tv_msg = (TextView) no_data_view.findViewById(R.id.tv_msg);
        tv_msg.setText("暂无数据");

        resumeAdapter = new RecruitAdapter(ZhaoQiYeActivity.this, dataList);
        achievementAdapter = new AchievementAdapter(this, dataList);
        //1：找人才  2：技术成果
        if (type == 1) {
            title.setText("高层次人才库");
            industry.setText("地区");
            // In talent mode the first filter slot is hidden, leaving only field and title
            // visible.
            hangye.setVisibility(View.GONE);
            field.setText("领域");
            level.setText("职称");

            con_RecyclerView.setAdapter(resumeAdapter);
        } else {
            title.setText("技术成果库");
            industry.setText("所属行业");
            field.setText("技术领域");
            // In achievement mode the second slot is hidden; industry, field and stage remain.
            area.setVisibility(View.GONE);
            level.setText("项目阶段");

            con_RecyclerView.setAdapter(achievementAdapter);
        }
        // These callbacks are the only place loadData is called; filter picks only call
        // setRefreshing(true) on the list.
        con_RecyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // 加载更多
                LogUtils.log("LYG", "------------onLoadMore-----------" + con_RecyclerView.isLoadingMore());
                // The page index is advanced before the request; onError steps it back if this
                // page fails.
                pageIndex++;
                loadData(pageIndex, false);
            }

            @Override
            public void onRefresh() {
                // 刷新方法
                LogUtils.log("LYG", "-------------onRefresh-----------" + con_RecyclerView.isRefreshing());
                // A refresh starts again at page 0, and loadData then replaces the list rather
                // than appending.
                pageIndex = 0;
                loadData(pageIndex, true);
            }

        });

         selectedField = "";

        // Puts the list into its refreshing state once, after the listener above is attached.
        con_RecyclerView.setRefreshing(true);
        resumeAdapter.setOnItemClickListener(new RecruitAdapter.ItemClickListener() {
            @Override
            public void onItemClick(final int position, View v) {
                // Opening a talent detail needs a logged-in user and is ignored while a load-more
                // is running.
                if (checkLogin() && !con_RecyclerView.isLoadingMore()) {
                    // Builds the detail page URL from the row id and ApiConstants.APP_KEY, which
                    // loadData last set to the raw user id. For example, row id 7 gives
                    // ...ZCResumeDetail.html?id=7&state=4&userid=<APP_KEY>.
                    String url = ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "ZCResumeDetail.html?id=" + dataList.get(position).getId() +
                            "&state=" + "4" + "&userid=" + ApiConstants.APP_KEY;
                    Intent intent = new Intent(ZhaoQiYeActivity.this, DetailWebView.class);
                    LogUtils.log("LYG-URL", url);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }
        });
        achievementAdapter.setOnItemClickListener(new AchievementAdapter.OnAchievementClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Achievement details open without the login check used for talent rows, and use
                // the ZCChengguo page.
                Intent intent = new Intent(ZhaoQiYeActivity.this, DetailWebView.class);
                String url = ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "ZCChengguo.html?id=" + dataList.get(position).getId() +
                        "&state=" + "4" + "&userid=" + ApiConstants.APP_KEY;
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });

        // Builds all three popups up front. They read type, so initViews must set it first.
        talentIndustry();
        talentField();
        talentLevel();
    }

    /*地区 / 行业*/
    private void talentIndustry() {
        // Builds the first filter popup: provinces in talent mode, industries in achievement mode.
        View view = LayoutInflater.from(this).inflate(R.layout.window_zhaofengtou, null);
        talentIndustryPopup = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable plus focusable lets a tap outside, or back, dismiss the popup, and the
        // dismiss listener then restores full background alpha.
        talentIndustryPopup.setOutsideTouchable(true);
        talentIndustryPopup.setFocusable(true);
        talentIndustryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 关闭PopupWindow时的回调.
                setBackgroundAlpha(1.0f);
            }
        });

        // Talent mode has 32 entries starting with the nationwide option; achievement mode has 18
        // starting with the unlimited option. Index 0 always means no filter.
        List<String> name = new ArrayList<>();
        if (type == 1) {
            name.add("全国");
            name.add("安徽");
            name.add("北京");
            name.add("重庆");
            name.add("福建");
            name.add("贵州");
            name.add("甘肃");
            name.add("广东");
            name.add("广西");
            name.add("河南");
            name.add("河北");
            name.add("湖南");
            name.add("海南");
            name.add("湖北");
            name.add("吉林");
            name.add("江苏");
            name.add("江西");
            name.add("辽宁");
            name.add("宁夏");
            name.add("青海");
            name.add("山东");
            name.add("四川");
            name.add("陕西");
            name.add("上海");
            name.add("山西");
            name.add("天津");
            name.add("新疆");
            name.add("西藏");
            name.add("云南");
            name.add("浙江");
            name.add("黑龙江");
            name.add("内蒙古");
        } else {
            name.add("行业不限");
            name.add("环保");
            name.add("绿化");
            name.add("能源");
            name.add("水利");
            name.add("电力热力");
            name.add("化工");
            name.add("矿业");
            name.add("通信");
            name.add("交通运输");
            name.add("农林牧渔");
            name.add("市政工程");
            name.add("医疗卫生");
            name.add("IT");
            name.add("建筑");
            name.add("教育文化");
            name.add("制造业");
            name.add("其它");

        }
        RecyclerView industry_recyclerView = (RecyclerView) view.findViewById(R.id.window_recyclerview);
        if (type == 1) {
            // Five columns for the long province list, three for the industry list; the count
            // check keeps spacing from being added twice.
            industry_recyclerView.setLayoutManager(new GridLayoutManager(ZhaoQiYeActivity.this, 5));
            if (industry_recyclerView.getItemDecorationCount() == 0) {
                industry_recyclerView.addItemDecoration(new FilterGridSpacingFiveColumns(ZhaoQiYeActivity.this, 4));
            }
        } else {
            industry_recyclerView.setLayoutManager(new GridLayoutManager(ZhaoQiYeActivity.this, 3));
            if (industry_recyclerView.getItemDecorationCount() == 0) {
                industry_recyclerView.addItemDecoration(new FilterGridSpacingThreeColumns(ZhaoQiYeActivity.this, 4));
            }
        }
        FilterAdapter adapter = new FilterAdapter(ZhaoQiYeActivity.this, name);
        industry_recyclerView.setAdapter(adapter);

        adapter.setOnItemSelectedListener(new QiFuActivity.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Position 0 clears the filter and puts back the mode's default label; any other
                // position stores the visible text as the query value.
                if (position == 0) {
                    selectedIndustry = "";
                    if (type == 1) {
                        industry.setText("地区");
                    } else {
                        industry.setText("所属行业");
                    }
                } else {
                    selectedIndustry = name.get(position);
                    industry.setText(selectedIndustry);
                }
                // The index is kept per mode so FilterAdapter can check the right item the next
                // time this popup opens.
                if (type == 1) {
                    talentIndustryIndex = position;
                } else {
                    achievementIndustryIndex = position;
                }
                // Rebinds every cell so the old choice is unchecked and the new one is checked.
                adapter.notifyDataSetChanged();
                talentIndustryPopup.dismiss();
                // The list goes back into its refreshing state after a filter change; loadData
                // uses the newly selected value.
                con_RecyclerView.setRefreshing(true);
            }
        });
    }

    /*领域*/
    private void talentField() {
        // Builds the field popup. It has the same 19 entries in both modes and only the cleared
        // label depends on type.
        View view = LayoutInflater.from(this).inflate(R.layout.window_zhaofengtou, null);
        talentFieldPopup = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        talentFieldPopup.setOutsideTouchable(true);
        talentFieldPopup.setFocusable(true);
        talentFieldPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 关闭PopupWindow时的回调.
                setBackgroundAlpha(1.0f);
            }
        });

        // Index 0 (unlimited) maps to an empty filter; the others are sent as shown.
        List<String> name = new ArrayList<>();

        name.add("不限");
        name.add("计算机");
        name.add("机械");
        name.add("化学");
        name.add("纺织");
        name.add("化工");
        name.add("路桥");
        name.add("儿科");
        name.add("园艺");
        name.add("农学");
        name.add("材料");
        name.add("妇产科");
        name.add("林学");
        name.add("畜牧");
        name.add("道路工程");
        name.add("水利工程");
        name.add("环境工程");
        name.add("电气");
        name.add("其它");

        RecyclerView field_recyclerView = (RecyclerView) view.findViewById(R.id.window_recyclerview);
        // Three columns, with the same guard against adding spacing twice as the other popups.
        field_recyclerView.setLayoutManager(new GridLayoutManager(ZhaoQiYeActivity.this, 3));
        if (field_recyclerView.getItemDecorationCount() == 0) {
            field_recyclerView.addItemDecoration(new FilterGridSpacingThreeColumns(ZhaoQiYeActivity.this, 4));
        }
        FilterAdapter adapter = new FilterAdapter(ZhaoQiYeActivity.this, name);
        field_recyclerView.setAdapter(adapter);

        adapter.setOnItemSelectedListener(new QiFuActivity.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Same flow as the first popup: clear or store the value, remember the index per
                // mode, redraw, dismiss, refresh.
                if (position == 0) {
                    selectedField = "";
                    if (type == 1) {
                        field.setText("领域");
                    } else {
                        field.setText("技术领域");
                    }
                } else {
                    selectedField = name.get(position);
                    field.setText(selectedField);
                }
                if (type == 1) {
                    talentFieldIndex = position;
                } else {
                    achievementFieldIndex = position;
                }
                adapter.notifyDataSetChanged();
                talentFieldPopup.dismiss();
                con_RecyclerView.setRefreshing(true);
            }
        });
    }

    /*职称 / 项目阶段*/
    private void talentLevel() {
        View view = LayoutInflater.from(this).inflate(R.layout.window_zhaofengtou, null);
        talentLevelPopup = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        talentLevelPopup.setOutsideTouchable(true);
        talentLevelPopup.setFocusable(true);
        talentLevelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 关闭PopupWindow时的回调.
                setBackgroundAlpha(1.0f);
            }
        });

        // Talent mode offers 6 title levels and achievement mode 11 project stages, each starting
        // with the unlimited option.
        List<String> name = new ArrayList<>();
        if (type == 1) {
            name.add("不限");
            name.add("院士");
            name.add("正高");
            name.add("副高");
            name.add("中级");
            name.add("初级");
        } else {
            name.add("不限");
            name.add("工业化试验");
            name.add("研制");
            name.add("成熟");
            name.add("小试");
            name.add("中试");
            name.add("试生产");
            name.add("小批量生产");
            name.add("批量生产");
            name.add("市场化产品");
            name.add("其它");
        }

        RecyclerView level_recyclerView = (RecyclerView) view.findViewById(R.id.window_recyclerview);
        // Two columns are used for the longer stage names.
        level_recyclerView.setLayoutManager(new GridLayoutManager(ZhaoQiYeActivity.this, 2));
        if (level_recyclerView.getItemDecorationCount() == 0) {
            level_recyclerView.addItemDecoration(new FilterGridSpacingTwoColumns(ZhaoQiYeActivity.this, 4));
        }
        FilterAdapter adapter = new FilterAdapter(ZhaoQiYeActivity.this, name);
        level_recyclerView.setAdapter(adapter);

        adapter.setOnItemSelectedListener(new QiFuActivity.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // selectedLevel holds either a title or a stage; loadData sends it under both
                // parameter names.
                if (position == 0) {
                    selectedLevel = "";
                    if (type == 1) {
                        level.setText("职称");
                    } else {
                        level.setText("项目阶段");
                    }
                } else {
                    selectedLevel = name.get(position);
                    level.setText(selectedLevel);
                }
                if (type == 1) {
                    talentLevelIndex = position;
                } else {
                    achievementStageIndex = position;
                }
                adapter.notifyDataSetChanged();
                talentLevelPopup.dismiss();
                con_RecyclerView.setRefreshing(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each filter slot sets filterKind before showing its popup, so that popup's cells bind
        // with its own selected index.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.shuaixuan_1:
                filterKind = 1;
                // Dims the background while the popup is open; each popup's dismiss listener puts
                // alpha back to 1.0.
                setBackgroundAlpha(0.6f);
                talentIndustryPopup.showAsDropDown(hangye);
                break;
            case R.id.shuaixuan_2:
                filterKind = 2;
                setBackgroundAlpha(0.6f);
                talentFieldPopup.showAsDropDown(area);
                break;
            case R.id.shuaixuan_3:
                filterKind = 3;
                setBackgroundAlpha(0.6f);
                talentLevelPopup.showAsDropDown(more);
                break;
            case R.id.search_layout:
                toSingleSearch();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * One adapter class serves all three popups. Which item is checked does not come from the
     * adapter itself but from the activity's filterKind, type and index fields at bind time.
     */
    private class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
        Context context;
        View view;
        QiFuActivity.OnItemClickListener listener;
        List<String> itemlist;

        public FilterAdapter(Context context, List<String> itemlist) {
            this.context = context;
            this.itemlist = itemlist;
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(@NonNull @NotNull FilterAdapter.FilterViewHolder holder, final int position) {
            holder.titleView.setText(itemlist.get(position));
            // Picks the stored index for the popup being shown and the current mode; if filterKind
            // were outside 1 to 3, position 0 would be checked.
            int pos = 0;
            if (filterKind == 1) {
                pos = type == 1 ? talentIndustryIndex : achievementIndustryIndex;
            } else if (filterKind == 2) {
                pos = type == 1 ? talentFieldIndex : achievementFieldIndex;
            } else if (filterKind == 3) {
                pos = type == 1 ? talentLevelIndex : achievementStageIndex;
            }
            if (position == pos) {
                holder.titleView.setChecked(true);
            } else {
                holder.titleView.setChecked(false);
            }
            // The listener captures the bound position and forwards it to the popup's callback,
            // which reads its own name list with that position.
            holder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //回调
                    listener.onItemClick(position, v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return itemlist.size();
        }

        @NonNull
        @NotNull
        @Override
        public FilterAdapter.FilterViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            // Each cell is a RadioButton from item_qifudrawer; checked state is set only in
            // onBindViewHolder.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qifudrawer, parent, false);
            FilterAdapter.FilterViewHolder holder = new FilterAdapter.FilterViewHolder(view);
            return holder;
        }

        //设置回调
        public void setOnItemSelectedListener(QiFuActivity.OnItemClickListener listener) {
            // Each popup sets its listener right after creating the adapter, before any cell can
            // be tapped.
            this.listener = listener;
        }

        class FilterViewHolder extends RecyclerView.ViewHolder {
            RadioButton titleView;
            TextView title;

            public FilterViewHolder(@NonNull @NotNull View itemView) {
                super(itemView);
                // Only the RadioButton is looked up; the title field of the holder is not assigned
                // here.
                titleView = (RadioButton) itemView.findViewById(R.id.base_layout);
            }
        }
    }


    /*
   按筛选条件加载列表
    */
    private void loadData(int pageNumber, boolean ifReplace) {
        // The raw user id is published to ApiConstants.APP_KEY before any substitution, and detail
        // URLs use it later.
        String userId = UserUtils.getUser(ZhaoQiYeActivity.this).getUserid();
        ApiConstants.APP_KEY = userId;
        // An empty id, or this one specific id, is replaced by "1234" in the request only; APP_KEY
        // keeps the original value.
        if (TextUtils.isEmpty(userId) || userId.equals("dc46e99089f449aea3beec8531694726")) {
            userId = "1234";
        }
        // Minute-precision timestamp, 12 digits in the yyyyMMddHHmm pattern, taken from the device
        // clock at request time.
        String times = new SimpleDateFormat("yyyyMMddHHmm").format(new Date());
        //1：找人才  2：技术成果
        String path = "";
        // type 1 uses the talent list endpoint and type 2 the achievement endpoint; any other
        // value leaves path empty.
        if (type == 1) {
            path = ApiConstants.getTalentListUrl();
        } else if (type == 2) {
            path = ApiConstants.getAchievementListUrl();
        }

        // Page size; a page with fewer rows than this ends loading. With 23 rows the pages are 10,
        // 10 and 3, and the third triggers showNoMore. With exactly 20, a third request returns 0
        // rows and then ends.
        int limit = 10;
        LogUtils.log("LYG-PP", path + "<>" + userId + "<>" + selectedField + "<>" + selectedIndustry + "<>" + selectedLevel);

        // skip carries the page number, not a row offset, so load-more page 2 sends skip=2 with
        // limit=10. The single level value goes out as both professional and projectstage, and
        // empty filters are sent as empty strings.
        OkHttpUtils.get().url(path)
                .addParams("user_id", userId)
                .addParams("skip", pageNumber + "")
                .addParams("limit", limit + "")
                .addParams("timestamp", times)
                .addParams("field", selectedField + "")
                .addParams("professional", selectedLevel + "")
                .addParams("industry", selectedIndustry + "")
                .addParams("projectstage", selectedLevel + "")
                .build()
                .readTimeOut(30000L)
                .writeTimeOut(30000L)
                .connTimeOut(30000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // This runs for failed requests. The list's loading state is ended first
                        // so refresh and load-more can fire again.
                        LogUtils.log("LYG-onError", e.getMessage());
                        // A failed refresh empties the whole list and shows the empty view; a
                        // failed load-more keeps the rows and steps the page back to ask again.
                        con_RecyclerView.complete();
                        showToast("暂时没有数据");
                        con_RecyclerView.setEmptyView(no_data_view);
                        if (pageNumber == 0) {
                            dataList.clear();
                        } else {
                            pageIndex--;
                        }
                        if (type == 1) {
                            resumeAdapter.notifyDataSetChanged();
                        } else {
                            achievementAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("LYG-onResponse", response);
                        // The loading state is ended before parsing, so it stops even if parsing
                        // throws.
                        con_RecyclerView.complete();
                        try {

                            Gson jmapper = new Gson();
                            // The response body is mapped onto ZhaoQiYeModel; a non-JSON body
                            // throws and lands in the catch block below.
                            ZhaoQiYeModel infoBean = jmapper.fromJson(response, ZhaoQiYeModel.class);

                            if (infoBean != null) {
                                final int code = infoBean.getCode();

                                // Only code 0 changes the list; any other code leaves rows and
                                // pageIndex as they were, with no message shown.
                                if (code == 0) {

                                    // A refresh (page 0) drops old rows before appending; later
                                    // pages append to what is already shown.
                                    if (pageNumber == 0) {
                                        dataList.clear();
                                    }
                                    dataList.addAll(infoBean.getData());
                                    if (type == 1) {
                                        resumeAdapter.notifyDataSetChanged();
                                    } else {
                                        achievementAdapter.notifyDataSetChanged();
                                    }

                                    // The empty view is only attached when, after the merge, no
                                    // rows are left at all.
                                    if (dataList.size() == 0) {
                                        con_RecyclerView.setEmptyView(no_data_view);
                                    }

                                    // Compares this page's row count, not the total, with the page
                                    // size.
                                    if (infoBean.getData().size() < limit) {
                                        con_RecyclerView.showNoMore("已经全部加载完毕！");
                                    }
                                }
                            }

                        } catch (Exception e) {
                            // Any parse or processing error clears every row, whatever the page,
                            // and shows the empty view with a toast.
                            LogUtils.log("LYG", "Exception: " + e.getMessage());
                            e.printStackTrace();
                            showToast("暂时没有数据");
                            con_RecyclerView.setEmptyView(no_data_view);
                            dataList.clear();
                            if (type == 1) {
                                resumeAdapter.notifyDataSetChanged();
                            } else {
                                achievementAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /*************搜索***********/
    private void toSingleSearch() {
        // Passes the current mode on so the search screen queries the same kind of records.
        Intent intent = new Intent(ZhaoQiYeActivity.this, SearchSingleActivity.class);
        intent.putExtra("type", type);
        // Pairs the search bar and back button with the transition names "searchLayout" and
        // "back", so the target layout needs views with the same names for the shared-element
        // animation.
        ActivityOptions mActivityOptions = ActivityOptions
                .makeSceneTransitionAnimation(ZhaoQiYeActivity.this,
                        Pair.create(searchLayout, "searchLayout"), Pair.create(back, "back"));
        startActivity(intent, mActivityOptions.toBundle());
    }

    /** The use (用途) the robot list is filtered by, "" for any. */
    public static String useFilter = "";
}
