/*
 * Shows one tab of a paged list of rows fetched by POST requests, with pull-to-refresh and
 * load-more, and lets the user collect, like, contact, delete or share a row. Rows live in
 * dataList, which the adapter also holds, so every callback edits dataList and then calls a notify
 * method to redraw. Actions that need a user go through checkLogin, which also writes the user id
 * into the static ApiConstants.APP_KEY that the later request methods read as their userid
 * parameter. The hosting ShangJiQuanActivity starts refreshes through the RefreshListener methods.
 * Static per-tab flags on that activity, cleared in onStop, limit the refresh shown in onResume to
 * one per resume.
 */
package cn.com.dordaza.tengyun.fragment;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.activities.LoginActivity;
import cn.com.dordaza.tengyun.enterprise.adapter.BaseRecyclerAdapter;
import cn.com.dordaza.tengyun.viewmodel.ShangJiQuanViewModel;
import cn.com.dordaza.tengyun.radar.model.CollectModel;
import cn.com.dordaza.tengyun.radar.model.ShangJiQuanModel;
import cn.com.dordaza.tengyun.radar.ui.SJQDetailActivity;
import cn.com.dordaza.tengyun.radar.ui.ShangJiQuanActivity;
import cn.com.dordaza.tengyun.radar.util.LinearDividerDecoration;
import cn.com.dordaza.tengyun.smallclass.util.KeyboardUtils;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.utils.LogUtils;
import cn.com.dordaza.tengyun.utils.UserUtils;
import cn.com.dordaza.tengyun.view.DialogBuilder;
import cn.com.dordaza.tengyun.view.SwipeRecyclerView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Call;

public class ShangJiQuanFragment extends BaseFragment implements ShangJiQuanActivity.RefreshListener, View.OnClickListener {
    /**
     * Argument key written by newInstance and read in onCreate to pick the tab.
     */
    private static final String SECTION_NUMBER_KEY = "section_number";
    ShangJiQuanViewModel viewModel;
    ConstraintLayout radarLayout;
    private DialogBuilder alertDialogBuilder;
    Dialog contactDialog;
    SwipeRecyclerView recyclerView;
    View emptyView;
    View rootView;
    /**
     * Tab index from the arguments; loadData maps it to the types parameter, and onResume and
     * onStop use it to pick a static flag. It stays 0 when no arguments were set.
     */
    int sectionNumber = 0;
    BaseRecyclerAdapter adapter;
    /**
     * The same list object is handed to the adapter in initViews, so changes made here are what
     * the adapter draws once a notify call runs.
     */
    ArrayList<ShangJiQuanModel.RowsBean> dataList = new ArrayList<ShangJiQuanModel.RowsBean>();
    /**
     * Last page requested. onRefresh sets it to 1, and each load-more increments it before the
     * request, so the first load-more after a refresh asks for page 2.
     */
    int pageNum = 0;
    String searchKeyword = "";
    PopupWindow sharePopup;
    /**
     * shareTitle and shareId are set from the tapped row before the share popup opens, and onClick
     * reads them later to build the shared link.
     */
    String shareTitle, shareType, shareId;
    private ShangJiQuanViewModel viewModelt;

    boolean hasLoaded = false;

    /**
     * Returns true when a user id is present; otherwise it shows a dialog whose positive button
     * opens LoginActivity, and it returns false.
     */
    private boolean checkLogin() {
        // This writes the global APP_KEY as a side effect. collect, uncollect, like and
        // sendMessage read APP_KEY, and they run only after this check has passed.
        ApiConstants.APP_KEY = UserUtils.getUser(getActivity()).getUserid();
        // An empty id, or one equal to this fixed string, counts as not logged in; loadData
        // applies the same test.
        if (TextUtils.isEmpty(ApiConstants.APP_KEY) || ApiConstants.APP_KEY.equals("dc929bce521c5fc8f116de9221304f53")) {
            //未登录
            alertDialogBuilder.reset().setTitle("提示").setMessage("请先登录").setNegativeButton("取消", null).setPositiveButton("去登录", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Runs from onCreateView, after onCreate has set viewModel, which the loading observer at the
     * end needs.
     */
    private void initViews() {
        radarLayout = rootView.findViewById(R.id.radar_constraintLayout);
        recyclerView = rootView.findViewById(R.id.recycle_view);
        // Adds an 8dp gap between rows, converted to pixels for the current screen.
        recyclerView.getRecyclerView().addItemDecoration(new LinearDividerDecoration(UserUtils.dp2px(getContext(), 8.0F)));
        recyclerView.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.getRecyclerView().setLayoutManager(manager);
        // Built once and reused; loadData attaches it as the empty view when a response leaves
        // dataList with no rows.
        emptyView = View.inflate(getContext(), R.layout.no_data, null);
        TextView tv_msg = emptyView.findViewById(R.id.tv_msg);
        tv_msg.setText("暂无数据");

        adapter = new BaseRecyclerAdapter(getContext(), dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnContactClickListener(new BaseRecyclerAdapter.OnContactClickListener() {
            @Override
            public void onContactClick(final int position, View view) {
                // A contact tap only opens the dialog after checkLogin passes, which also leaves
                // APP_KEY set for sendMessage.
                if (checkLogin()) {
                    showContactDialog(position);
                }
            }
        });
        adapter.setOnDeleteClickListener(new BaseRecyclerAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(final int position, View view) {
                // The row object is taken at tap time rather than the index, so deleteItem can
                // match it by id even if the list changes before the user confirms.
                final ShangJiQuanModel.RowsBean row = dataList.get(position);

                alertDialogBuilder.reset().setTitle("提示").setMessage("确认删除吗?").setNegativeButton("取消", null).setPositiveButton("确认", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        deleteItem(row);
                    }
                }).show();
            }
        });
        recyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // Pre-increment: with pageNum at 3 this requests page 4 and leaves pageNum at 4.
                // The error paths in loadData step it back on failure.
                loadData(++pageNum, false);
            }

            @Override
            public void onRefresh() {
                // Resets paging so that the next load-more asks for page 2.
                pageNum = 1;
                loadData(1, true);
            }
        });

        adapter.setOnCollectClickListener(new BaseRecyclerAdapter.OnCollectClickListener() {
            @Override
            public void onCollectClick(int position, View view, boolean isChecked) {
                if (checkLogin()) {
                    // The checkbox state decides the call: checked sends collect, unchecked sends
                    // uncollect.
                    if (isChecked) {
                        collect(position);
                    } else {
                        uncollect(position);
                    }
                } else {
                    // When not logged in, this redraws the row from its unchanged model, so the
                    // checkbox the user toggled returns to its earlier state.
                    adapter.notifyItemChanged(position);
                }
            }
        });
        adapter.setOnLikeClickListener(new BaseRecyclerAdapter.OnLikeClickListener() {
            @Override
            public void onLikeClick(int position, View view, boolean isChecked) {
                if (checkLogin()) {
                    if (isChecked) {
                        // Only a check sends a request; unchecking the like box makes no call and
                        // leaves the model unchanged.
                        like(position);
                    }
                } else {
                    adapter.notifyItemChanged(position);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {

                if (checkLogin()) {
                    Intent intent = new Intent(getActivity(), SJQDetailActivity.class);
                    // The row goes into the intent as an extra, which compiles only because
                    // RowsBean implements Serializable or Parcelable.
                    intent.putExtra("data", dataList.get(position));
                    ActivityOptions.makeSceneTransitionAnimation(getActivity(), Pair.create(v, "sjqd"));
                    startActivity(intent);
                }
            }
        });
        adapter.setOnShareClickListener(new BaseRecyclerAdapter.OnShareClickListener() {
            @Override
            public void onShareClick(int position, View view) {
                if (checkLogin()) {
                    // The title and id are stored in fields because onClick builds the shared link
                    // later, after the user picks a target in the popup.
                    shareTitle = dataList.get(position).getName();
                    shareId = dataList.get(position).getId();
                    showSharePopup();
                }
            }
        });

        // Created after the listeners are registered. It is still ready in time, because those
        // listeners use it only when a row is tapped.
        alertDialogBuilder = new DialogBuilder(getActivity()).build();


        // Because the ViewModel is scoped to the activity, every tab observes the same loading
        // value. A true value turns on the refresh indicator, and false is ignored.
        viewModel.getLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    recyclerView.setRefreshing(true);
                }
            }
        });


    }

    /**
     * A new popup is inflated on each call, and the sharePopup field always holds the newest one,
     * which the cancel button dismisses.
     */
    private void showSharePopup() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.popupwindow_share, null, false);
        // The last argument makes the popup focusable, so it takes focus while shown.
        sharePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePopup.setAnimationStyle(R.style.PopupWindowAnimation);
        // Anchored at the bottom of the fragment's root view.
        sharePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        LinearLayout lr_wx = view.findViewById(R.id.lr_wx);
        LinearLayout lr_qq = view.findViewById(R.id.lr_qq);
        LinearLayout lr_qzone = view.findViewById(R.id.lr_qzone);
        LinearLayout lr_friend = view.findViewById(R.id.lr_friend);
        LinearLayout lr_cancel = view.findViewById(R.id.lr_cancel);
        lr_wx.setOnClickListener(this);
        lr_qq.setOnClickListener(this);
        lr_qzone.setOnClickListener(this);
        lr_friend.setOnClickListener(this);
        lr_cancel.setOnClickListener(this);
    }

    /**
     * 弹出联系对话框
     */
    private void showContactDialog(int position) {
        // A new dialog is built on each call. The field keeps the latest one so the sendMessage
        // callback can dismiss it after a successful send.
        contactDialog = new Dialog(getContext(), R.style.AlertDialogStyle);
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_contact, null);
        TextView contact_tv = view.findViewById(R.id.btn_contact);
        TextView tophone_tv = view.findViewById(R.id.btn_tophone);
        EditText userContent = view.findViewById(R.id.content_et);
        LinearLayout phoneLayout = view.findViewById(R.id.phone_ll);
        RelativeLayout relativeLayout = view.findViewById(R.id.content_ll);
        // Tapping the content area makes the EditText focusable, focuses it and asks the input
        // method to show the keyboard.
        relativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                userContent.setFocusable(true);
                userContent.setFocusableInTouchMode(true);
                userContent.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(userContent, 0);
            }
        });
        //联系
        contact_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //发送内容
                if (!TextUtils.isEmpty(userContent.getText().toString())) {
                    sendMessage(position, userContent.getText().toString());
                    KeyboardUtils.hideKeyboard(getContext(), contact_tv);
                } else {
                    showToast("请输入内容");
                }

            }
        });
        tophone_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callPhone(dataList.get(position).getPhone());
            }
        });
        // The phone row is hidden when the row has no phone number or its status is "1", so the
        // call button is only reachable otherwise.
        if (TextUtils.isEmpty(dataList.get(position).getPhone()) || dataList.get(position).getStatus().equals("1")) {
            phoneLayout.setVisibility(View.GONE);
        }
        contactDialog.setContentView(view);

        // Any touch that reaches the dialog's decor view hides the soft keyboard.
        contactDialog.getWindow().getDecorView()
                .setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        InputMethodManager imm = (InputMethodManager) contactDialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(contactDialog.getWindow().getDecorView().getWindowToken(), 0);
                        // Returning false leaves the touch unconsumed, so normal handling
                        // continues after the keyboard is hidden.
                        return false;
                    }
                });
        contactDialog.show();
    }

    /**
     * Sends the row's id and name as tender and title. The callback uses the index captured at
     * call time to update that position in dataList.
     */
    private void uncollect(int position) {
        OkHttpUtils.post().url(ApiConstants.getUncollectUrl())
                .addParams("userid", ApiConstants.APP_KEY)
                .addParams("tender", dataList.get(position).getId())
                .addParams("title", dataList.get(position).getName())
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        CollectModel collectModel = new com.google.gson.Gson().fromJson(response, CollectModel.class);
                        // Only result "1" changes the model: the collect count drops by one and
                        // issc goes to 0, so a count of 5 becomes 4. The row is redrawn in every
                        // case.
                        if (collectModel.getResult().equals("1")) {
                            dataList.get(position).setSccount(dataList.get(position).getSccount() - 1);
                            dataList.get(position).setIssc(0);
                        }
                        adapter.notifyItemChanged(position);
                    }

                    // An error redraws the row too, which restores its checkbox.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        adapter.notifyItemChanged(position);
                    }
                });
    }

    private void collect(int position) {
        // Mirrors uncollect, but on success it adds one to sccount and sets issc to 1.
        OkHttpUtils.post().url(ApiConstants.getCollectUrl())
                .addParams("userid", ApiConstants.APP_KEY)
                .addParams("tender", dataList.get(position).getId())
                .addParams("title", dataList.get(position).getName())
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        CollectModel collectModel = new com.google.gson.Gson().fromJson(response, CollectModel.class);
                        // If the result is not "1", the model is left as it was, and the redraw
                        // below unchecks the box again.
                        if (collectModel.getResult().equals("1")) {
                            dataList.get(position).setSccount(dataList.get(position).getSccount() + 1);
                            dataList.get(position).setIssc(1);
                        }
                        adapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        adapter.notifyItemChanged(position);
                    }
                });
    }

    /**
     * Likes a row. status is fixed at "0", and types and website are sent empty.
     */
    private void like(int position) {
        OkHttpUtils.post().url(ApiConstants.getLikeUrl())
                .addParams("status", "0")
                .addParams("types", "")
                .addParams("website", "")
                .addParams("userid", ApiConstants.APP_KEY)
                .addParams("tender", dataList.get(position).getId())
                .addParams("title", dataList.get(position).getName())
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        CollectModel collectModel = new com.google.gson.Gson().fromJson(response, CollectModel.class);
                        if (collectModel.getResult().equals("1")) {
                            // On result "1" the like count goes up by one, so 12 becomes 13, and
                            // isdz becomes 1.
                            dataList.get(position).setDzcount(dataList.get(position).getDzcount() + 1);
                            dataList.get(position).setIsdz(1);
                        }
                        adapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        adapter.notifyItemChanged(position);
                    }
                });
    }


    /**
     * Stores the index under SECTION_NUMBER_KEY in the bundle passed to setArguments(). onCreate
     * reads it back from getArguments().
     */
    public static ShangJiQuanFragment newInstance(int index) {
        ShangJiQuanFragment fragment = new ShangJiQuanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(SECTION_NUMBER_KEY, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * APP_KEY here is whatever value was last written by checkLogin, loadData or onClick, since
     * this path runs no login check.
     */
    private void deleteItem(final ShangJiQuanModel.RowsBean row) {
        OkHttpUtils.post().url(ApiConstants.getDeleteUrl())
                .addParams("id", row.getId())
                .addParams("userid", ApiConstants.APP_KEY).build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        CollectModel collectModel = new com.google.gson.Gson().fromJson(response, CollectModel.class);
                        if (collectModel.getResult().equals("1")) {
                            // Removes by id and then redraws the whole list, because every
                            // later row shifts up by one.
                            dataList.removeIf(item -> item.getId().equals(row.getId()));
                            showToast("删除成功");
                        } else {
                            showToast("删除失败");
                        }

                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("删除失败");
                    }
                });
    }

    //展示toast
    public void showShortToast(String msg) {
        // Used by shareListener to show the share error text; other messages in this class go
        // through showToast.
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * type ：1微信好友，2微信朋友圈，3qq,4qq空间
     *
     * @param type
     * @param url
     * @param title
     */
    public void jumpShare(String type, String url, String title) {
        shareType = type;
        // Stays null for any type code other than "1" to "4".
        SHARE_MEDIA mShareType = null;
        if (type.equals("3")) {
            mShareType = SHARE_MEDIA.QQ;
        } else if (type.equals("1")) {
            mShareType = SHARE_MEDIA.WEIXIN;
        } else if (type.equals("2")) {
            mShareType = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (type.equals("4")) {
            mShareType = SHARE_MEDIA.QZONE;
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription("点击查看更多");//描述
        web.setThumb(new UMImage(getContext(), R.mipmap.ic_launcher));//本地缩略图
        // The thumbnail is the app launcher icon, and results come back through shareListener.
        new ShareAction(getActivity()).setPlatform(mShareType)
                .withMedia(web).setCallback(shareListener).share();
    }

    //分享回调
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        // Of the four callbacks, only an error gives feedback, showing the throwable's message as
        // a short toast.
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            showShortToast(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 当前分类尚未刷新时自动刷新
     */
    @Override
    public void onResume() {
        super.onResume();
        // Sections 0–3 each have their own static flag on ShangJiQuanActivity. The flag is set
        // straight after the refresh starts, so this fires once until onStop clears it. Any other
        // index never refreshes here.
        switch (sectionNumber) {
            case 0:
                if (!ShangJiQuanActivity.firstTabRefreshed) {
                    recyclerView.setRefreshing(true);
                    ShangJiQuanActivity.firstTabRefreshed = true;
                }
                break;
            case 1:
                if (!ShangJiQuanActivity.secondTabRefreshed) {
                    recyclerView.setRefreshing(true);
                    ShangJiQuanActivity.secondTabRefreshed = true;
                }
                break;
            case 2:
                if (!ShangJiQuanActivity.thirdTabRefreshed) {
                    recyclerView.setRefreshing(true);
                    ShangJiQuanActivity.thirdTabRefreshed = true;
                }
                break;
            case 3:
                if (!ShangJiQuanActivity.fourthTabRefreshed) {
                    recyclerView.setRefreshing(true);
                    ShangJiQuanActivity.fourthTabRefreshed = true;
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Reloads the user id into APP_KEY before building the link, so the link carries the
        // current user.
        ApiConstants.APP_KEY = UserUtils.getUser(getContext()).getUserid();
        String title = shareTitle;
        // For example, with shareId "42" and user "u7", the link ends with
        // radarShangjiDetail.html?flag=1&id=42&userid=u7 after the secondary host and pages path.
        String url = ApiConstants.SERVER_HOST_SECONDARY + ApiConstants.PAGES_PATH_SECONDARY + "radarShangjiDetail.html?flag=1&id=" + shareId + "&userid=" + ApiConstants.APP_KEY;
        // Maps each popup button to a jumpShare code: lr_wx to "1", lr_friend to "2", lr_qq to "3"
        // and lr_qzone to "4". lr_cancel only dismisses the popup.
        switch (view.getId()) {
            case R.id.lr_wx:
                jumpShare("1", url, title);
                break;
            case R.id.lr_qq:
                jumpShare("3", url, title);
                break;
            case R.id.lr_qzone:
                jumpShare("4", url, title);
                break;
            case R.id.lr_friend:
                jumpShare("2", url, title);
                break;
            case R.id.lr_cancel:
                sharePopup.dismiss();
                break;
        }
    }

    /**
     * 清除当前分类的已刷新标记
     */
    @Override
    public void onStop() {
        super.onStop();
        // Clearing the flag lets onResume refresh this tab again on its next call.
        switch (sectionNumber) {
            case 0:
                ShangJiQuanActivity.firstTabRefreshed = false;
                break;
            case 1:
                ShangJiQuanActivity.secondTabRefreshed = false;
                break;
            case 2:
                ShangJiQuanActivity.thirdTabRefreshed = false;
                break;
            case 3:
                ShangJiQuanActivity.fourthTabRefreshed = false;
                break;
        }
    }

    @Override
    public void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is the owner, so every fragment that passes it gets the same ViewModel
        // instance.
        viewModel = new ViewModelProvider(getActivity()).get(ShangJiQuanViewModel.class);
        // Without arguments, sectionNumber keeps its default of 0, the first tab.
        if (getArguments() != null) {
            sectionNumber = getArguments().getInt(SECTION_NUMBER_KEY);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be ShangJiQuanActivity; any other host throws
        // ClassCastException here.
        ShangJiQuanActivity shangJiQuanActivity = (ShangJiQuanActivity) context;
        // Registers this fragment so the activity can call refresh and refreshWithKeyword on it.
        shangJiQuanActivity.setRefreshListener(this);
    }

    @SuppressLint({"ResourceAsColor", "ResourceType"})
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated before initViews, because initViews finds every view through
        // rootView.
        rootView = inflater.inflate(R.layout.fragment_shangjiquan, container, false);
        initViews();
        return rootView;
    }


    private void releaseResources() {

    }

    //发送内容
    private void sendMessage(int position, String content) {
        // With an empty list there is no row to address, so nothing is sent.
        if (dataList.size() == 0) {
            return;
        }
        // Sends the row id, the current user, the row's own userid as linkid and the typed text.
        OkHttpUtils.post().url(ApiConstants.getContactUrl())
                .addParams("id", dataList.get(position).getId())
                .addParams("userid", ApiConstants.APP_KEY)
                .addParams("linkid", dataList.get(position).getUserid())
                .addParams("content", content)
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onResponse(String json, int id) {
                        // Only result "1" counts as sent; the dialog then closes.
                        CollectModel collectModel = new com.google.gson.Gson().fromJson(json, CollectModel.class);
                        if (!collectModel.getResult().equals("1")) {
                            showToast("发送失败");
                            return;
                        }
                        showToast("发送成功");
                        contactDialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("发送失败");
                    }
                });
    }

    /**
     * The page argument and isLoadNew decide how the response is merged: page 1 replaces dataList,
     * and later pages append to it.
     */
    private void loadData(final int page, final boolean isLoadNew) {

        String type = "";
        // Tab 0 sends an empty type, tabs 1 to 3 send "1" to "3", and any other index also sends
        // an empty type.
        switch (sectionNumber) {
            case 0: {
                type = "";
                break;
            }
            case 1: {
                type = "1";
                break;
            }
            case 2: {
                type = "2";
                break;
            }
            case 3: {
                type = "3";
                break;
            }
        }
        // Unlike checkLogin, a missing user shows no dialog here; the list is still requested,
        // with an empty userid.
        ApiConstants.APP_KEY = UserUtils.getUser(getContext()).getUserid();
        String userid = "";
        if (!TextUtils.isEmpty(ApiConstants.APP_KEY) && !ApiConstants.APP_KEY.equals("dc929bce521c5fc8f116de9221304f53")) {
            userid = ApiConstants.APP_KEY;
        }

        // The name filter comes from the static ShangJiQuanActivity.searchName, and pageSize is
        // fixed at 10 to match the size check below.
        OkHttpUtils.post().url(ApiConstants.getShangJiQuanListUrl())
                .addParams("userid", userid)
                .addParams("types", type)
                .addParams("pageNum", "" + page)
                .addParams("pageSize", "10")
                .addParams("name", ShangJiQuanActivity.searchName)
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.log("SJQ", "--onError---" + e.getMessage());
                        // A failed load-more steps the counter back, so the next one asks for
                        // that page again.
                        if (!isLoadNew) pageNum--;
                        recyclerView.complete();
                        recyclerView.setErrorMessage("暂时搜不到数据~");
                    }

                    @Override
                    public void onResponse(String json, int id) {
                        LogUtils.log("SJQ-onResponse", json);
                        // Stops the refresh or load-more indicator before the body is parsed, so
                        // it stops even if parsing throws.
                        recyclerView.complete();
                        try {
                            ShangJiQuanModel shangJiQuanModel = new com.google.gson.Gson().fromJson(json, ShangJiQuanModel.class);
                            // dataList is cleared before the result is checked, so a first page
                            // with any result other than "1" leaves the list empty and shows
                            // emptyView.
                            if (page == 1) {
                                dataList.clear();
                            }
                            if (shangJiQuanModel.getResult().equals("1")) {
                                LogUtils.log("SJQ", "-----Requset------" + page);
                                dataList.addAll(shangJiQuanModel.getRows());
                                adapter.notifyDataSetChanged();
                                // A short page means there are no more rows. With pageSize 10, a
                                // page of 7 rows shows the no-more footer, while a full page of 10
                                // allows another load-more.
                                if (shangJiQuanModel.getRows().size() < 10) {
                                    recyclerView.showNoMore("暂时没有更新了！");
                                }
                            } else {
                                recyclerView.showNoMore("暂时没有更新了！");
                                if (dataList.size() == 0)
                                    recyclerView.setEmptyView(emptyView);

                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or applying a first page drops all
                            // loaded rows; a later page keeps them and, as after a failed request,
                            // is asked for again at the next load-more.
                            if (page == 1) dataList.clear();
                            // A refresh only shows the no-more footer. A load-more also steps
                            // pageNum back, so it mirrors onError.
                            if (isLoadNew) {
                                recyclerView.showNoMore("暂时没有更新了！");
                            } else {
                                pageNum--;
                                recyclerView.setErrorMessage("暂时搜不到数据~");
                            }
                            if (dataList.size() == 0)
                                recyclerView.setEmptyView(emptyView);

                            adapter.notifyDataSetChanged();
                        }

                    }
                });
    }

    @Override
    public void refresh() {
        // Only turns on the refresh indicator; loading itself goes through the OnLoadListener set
        // in initViews.
        recyclerView.setRefreshing(true);
    }

    @Override
    public void refreshWithKeyword(String key_word) {
        // The keyword is kept in searchKeyword. The list request takes its name filter from
        // ShangJiQuanActivity.searchName instead.
        searchKeyword = key_word;
        recyclerView.setRefreshing(true);
    }
}
