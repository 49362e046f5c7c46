/*
 * Hosts a tabbed business page. Its first three tabs are fixed, and the rest follow a
 * user-sortable order of integer tab codes kept in SharedPreferences. onCreate loads that order,
 * wires the header buttons, builds a full-screen popup holding a fixed grid and a draggable grid,
 * then builds the pager and tab strip from the order. Dismissing the popup after a reorder saves
 * the new order, clears the per-position loaded flags in RadarState and rebuilds the tabs at the
 * current position. Selecting position 0 with no logged-in user shows a login prompt instead of
 * recording the selection.
 */
package cn.com.dordaza.tengyun.activities;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.adapter.CloudPagerAdapter;
import cn.com.dordaza.tengyun.bean.GardenGXAllEntity;
import cn.com.dordaza.tengyun.bean.LoginRequest;
import cn.com.dordaza.tengyun.net.ApiClient;
import cn.com.dordaza.tengyun.radar.ui.BaseActivity;
import cn.com.dordaza.tengyun.smallclass.util.ImageLoader;
import cn.com.dordaza.tengyun.radar.util.RadarState;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.utils.DragGridLayout;
import cn.com.dordaza.tengyun.utils.LogUtils;
import cn.com.dordaza.tengyun.utils.NoScrollViewPager2;
import cn.com.dordaza.tengyun.utils.UserUtils;
import cn.com.dordaza.tengyun.view.DialogBuilder;

import com.google.android.material.tabs.TabLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CloudBusinessActivity extends BaseActivity {
    /**
     * 记录当前选中标签
     */
    int currentTab = 1;
    /**
     * Tab code of the selected tab. It equals the position for the three fixed tabs and comes from
     * dragResult for positions 3 and up, e.g. position 3 with order [4,5,6,7,8] gives 4.
     */
    int tabClickTag = 1;
    /**
     * 记录 拖动排序后的结果
     */
    List<Integer> dragResult = new ArrayList<>();
    /**
     * 记录 打开更多面板时选中的标签
     */
    int moreSelectedTab = 1;
    /**
     * 记录 重新初始化标签时的位置
     */
    int curTabPos = 1;
    /**
     * 记录 标签切换 判断条件
     */
    boolean tabSwitching = false;
    boolean firstTabCheck = true;
    /**
     * 全局的tabLayout
     */
    TabLayout tabLayout;
    /**
     * 显示更多tab排列顺序的
     */
    PopupWindow morePopup;
    /**
     * 更多按钮 显示tab排列顺序的
     */
    ImageButton moreTabButton;
    /**
     * 搜索 按钮
     */
    RelativeLayout searchLayout;
    /**
     * 透明背景
     */
    LinearLayout transBgLayout;
    ImageView logoView;
    ImageView backButton;
    RelativeLayout headerLayout, contentLayout, footerLayout;
    LinearLayout bottomLayout;
    DragGridLayout moreGridLayout, dragGridLayout;
    /**
     * 这个是自定义的NoScrollViewPager
     */
    NoScrollViewPager2 viewPager;
    CloudPagerAdapter pagerAdapter;
    Animator animator;
    EditText searchEdit;
    /**
     * Preferences file "drag", assigned in loadDragOrder and reused by saveDragResult, so
     * loadDragOrder has to run before any popup dismissal saves.
     */
    SharedPreferences dragPrefs;
    /**
     * Built once in initViews; onTabSelected resets and refills the same dialog for each login
     * prompt.
     */
    private DialogBuilder loginDialog;

    /**
     * Fills dragResult from the JSON list stored under "dragresult". A missing, empty or "[]"
     * value falls back to the codes 4 through 8. Both initMorePopup and initTabLayout read
     * dragResult, so this has to run before them.
     */
    private void loadDragOrder() {
        dragPrefs = getSharedPreferences("drag", Context.MODE_PRIVATE);
        if (dragPrefs != null) {
            String dragdate = dragPrefs.getString("dragresult", "");
            if (TextUtils.isEmpty(dragdate) || dragdate.equals("[]")) {
                dragResult.clear();
                dragResult.add(4);
                dragResult.add(5);
                dragResult.add(6);
                dragResult.add(7);
                dragResult.add(8);
                LogUtils.log("LYG-DRAG-8-2", dragdate + "<>" + dragResult.size());
            } else {
                Gson jsonMapper = new Gson();
                // Replaces the list instance rather than refilling it, so any earlier reference to
                // dragResult keeps the old list.
                dragResult = jsonMapper.fromJson(dragdate, new com.google.gson.reflect.TypeToken<List<Integer>>() {
                }.getType());
                LogUtils.log("LYG-DRAG-8-1", dragdate + "<>" + dragResult.size());
            }
            LogUtils.log("LYG-DRAG-8", dragdate + "<>" + dragResult.size());
        }
    }

    /**
     * 重置各页面的标记
     */
    private void resetRadarFlags() {
        // Clears the loaded flag for each of the nine pager positions 0 to 8; onDismiss calls this
        // before rebuilding the tabs with a new order.
        RadarState.tab0Loaded = false;
        RadarState.tab1Loaded = false;
        RadarState.tab2Loaded = false;
        RadarState.tab3Loaded = false;
        RadarState.tab4Loaded = false;
        RadarState.tab5Loaded = false;
        RadarState.tab6Loaded = false;
        RadarState.tab7Loaded = false;
        RadarState.tab8Loaded = false;
    }

    private void initViews() {
        // One dialog instance serves every prompt; it is reset before each use in onTabSelected.
        loginDialog = new DialogBuilder(CloudBusinessActivity.this)
                .build();
        logoView = findViewById(R.id.logo);
        logoView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    }
        );
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              finish();
                                          }
                                      }
        );
        //顶部搜索
        searchLayout = findViewById(R.id.search_layout);
        searchLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Opens the server's search page in DetailWebView,
                                                // passing the full address as the "url" extra.
                                                String searchUrl = ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "seachList.html";
                                                LogUtils.log("LYG-SEARCH", searchUrl);
                                                Intent intent = new Intent(getApplicationContext(), DetailWebView.class);
                                                intent.putExtra("url", searchUrl);
                                                startActivity(intent);
                                            }
                                        }
        );
        //更多
        moreTabButton = findViewById(R.id.more_tab);
        // Clears both grids and marks the current tab in each before showing the popup. The
        // handler relies on morePopup and tabLayout, which onCreate assigns after initViews
        // returns.
        moreTabButton.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 //弹出 更多面板时 清空 更多面板 和拖动面板
                                                 dragGridLayout.clear();
                                                 moreGridLayout.clear();
                                                 moreSelectedTab = currentTab;
                                                 //移动更多面板 移动当前选中fragment
                                                 dragGridLayout.setSelectedPosition(moreSelectedTab);
                                                 moreGridLayout.setSelectedPosition(moreSelectedTab);
                                                 morePopup.showAtLocation(tabLayout, Gravity.TOP, 0, 0);
                                             }
                                         }
        );

    }

    @SuppressLint("ResourceAsColor")
    private void initMorePopup() {
        /**
         * 初始化popup
         */
        LayoutInflater moreLayoutFlater = LayoutInflater.from(this);
        View popupMoreView = moreLayoutFlater.inflate(R.layout.dialog_business_more, null, false);
        // Full-screen and focusable, so it keeps touches until dismissed; tapping the pop_base
        // background dismisses it.
        morePopup = new PopupWindow(popupMoreView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        morePopup.setOutsideTouchable(true);
        morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Rebuilds only when the draggable grid holds a non-empty order that differs from
                // the saved one. List.equals compares element by element, so the same codes in the
                // same order change nothing.
                if (dragGridLayout.getDragArr().size() > 0 && !dragGridLayout.getDragArr().equals(dragResult)) {
                    // tabSwitching stays true while initTabLayout reselects a tab, so a rebuild
                    // that lands on position 0 does not raise the login prompt.
                    tabSwitching = true;
                    dragResult.clear();
                    dragResult.addAll(dragGridLayout.getDragArr());
                    saveDragResult();
                    resetRadarFlags();
                    curTabPos = currentTab;
                    // Rebuilds at the same position index, so that index stays selected even if a
                    // different code now sits there.
                    initTabLayout(currentTab);
                    tabSwitching = false;
                    LogUtils.log("LYG-DRAG-5", new Gson().toJson(dragGridLayout.getDragArr()) + " < curTabPos >" + curTabPos + "  <>" + currentTab + "<tabClickTag>" + tabClickTag);
                }
            }

            private void saveDragResult() {
                SharedPreferences.Editor editor = dragPrefs.edit();
                editor.putString("dragresult", new Gson().toJson(dragResult));
                // commit writes synchronously, so the new order is stored before the tabs are
                // rebuilt.
                editor.commit();
                LogUtils.log("LYG-DRAG-9", new Gson().toJson(dragResult));
            }
        });
        ConstraintLayout background = popupMoreView.findViewById(R.id.pop_content);
        ConstraintLayout baseView = popupMoreView.findViewById(R.id.pop_base);
        baseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePopup.dismiss();
            }
        });
        RelativeLayout moreLayout = popupMoreView.findViewById(R.id.more_base);
        RelativeLayout moreStateLayout = popupMoreView.findViewById(R.id.no_move_ll);
        //  固化 区域
        moreGridLayout = new DragGridLayout(this, null, 0, new DragGridLayout.OnDragItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Fixed grid positions 0 to 2 map straight onto tab positions.
                tabLayout.getTabAt(position).select();
                morePopup.dismiss();
                dragGridLayout.clear();
                moreGridLayout.clear();
                LogUtils.log("LYG-dragGridLayout2-CLICK", position + "<>");
            }
        });
        moreGridLayout.setAllowDrag(false);
        List<String> moreNomalLists = new ArrayList<>();
        moreNomalLists.add("关注");
        moreNomalLists.add("推荐");
        moreNomalLists.add("本地");
        moreGridLayout.setItems(moreNomalLists, 1, currentTab);
        moreStateLayout.addView(moreGridLayout);
        dragGridLayout = new DragGridLayout(this, null, 0, new DragGridLayout.OnDragItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // findDragIndex treats the clicked value as a tab code and turns it into a tab
                // position, e.g. 6 in order [4,5,6,7,8] becomes 5.
                int tabIndex = findDragIndex(position);
                tabLayout.getTabAt(tabIndex).select();
                morePopup.dismiss();
                dragGridLayout.clear();
                moreGridLayout.clear();
                LogUtils.log("LYG-dragGridLayout2-CLICK2", position + "<>" + tabIndex);
            }
        });
        dragGridLayout.setAllowDrag(true);
        List<String> moreLists = new ArrayList<>();
        // With no saved order, the grid lists all six labels for codes 3 to 8 in ascending order
        // and is given no order to start from.
        if (dragResult.size() == 0) {
            moreLists.add("园区");
            moreLists.add("政策");
            moreLists.add("产业");
            moreLists.add("技术");
            moreLists.add("创投");
            moreLists.add("会展");
        } else {
            for (int i = 0; i < dragResult.size(); i++) {
                // Codes outside 3 to 8 add no label, so the label list can be shorter than
                // dragResult.
                switch (dragResult.get(i)) {
                    case 3: {
                        moreLists.add("园区");
                        break;
                    }
                    case 4: {
                        moreLists.add("政策");
                        break;
                    }
                    case 5: {
                        moreLists.add("产业");
                        break;
                    }
                    case 6: {
                        moreLists.add("技术");
                        break;
                    }
                    case 7: {
                        moreLists.add("创投");
                        break;
                    }
                    case 8: {
                        moreLists.add("会展");
                        break;
                    }


                }
            }
            // Hands the saved codes to the grid; onDismiss later compares the grid's getDragArr
            // with dragResult.
            dragGridLayout.setDragArrBySaveLocal(dragResult);
        }
        dragGridLayout.setItems(moreLists, 2, currentTab);
        moreLayout.addView(dragGridLayout);
    }

    //更新企业园区图标
    private void loadGardenLogo() {
        // Requests the garden info with APP_KEY as the userid parameter and swaps the header logo
        // for the garden's logo.
        org.xutils.http.RequestParams requestParams = new org.xutils.http.RequestParams(ApiConstants.gardenInfoUrl());
        LoginRequest loginRequest = new LoginRequest();
        requestParams.addParameter("userid", ApiConstants.APP_KEY);
        new ApiClient<LoginRequest>()
                .request(this, loginRequest, requestParams, new ApiClient.ResponseCallback() {
                    @Override
                    public void onSuccess(String body) {
                        LogUtils.log("LYG-入住园区: ", body);
                        if (!TextUtils.isEmpty(body)) {
                            Gson jsonMapper = new Gson();
                            GardenGXAllEntity garden = jsonMapper.fromJson(body, GardenGXAllEntity.class);
                            // A result of "1" with an empty path leaves the logo as it is. Any
                            // other result loads an empty path, with tengyun_logo as both fallback
                            // images.
                            if (garden.getResult().equals("1")) {
                                if (!TextUtils.isEmpty(garden.getYqlogopath1()))
                                    ImageLoader.loadRounded(logoView, garden.getYqlogopath1(),
                                            R.mipmap.tengyun_logo, R.mipmap.tengyun_logo, 0);
                            } else
                                ImageLoader.loadRounded(logoView, "",
                                        R.mipmap.tengyun_logo, R.mipmap.tengyun_logo, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable tr, int ii) {
                        // Server errors show a toast; network failures only log.
                        UserUtils.showToast(CloudBusinessActivity.this, "服务器请求失败");
                        Log.e("requestError", "" + tr);
                    }

                    @Override
                    public void onNetError() {
                        Log.e("netConnectError", "netConnectError");
                    }
                });
    }

    /***
     * 根据实际标签位置 返回 指定标签的tab值
     */
    private int getTabCodeAt(int posTab) {
        // Returns dragResult's entry at posTab - 3, since the first three positions are the fixed
        // tabs; e.g. posTab 4 with [4,5,6,7,8] gives 5. Positions with no matching entry,
        // including 0 to 2, give 1.
        LogUtils.log("LYG-DRAG-6-2", new Gson().toJson(dragResult) + " <  >" + posTab);
        for (int i = 0;
             i < dragResult.size(); i++) {
            if (posTab - 3 == i)
                return dragResult.get(i);
        }
        return 1;
    }

    private int findDragIndex(int i) {
        // Reverse lookup on the grid's current order: it finds the index j that holds code i and
        // returns j + 3, e.g. code 7 in [4,5,6,7,8] gives 6. A code not in the list gives 1.
        LogUtils.log("LYG-DRAG-6-1", new Gson().toJson(dragGridLayout.getDragArr()) + " <  >" + i);
        List<Integer> dragList = dragGridLayout.getDragArr();
        for (int j = 0;
             j < dragList.size(); j++) {
            if (i == dragList.get(j)) {
                return j + 3;
            }
        }
        return 1;
    }

    private void initTabLayout(int currentItem) {
        LogUtils.log("LYG-initTabLayout", currentItem + "<--------------->");
        /**
         * 初始化tab布局
         */
        pagerAdapter = new CloudPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, this, dragResult);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(9);
        tabLayout = findViewById(R.id.tab);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.font_normal), ContextCompat.getColor(this, R.color.font_blue));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.font_blue));
        // A rebuild drops the listener of the last build, so each selection runs the check once.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.setupWithViewPager(viewPager);
        // Selected before the listener below is attached, so this initial selection neither
        // triggers the login check nor updates currentTab.
        tabLayout.getTabAt(currentItem).select();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtils.log("LYG-onTabSelected-0", currentTab + "<>"
                        + tabClickTag + "<>" + tabSwitching + "<>" + tab.getPosition() + "<>" + firstTabCheck);
                // Position 0 needs a logged-in user. The check is skipped while tabSwitching is
                // true, during a rebuild from onDismiss.
                if (UserUtils.getUser(CloudBusinessActivity.this).getUserid().equals("") && tab.getPosition() == 0 && !tabSwitching) {

                    loginDialog.setCancelable(false);
                    loginDialog.reset().setTitle("提示").setMessage("请先登录")
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //取消返回原来 锚点
                                    LogUtils.log("LYG-取消", currentTab + "");
                                    // currentTab still holds the previous position because the
                                    // prompt branch never assigns it, so this restores the earlier
                                    // tab and runs the else branch for it.
                                    tabLayout.getTabAt(currentTab).select();
                                }
                            })
                            .setPositiveButton("去登录", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(CloudBusinessActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            }).show();

                } else {
                    // For positions above 2, tabClickTag takes its code from dragResult through
                    // getTabCodeAt; fixed positions use the position itself.
                    currentTab = tab.getPosition();
                    if (currentTab > 2) {
                        tabClickTag = getTabCodeAt(currentTab);
                    } else
                        tabClickTag = currentTab;

                }
            }


            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

        });
        transBgLayout =
                findViewById(R.id.trans_bg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_cloud_business);
        // Runs first because initMorePopup and initTabLayout build from dragResult, and saving on
        // popup dismissal uses dragPrefs.
        loadDragOrder();
        initViews();
        initMorePopup();
        // Opens on position 1, the same as the initial currentTab, so the cancel path of the login
        // prompt has a valid tab to return to.
        initTabLayout(1);
        /**
         *  防止 对应的 不需要切换页面时 进入就需要 初始化所有为false
         */
        resetRadarFlags();
    }

}
