/*
 * Builds the cloud business home screen: a top bar with a garden logo and a search entry, a
 * scrollable tab strip over a pager, and a full-screen popup where the tab order can be rearranged
 * by dragging. Tabs 0 to 2 are fixed, and each tab from 3 on shows one id from dragTabIds. That
 * order is read from the private "drag" preferences before the popup and tabs are built, and it is
 * written back when the popup is dismissed with a changed order. initTabLayout rebuilds the
 * adapter and listener from dragTabIds when the view is first created, after a popup reorder, and
 * on the first resume after a destroy. The tab listener tracks the selected position and its type
 * in currentTabPos and tabClickTag, while the static RadarState flags are cleared on destroy and
 * before the later two rebuilds.
 */
package cn.com.dordaza.tengyun.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.activities.DetailWebView;
import cn.com.dordaza.tengyun.activities.LoginActivity;
import cn.com.dordaza.tengyun.adapter.CloudPagerAdapter;
import cn.com.dordaza.tengyun.fragment.BaseFragment;
import cn.com.dordaza.tengyun.viewmodel.LoadingViewModel;
import cn.com.dordaza.tengyun.viewmodel.StatusViewModel;
import cn.com.dordaza.tengyun.bean.GardenGXAllEntity;
import cn.com.dordaza.tengyun.bean.LoginRequest;
import cn.com.dordaza.tengyun.net.ApiClient;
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
import com.google.gson.reflect.TypeToken;

import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class CloudBusinessFragment extends BaseFragment {
    /**
     * Index of the selected top tab. It starts at 1 to match initTabLayout(1), is reselected when
     * the login prompt is cancelled, and is the index a reorder rebuild selects.
     */
    int currentTabPos = 1; // 当前tab位置
    /**
     * Type of the selected tab: the position itself for tabs 0 to 2, and the id taken from
     * dragTabIds for later tabs; e.g. position 4 with ids [4,5,6,7,8] gives 5.
     */
    int tabClickTag = 1; // 当前选中tab对应的类型
    /**
     * Ordered ids 3 to 8 of the draggable tabs, where index i shows as top tab i + 3;
     * loadDragSettings may replace this list object with a parsed one.
     */
    List<Integer> dragTabIds = new ArrayList<>(); // 顶部tab栏自定义的数据
    PopupWindow popupWindow;      // 点击查看所有Tab项的弹窗
    DragGridLayout fixedDraggridview;// 弹窗中有不移动拖动的tab布局
    DragGridLayout dragDraggridview; // 弹窗中可以移动拖动的tab布局

    TabLayout tabLayout;
    NoScrollViewPager2 viewPager;
    CloudPagerAdapter pagerAdapter;
    ImageButton moreTab;
    ImageView logo;     // 园区图标

    StatusViewModel businessViewModel;  // ViewModel 刷新logo
    RelativeLayout topBarLayout;
    RelativeLayout tabHeaderLayout;
    RelativeLayout searchLayout;    // 搜索布局

    Animator animator;
    /**
     * Selection handed to both popup grids, copied from currentTabPos each time the popup opens.
     */
    int selectedPos = 1; // 显示弹出框时默认选中的Tab

    private DialogBuilder promptDialog; // 警示对话框

    private LoadingViewModel fundViewModel; //加载viewModel
    LinearLayout transBgLayout; //加载动画

    View rootView;
    /**
     * Set from currentTabPos when a changed order rebuilds the tabs.
     */
    int curTabPos = 1; // 拖动结果生效时的tab位置
    /**
     * True only while a reorder rebuilds the tabs, so a selection of tab 0 during that rebuild
     * does not raise the login prompt.
     */
    boolean tabSyncing = false; // 手动拖动tab时控制不执行onTabSelected
    LinearLayout bottomContainer;

    EditText searchEdit;
    RelativeLayout topContainer;

    /**
     * Private preferences file "drag", holding the tab order as a JSON array under "dragresult".
     */
    SharedPreferences dragPrefs; // 拖动结果本地存储

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Opened here, before onCreateView, because loadDragSettings reads it; if it were null the
        // order list would stay empty.
        dragPrefs = getActivity().getSharedPreferences("drag", Context.MODE_PRIVATE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so a refresh flag posted by another screen of that activity
        // reaches the observer set up in onCreateView.
        businessViewModel = new ViewModelProvider(requireActivity()).get(StatusViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters here: the saved order must be loaded before the popup titles and the pager
        // adapter are built from dragTabIds, and the popup and prompt dialog must exist before the
        // tab listener can use them.
        rootView = inflater.inflate(R.layout.fragment_cloud_business, container, false);

        LogUtils.log("LYG-Cloud", "<--------------onCreateView-------------->");
        loadDragSettings();
        initTopBar();
        initMorePopup();
        initTabLayout(1);
        loadGardenLogo(); // 加载园区图标
        // Every change of the shared flag, whatever its value, reloads the logo; tying the
        // observer to the view lifecycle drops it when the view is destroyed.
        businessViewModel.getRefreshFlag().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                loadGardenLogo(); // 加载园区图标
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log("LYG-Cloud", "<--------------onResume-------------->");
        LogUtils.log("LYG-Cloud", RadarState.needsRefresh + "<>");
        // needsRefresh is static and is set in onDestroy, so the first resume after a destroy clears the
        // radar flags and rebuilds the tabs at index 1. Resetting the flag first means later
        // resumes do not rebuild again.
        if (RadarState.needsRefresh) {
            RadarState.needsRefresh = false;
            resetRadarFlags();
            initTabLayout(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log("LYG-Cloud", "<--------------onDestroy-------------->");
        // Marks the static state so that the first onResume after this destroy clears the flags
        // and rebuilds the tabs.
        RadarState.needsRefresh = true;
        resetRadarFlags();
    }

    private void initTopBar() {
        // Built once per view and reused by the login prompt, which resets it before each show.
        promptDialog = new DialogBuilder(getActivity()).build();

        logo = rootView.findViewById(R.id.logo);

        searchLayout = rootView.findViewById(R.id.search_layout);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search page in the in-app web view, using a URL made of the server
                // host, the pages path and the page name.
                String url = ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "seachList.html";
                LogUtils.log("LYG-SEARCH", url);
                Intent intent = new Intent(getActivity(), DetailWebView.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });

        moreTab = (ImageButton) rootView.findViewById(R.id.more_tab);
        moreTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both grids are cleared and marked with the current tab first, so the popup shows
                // the latest selection each time it opens.
                dragDraggridview.clear();
                fixedDraggridview.clear();

                // 弹窗中默认选中当前Tab
                selectedPos = currentTabPos;
                dragDraggridview.setSelectedPosition(selectedPos);
                fixedDraggridview.setSelectedPosition(selectedPos);

                // Shown over the tab strip; closing it runs the dismiss listener that applies any
                // new order.
                popupWindow.showAtLocation(tabLayout, Gravity.TOP, 0, 0);
            }
        });
    }

    @SuppressLint("ResourceAsColor")
    private void initMorePopup() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View popView = inflater.inflate(R.layout.dialog_business_more, null, false);
        // Full-screen and focusable, so the back key dismisses it and triggers the dismiss
        // listener.
        popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);

        // 隐藏弹窗时，保存拖动结果
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 拖动结果有改变时，同步到顶部tab
                if (dragDraggridview.getDragArr().size() > 0 && !dragDraggridview.getDragArr().equals(dragTabIds)) {
                    tabSyncing = true;
                    // The new order is copied into the existing list and saved, the load flags are
                    // cleared, and the tabs are rebuilt at the same index. The tab at that index
                    // may now show a different id.
                    dragTabIds.clear();
                    dragTabIds.addAll(dragDraggridview.getDragArr());
                    saveDragResult(); // 将拖动结果保存至本地
                    resetRadarFlags();
                    initTabLayout(curTabPos = currentTabPos);
                    tabSyncing = false;
                    LogUtils.log("LYG-DRAG-5", new Gson().toJson(dragDraggridview.getDragArr()) + " < curTabPos >" + curTabPos + "  <>" + currentTabPos + "<tabClickTag>" + tabClickTag);
                }
            }

            // commit writes synchronously, so the order is stored before the dismiss callback
            // returns.
            private void saveDragResult() {
                SharedPreferences.Editor editor = dragPrefs.edit();
                editor.putString("dragresult", new Gson().toJson(dragTabIds));
                editor.commit();
                LogUtils.log("LYG-DRAG-9", "" + new Gson().toJson(dragTabIds));
            }
        });

        ConstraintLayout popContent = popView.findViewById(R.id.pop_content);
        ConstraintLayout popBase = popView.findViewById(R.id.pop_base);
        // A tap on the backdrop around the popup content closes the popup.
        popBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        RelativeLayout moreBaseLayout = popView.findViewById(R.id.more_base);

        RelativeLayout fixedLayout = popView.findViewById(R.id.no_move_ll);
        fixedDraggridview = new DragGridLayout(getContext(), null, 0, new DragGridLayout.OnDragItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Items in the fixed grid map one to one onto tabs 0 to 2, so the reported
                // position is used directly as the tab index.
                tabLayout.getTabAt(position).select();
                popupWindow.dismiss();
                dragDraggridview.clear();
                fixedDraggridview.clear();
                LogUtils.log("LYG-dragGridLayout2-CLICK", position + "<>");
            }
        });

        fixedDraggridview.setAllowDrag(false);
        List<String> fixedTabTitles = new ArrayList<>();
        fixedTabTitles.add("关注");
        fixedTabTitles.add("推荐");
        fixedTabTitles.add("本地");
        fixedDraggridview.setItems(fixedTabTitles, 1, currentTabPos);

        fixedLayout.addView(fixedDraggridview);

        dragDraggridview = new DragGridLayout(getContext(), null, 0, new DragGridLayout.OnDragItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // 每次点击item前，先进行判断数据赋值
                int pos = getPositionForTab(position);
                tabLayout.getTabAt(pos).select();
                popupWindow.dismiss();
                dragDraggridview.clear();
                fixedDraggridview.clear();
                LogUtils.log("LYG-dragGridLayout2-CLICK2", position + "<>" + pos);
            }
        });

        dragDraggridview.setAllowDrag(true);
        List<String> dragTabTitles = new ArrayList<>();
        // With no ids loaded, all six titles are shown in id order 3 to 8. Otherwise each id adds
        // its title in the saved order, and an id outside 3 to 8 adds nothing.
        if (dragTabIds.size() == 0) {
            dragTabTitles.add("园区");
            dragTabTitles.add("政策");
            dragTabTitles.add("产业");
            dragTabTitles.add("技术");
            dragTabTitles.add("创投");
            dragTabTitles.add("会展");
        } else {
            for (int i = 0; i < dragTabIds.size(); i++) {
                switch (dragTabIds.get(i)) {
                    case 3:
                        dragTabTitles.add("园区");
                        break;
                    case 4:
                        dragTabTitles.add("政策");
                        break;
                    case 5:
                        dragTabTitles.add("产业");
                        break;
                    case 6:
                        dragTabTitles.add("技术");
                        break;
                    case 7:
                        dragTabTitles.add("创投");
                        break;
                    case 8:
                        dragTabTitles.add("会展");
                        break;
                }
            }
            dragDraggridview.setDragArrBySaveLocal(dragTabIds);
        }
        dragDraggridview.setItems(dragTabTitles, 2, currentTabPos);

        moreBaseLayout.addView(dragDraggridview);
    }

    /**
     * 更换园区图标
     */
    private void loadGardenLogo() {
        // Fetches garden info, sending the app key as the userid parameter.
        RequestParams params = new RequestParams(ApiConstants.gardenInfoUrl());
        LoginRequest loginRequest = new LoginRequest();

        params.addParameter("userid", ApiConstants.APP_KEY);
        new ApiClient<>().request(getActivity(), loginRequest, params, new ApiClient.ResponseCallback() {
            @Override
            public void onError(Throwable error, int errorCode) {
                UserUtils.showToast(getActivity(), "服务器请求失败");
                Log.e("requestError", "" + error);
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.log("LYG-入住园区: ", response);
                // An empty response leaves the logo unchanged. Result "1" with a non-empty logo
                // path loads that path, result "1" with no path changes nothing, and any other
                // result passes an empty path with the bundled logo resource.
                if (!TextUtils.isEmpty(response)) {
                    GardenGXAllEntity gardenGXAllEntity = new Gson().fromJson(response, GardenGXAllEntity.class);
                    if (gardenGXAllEntity.getResult().equals("1")) {
                        if (!TextUtils.isEmpty(gardenGXAllEntity.getYqlogopath1())) {
                            ImageLoader.loadRounded(logo, gardenGXAllEntity.getYqlogopath1(), R.mipmap.tengyun_logo, R.mipmap.tengyun_logo, 0);
                        }
                    } else {
                        ImageLoader.loadRounded(logo, "", R.mipmap.tengyun_logo, R.mipmap.tengyun_logo, 0);
                    }
                }
            }

            @Override
            public void onNetError() {
                Log.e("netConnectError", "netConnectError");
            }
        });
    }

    /**
     * 弹出窗可以拖动，tab位置随之变化，
     * 所以从弹出窗中点击item时，根据item对应的类型匹配此时顶部tab的位置
     */
    private int getPositionForTab(int position) {
        // Searches the popup's current order for the value and returns its index plus 3, the first
        // draggable tab; e.g. order [5,4,6,7,8] and value 4 give tab 4. If nothing matches, the
        // result is tab 1.
        LogUtils.log("LYG-DRAG-6-1", new Gson().toJson(dragDraggridview.getDragArr()) + " <  >" + position);
        List<Integer> dragIds = dragDraggridview.getDragArr();
        for (int i = 0; i < dragIds.size(); i++) {
            if (position == dragIds.get(i)) {
                return i + 3;
            }
        }
        return 1;
    }

    private int getTabForPosition(int position) {
        // Works the other way: a tab position of 3 or more returns dragTabIds at position minus 3,
        // e.g. position 4 with [4,5,6,7,8] returns 5. Positions below 3 or past the end of the
        // list return 1.
        LogUtils.log("LYG-DRAG-6-2", new Gson().toJson(dragTabIds) + " <  >" + position);
        for (int i = 0; i < dragTabIds.size(); i++) {
            if (position - 3 == i) {
                return dragTabIds.get(i);
            }
        }
        return 1;
    }

    /**
     * 从Preferences读取拖动结果
     */
    private void loadDragSettings() {
        // Without preferences the list stays empty. An absent or "[]" saved order gives the
        // default ids 4 to 8, which leave out id 3; any other saved JSON array replaces the list.
        if (dragPrefs != null) {
            String savedOrder = dragPrefs.getString("dragresult", "");
            if (TextUtils.isEmpty(savedOrder) || savedOrder.equals("[]")) {
                dragTabIds.clear();
                dragTabIds.add(4);
                dragTabIds.add(5);
                dragTabIds.add(6);
                dragTabIds.add(7);
                dragTabIds.add(8);
                LogUtils.log("LYG-DRAG-8-2", savedOrder + "<>" + dragTabIds.size());
            } else {
                dragTabIds = new Gson().fromJson(savedOrder, new TypeToken<List<Integer>>() {
                }.getType());
                LogUtils.log("LYG-DRAG-8-1", savedOrder + "<>" + dragTabIds.size());
            }
            LogUtils.log("LYG-DRAG-8", savedOrder + "<>" + dragTabIds.size());
        }
    }

    /**
     * 重置雷达状态标记
     */
    private void resetRadarFlags() {
        // Clears the nine per-tab loaded flags, tabs 0 to 8, which are held statically and shared
        // beyond this fragment.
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

    private void initTabLayout(int position) {
        LogUtils.log("LYG-initTabLayout", position + "<--------------->");

        // A new adapter is made from the current dragTabIds on every call, so the pager follows
        // the latest order; it uses the activity's fragment manager.
        pagerAdapter = new CloudPagerAdapter(getActivity().getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, getContext(), dragTabIds);
        viewPager = rootView.findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        // Nine covers the three fixed tabs plus the six possible drag ids.
        viewPager.setOffscreenPageLimit(9);
        tabLayout = rootView.findViewById(R.id.tab);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // 默认颜色、选中颜色、指示条颜色
        tabLayout.setTabTextColors(ContextCompat.getColor(getContext(), R.color.font_normal), ContextCompat.getColor(getContext(), R.color.font_blue));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.font_blue));

        // A rebuild drops the listener of the last build, so each selection runs the check once.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.setupWithViewPager(viewPager);
        // This selection happens before the listener below is added, so it does not run the login
        // check; the position must be within the tab count, since getTabAt returns null otherwise.
        tabLayout.getTabAt(position).select();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtils.log("LYG-onTabSelected-0", currentTabPos + "<>" + tabClickTag + "<>" + tabSyncing);

                // Tab 0 needs a signed-in user. With an empty user id, and outside a reorder
                // rebuild, a non-cancelable prompt appears and the selection is not recorded;
                // choosing cancel reselects the last recorded tab.
                if (UserUtils.getUser(getActivity()).getUserid().equals("") && tab.getPosition() == 0 && !tabSyncing) {
                    promptDialog.setCancelable(false);
                    promptDialog.reset().setTitle("提示").setMessage("请先登录").setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.log("LYG-取消", currentTabPos + "");
                            tabLayout.getTabAt(currentTabPos).select();
                        }
                    }).setPositiveButton("去登录", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            CloudBusinessFragment.this.startActivity(intent);
                        }
                    }).show();
                } else {
                    // Records the selection, and positions above 2 are resolved to their drag id
                    // through getTabForPosition.
                    currentTabPos = tab.getPosition();
                    if (currentTabPos > 2) {
                        tabClickTag = getTabForPosition(currentTabPos); // 点击的是政策及之后的tab
                    } else {
                        tabClickTag = currentTabPos; // 点击的是关注，推荐，本地这三个常规tab
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        transBgLayout = rootView.findViewById(R.id.trans_bg);
        // The loading flag comes from an activity-scoped model: true shows the translucent loading
        // layer and false hides it.
        fundViewModel = new ViewModelProvider(requireActivity()).get(LoadingViewModel.class);
        fundViewModel.getLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                LogUtils.log("LYG-zhaoZiJinVM", "" + aBoolean);
                if (aBoolean) {
                    transBgLayout.setVisibility(View.VISIBLE);
                } else {
                    transBgLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    public void hideSoftKeyboard(Activity activity) { // 隐藏软键盘
        // Acts only when some view in the activity has focus, because its window token is needed;
        // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void toggleCircularReveal(final View circularView) {
        // The reveal is centred on the view and its radius is half the diagonal, so it reaches the
        // corners; e.g. a 300 by 400 view gives a centre of (150, 200) and a radius of 250. It
        // reads the measured size, so a view that has not been measured gives a radius of 0.
        int cx = (circularView.getMeasuredWidth()) / 2;//中心点坐标x
        int cy = (circularView.getMeasuredHeight()) / 2;//中心点坐标y
        float finalRadius = (float) Math.hypot(cx, cy);//斜边长度=半径

        // A visible view shrinks to radius 0 and becomes INVISIBLE when the animation ends; any
        // other view is made visible first and then grows from 0 to full radius.
        if (circularView.getVisibility() == View.VISIBLE) {
            //创建一个揭露动画，以圆形方式点击圆心逐渐消失
            Animator anim = ViewAnimationUtils.createCircularReveal(circularView, cx, cy, finalRadius, 0);
            anim.start();//播放动画
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    circularView.setVisibility(View.INVISIBLE);//动画结束后，此视图隐藏
                }
            });
        } else {
            //创建一个揭露动画，以圆形方式点击圆心由小逐渐变大
            Animator anim = ViewAnimationUtils.createCircularReveal(circularView, cx, cy, 0, finalRadius);
            // Made visible before the animation starts, so the growing circle can be seen.
            circularView.setVisibility(View.VISIBLE);//显示视图
            anim.start();
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
        }
    }
}
