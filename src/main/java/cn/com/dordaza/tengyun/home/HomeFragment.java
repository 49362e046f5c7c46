/*
 * Drives the home tab. On creation it sets the shared request key ApiConstants.APP_KEY from the
 * stored user, asks the server whether the user lives in a garden, and then shows either a
 * no-garden list or one of two resident layouts chosen by modelId ("0" standard, any other value
 * the 私董会 layout). Each section has its own request whose callback parses JSON with Gson, stores
 * the result in a field and rebuilds a RecyclerView adapter; list arrays are cut from the raw body
 * with countChar and indexAfterNthBracket. loginState and fromHidden change on residence updates
 * and on hide/show, and they gate the notice ticker that noticeHandler runs between onStart and
 * onStop.
 */
package cn.com.dordaza.tengyun.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.activities.CloudBankIndexActivity;
import cn.com.dordaza.tengyun.activities.CloudBusinessActivity;
import cn.com.dordaza.tengyun.activities.CloudFWListActivity;
import cn.com.dordaza.tengyun.activities.CloudFWOrderActivity;
import cn.com.dordaza.tengyun.activities.CloudGXListActivity;
import cn.com.dordaza.tengyun.activities.CloudGXOrderActivity;
import cn.com.dordaza.tengyun.activities.CloudListActivity;
import cn.com.dordaza.tengyun.activities.CloudReadListActivity;
import cn.com.dordaza.tengyun.activities.CloudServiceActivity;
import cn.com.dordaza.tengyun.activities.CloudVideoListActivity;
import cn.com.dordaza.tengyun.activities.CloudYQListActivity;
import cn.com.dordaza.tengyun.activities.CloudZCPolicyActivity;
import cn.com.dordaza.tengyun.activities.CloudZSNEWSListActivity;
import cn.com.dordaza.tengyun.activities.CloudZSReadEditActivity;
import cn.com.dordaza.tengyun.activities.CloudZSReadListActivity;
import cn.com.dordaza.tengyun.activities.CloudZSVideoListActivity;
import cn.com.dordaza.tengyun.activities.CloudZSYQListActivity;
import cn.com.dordaza.tengyun.activities.CloudZSZCPolicyActivity;
import cn.com.dordaza.tengyun.activities.DetailWebView;
import cn.com.dordaza.tengyun.activities.LoginActivity;
import cn.com.dordaza.tengyun.activities.MainActivity;
import cn.com.dordaza.tengyun.activities.NoticeListActivity;
import cn.com.dordaza.tengyun.activities.QiYeNumberActivity;
import cn.com.dordaza.tengyun.activities.YQenterpriseActivity;
import cn.com.dordaza.tengyun.activities.ZBPolicyActivity;
import cn.com.dordaza.tengyun.adapter.FwAdapter;
import cn.com.dordaza.tengyun.adapter.GardenAdapter2;
import cn.com.dordaza.tengyun.adapter.LabelAdapter;
import cn.com.dordaza.tengyun.adapter.ReadAdapter;
import cn.com.dordaza.tengyun.adapter.YqAdapter;
import cn.com.dordaza.tengyun.adapter.YqNewsAdapter;
import cn.com.dordaza.tengyun.bean.GardenEntity;
import cn.com.dordaza.tengyun.bean.GardenGXAllEntity;
import cn.com.dordaza.tengyun.bean.GardenGXEntity;
import cn.com.dordaza.tengyun.bean.GardenGXEntity1;
import cn.com.dordaza.tengyun.bean.GardenNoticeEntity;
import cn.com.dordaza.tengyun.bean.LoginRequest;
import cn.com.dordaza.tengyun.bean.MyReadListBean;
import cn.com.dordaza.tengyun.bean.SixModel;
import cn.com.dordaza.tengyun.bean.UserEntity;
import cn.com.dordaza.tengyun.net.ApiClient;
import cn.com.dordaza.tengyun.radar.model.SJQNumModel;
import cn.com.dordaza.tengyun.radar.ui.QiFuActivity;
import cn.com.dordaza.tengyun.radar.util.FilterGridSpacingThreeColumns;
import cn.com.dordaza.tengyun.smallclass.util.ImageLoader;
import cn.com.dordaza.tengyun.smallclass.ZSSmallEditDetailActivity;
import cn.com.dordaza.tengyun.smallclass.util.PlayVideoActivity;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.utils.FragmentListener;
import cn.com.dordaza.tengyun.utils.LogUtils;
import cn.com.dordaza.tengyun.utils.PrefUtils;
import cn.com.dordaza.tengyun.utils.StringUtils;
import cn.com.dordaza.tengyun.utils.UserUtils;
import cn.com.dordaza.tengyun.view.DialogBuilder;
import cn.com.dordaza.tengyun.view.SwipeRecyclerView;
import cn.com.dordaza.tengyun.view.VerticalMarqueeLayout;
import cn.com.dordaza.tengyun.viewmodel.StatusViewModel;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.xutils.http.RequestParams;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * The fragment is also the banner click listener and the shared click listener for the tiles that
 * initViews registers; onClick tells those tiles apart by view id.
 */
public class HomeFragment extends Fragment implements com.youth.banner.listener.OnBannerListener, View.OnClickListener, Serializable {
    /**
     * Set in onCreateView from UserUtils. Its user id decides APP_KEY and its phone goes into
     * several page URLs, so it must be assigned before any click or refresh runs.
     */
    private UserEntity userInfo;
    private FragmentListener activityListener;
    private View rootView;
    private Banner banner;
    /**
     * Holds the last parsed garden response. checkResidentStatus, refreshMessageCount and both
     * garden-info requests overwrite it, and initBanner reads its carousel image list from
     * whatever response was stored last.
     */
    private GardenGXAllEntity gardenInfo;
    /**
     * Read list for the 私董会 layout. setupReadList's click handler indexes its rows, so it must be
     * assigned before that adapter is built.
     */
    private MyReadListBean readListBean;

    private FrameLayout topLayout;
    ConstraintLayout marqueeLayout;
    RelativeLayout relativeLayout;

    private LinearLayout gardenLayout;
    private LinearLayout gardenZsLayout;
    private ConstraintLayout gardenSection;
    private ConstraintLayout gardenZsSection;
    private ConstraintLayout rentSection;
    private RecyclerView gardenRecycler;
    private RecyclerView rentRecycler;
    private LinearLayout yqLayout;
    private LinearLayout yqZsLayout;
    private ConstraintLayout yqNewsSection;
    private ConstraintLayout yqNewsZsSection;
    private RecyclerView yqNewsZsRecycler;
    private View divider;
    private View dividerZs;
    private View divider2;
    private View divider2Zs;
    private RecyclerView yqNewsRecycler;
    private RecyclerView readRecycler;
    private DialogBuilder dialogHelper;
    private DialogBuilder cancelFollowDialog;
    private LinearLayout policyLayout;
    private LinearLayout policyZsLayout;
    private LinearLayout bidPolicyLayout;
    private LinearLayout bidPolicyZsLayout;
    private LinearLayout yqMoreLayout;
    private LinearLayout yqMoreZsLayout;
    private LinearLayout gxEditLayout;
    private LinearLayout gxEditZsLayout;
    private LinearLayout czEditLayout;
    private LinearLayout videoLayout;
    private LinearLayout videoZsLayout;
    private LinearLayout readLayout;
    private LinearLayout readZsLayout;
    private LinearLayout bankLayout;
    private LinearLayout qiyeLayout;

    private TextSwitcher noticeSwitcher;
    private TextSwitcher noticeSwitcher2;
    private SwipeRecyclerView noCloudRecycler;
    private NoCloudAdapter noCloudAdapter;
    private ImageView jcfuBgImage;
    private ImageView jcfuZsImage;
    private ImageView yqZsImage;
    private ImageView yqBgImage;
    private ImageView qyfuZsImage;
    private ImageView qyfuBgImage;
    private ImageView qyfuImage;
    private TextView gxMsgText;
    private TextView yqMsgText;
    private TextView yqMsgZsText;

    private ImageView cloudNoticeImage;

    private TextView fwMsgText;
    private TextView gxMsgZsText;
    ImageView digitalImage;

    private TextView noticeEmptyText;

    private ArrayList<MyReadListBean.Info> readInfos;

    private TextView yqNameText;
    /**
     * Set to 1 once the server reports residence or a move-in succeeds, and back to 0 after an
     * exit or a non-resident reply. onHiddenChanged restarts the notice ticker only when it is 1.
     */
    private int loginState = 0;

    /**
     * 0为标准布局，1为私董会布局
     */
    private String modelId = "0";
    /**
     * 页面隐藏时为0，由隐藏切换为显示时为1
     */
    private int fromHidden = 0;

    /**
     * Rebuilt on each initBanner call with four local resource URIs, which are used when the
     * garden supplies no carousel images.
     */
    private ArrayList<String> bannerUrls;
    private ArrayList<String> bannerLocalUrls;
    StatusViewModel statusViewModel;
    RecyclerView zcRecycler;

    LinearLayout businessLayout;

    CategoryAdapter categoryAdapter;
    /**
     * Stays null until the first successful notice response. It is passed whole to
     * NoticeListActivity when the notice bar is tapped.
     */
    private ArrayList<GardenNoticeEntity> noticeList;
    private ArrayList<GardenGXEntity> gardenList;
    private ArrayList<GardenGXEntity> rentList;
    private ArrayList<GardenGXEntity> yqNewsList;
    /**
     * Backing data of NoCloudAdapter, which reads this field directly; getItemCount reports 0
     * while it is null.
     */
    private ArrayList<GardenGXEntity> noCloudList;
    private ArrayList<GardenGXEntity1> yqNewsZsList;
    /**
     * Counts ticker steps and is never reset. Each step reduces it modulo the title count to pick
     * an entry.
     */
    int noticeIndex = 0;
    /**
     * showNotices fills this with one two-line title entry per notice. noticeTimes holds the
     * matching two-line dates at the same index, so both lists must be cleared and filled
     * together.
     */
    List<String> noticeTitles = new ArrayList<>();
    List<String> noticeTimes = new ArrayList<>();
    /**
     * Never assigned, so it holds the int default 0, which is the what value handleMessage checks.
     * Giving it another value would make the handler ignore the messages sent with it.
     */
    static int MSG_SCROLL_TEXT;
    /**
     * Shared with CategoryAdapter by reference. loadCategories clears and refills this same list,
     * so the adapter sees the new rows after notifyDataSetChanged.
     */
    List<SixModel.RowsBean> categoryRows = new ArrayList<>();
    /**
     * Nine tile colours, which CategoryAdapter cycles through by position modulo 9.
     */
    int[] categoryColors = {R.color.zc_1, R.color.zc_2, R.color.zc_3, R.color.zc_4, R.color.zc_5, R.color.zc_6, R.color.zc_7, R.color.zc_8, R.color.zc_9};

    /**
     * Only calls super; the ticker is stopped in onStop.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * A stored refresh flag of "1" triggers one residence recheck and is then reset to "0", so
     * later resumes skip the recheck until something sets the flag again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (PrefUtils.getRefreshFlag(getActivity())
                .equals("1")) {
            checkResidentStatus();
            PrefUtils.setRefreshFlag(getActivity(), "0");
        }
        // fromHidden stays 1 after the fragment is shown again. Every later resume therefore
        // re-derives APP_KEY from the user, falling back to the fixed key when the user id is
        // empty.
        if (fromHidden == 1) {
            if (TextUtils.isEmpty(userInfo.getUserid())) {
                ApiConstants.APP_KEY = "dc929bce521c5fc8f116de9221304f53";
            } else {
                ApiConstants.APP_KEY = userInfo.getUserid();
            }
        }
    }

    /**
     * Paired with onStop, which removes the pending ticker messages, so the ticker only runs while
     * the fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        startNoticeScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopNoticeScroll();
    }

    /* 启动通知条滚动 */
    public void startNoticeScroll() {
        if (noticeHandler != null) {
            noticeHandler.sendEmptyMessage(MSG_SCROLL_TEXT);
        }
    }

    /* 禁用滚动 */
    public void stopNoticeScroll() {
        if (noticeHandler != null) {
            noticeHandler.removeMessages(MSG_SCROLL_TEXT);
        }
    }

    TimerTask noticeTimerTask = new TimerTask() {
        @Override
        public void run() {
        }
    };
    /**
     * This no-argument Handler is bound to the Looper of the thread that constructs the fragment.
     */
    Handler noticeHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Matches MSG_SCROLL_TEXT, whose value is the default 0.
            if (msg.what == 0) {
                // With no titles, nothing is shown and no next tick is scheduled. The chain then
                // stays stopped until startNoticeScroll or showNotices sends another message.
                if (noticeTitles.size() > 0) {
                    // Wraps around the list: with 3 titles and noticeIndex 4, the index is 4 % 3 =
                    // 1, the second entry. Both switchers use the same index, so a title and its
                    // dates stay together.
                    int index = noticeIndex % noticeTitles.size();
                    noticeSwitcher.setText(noticeTitles.get(index));
                    noticeSwitcher2.setText(noticeTimes.get(index));
                    noticeIndex++;
                    // Schedules the next step 3000 ms later, which keeps the ticker rotating.
                    noticeHandler.sendEmptyMessageDelayed(MSG_SCROLL_TEXT, 3000);
                }
            }
        }
    };

    /**
     * Most branches open an activity with the NEW_TASK and CLEAR_TOP flags. The policy entries
     * first check for a real login, and the top bar asks for confirmation before leaving the
     * garden.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_top:
                //退出园区
                if (userInfo.getIsleave() != null && !userInfo.getIsleave().equals("")) {
                    if (userInfo.getIsleave().equals("1")) {
                        return;
                    } else {
                        // dialogHelper, built once in onCreateView, is reused for each prompt; it
                        // is reset before each new configuration.
                        dialogHelper.reset().setTitle("提示")
                                .setMessage("确定退出园区吗？")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        exitGarden();
                                    }
                                })
                                .show();
                    }
                } else {
                    dialogHelper.reset().setTitle("提示")
                            .setMessage("确定退出园区吗？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    exitGarden();
                                }
                            })
                            .show();
                }
                break;
            case R.id.iv_jcfu_zs:
                // The "sc_donw" extra set to "1" is also sent by the iv_qyfu branch. The plain
                // base-service tile opens the same activity without it.
                Intent serviceIntent = new Intent(getContext(), CloudServiceActivity.class);
                serviceIntent.putExtra("sc_donw", "1");
                serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(serviceIntent);
                break;
            case R.id.iv_qyfu_zs:
                //企业服务
                Intent intent = new Intent(getContext(), DetailWebView.class);
                // The page URL carries APP_KEY and the user's phone as query parameters and does
                // not encode them.
                intent.putExtra("url", ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "ZSCulture.html?state=4&userid=" + ApiConstants.APP_KEY + "&tele="+userInfo.getPhone());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.iv_jcfu_bg:
                //基础服务
                Intent jcfuIntent = new Intent(getContext(), CloudServiceActivity.class);
                jcfuIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(jcfuIntent);
                break;
            case R.id.iv_qyfu:
                //企业服务
                Intent qyfuIntent = new Intent(getContext(), CloudServiceActivity.class);
                qyfuIntent.putExtra("sc_donw", "1");
                qyfuIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(qyfuIntent);
                break;
            case R.id.iv_yqqy_bg:
                //园区企业
                Intent yqqyIntent = new Intent(getContext(), YQenterpriseActivity.class);
                yqqyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(yqqyIntent);
                break;
            case R.id.iv_yqqy_zs:
                //园区领导
                Intent zsIntent = new Intent(getContext(), DetailWebView.class);
                // Uses the same URL pattern as the enterprise page but points at a different page.
                zsIntent.putExtra("url", ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "ZSDirectors.html?state=4&userid=" + ApiConstants.APP_KEY + "&tele="+userInfo.getPhone());
                zsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(zsIntent);
                break;
            case R.id.lr_notice:
                //通知列表
                Intent noticeIntent = new Intent(getContext(), NoticeListActivity.class);
                // This extra is null if no notice response has succeeded yet.
                noticeIntent.putExtra("notice_list", noticeList);
                noticeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(noticeIntent);
                break;
            case R.id.lr_gxtoedit:
                Intent gxIntent = new Intent(getContext(), CloudGXOrderActivity.class);
                gxIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(gxIntent);
                break;
            case R.id.lr_zcpolicy:
                // An APP_KEY that is empty or equal to the fixed fallback key counts as not logged
                // in. In that case the user is offered LoginActivity instead of the policy page.
                if (TextUtils.isEmpty(ApiConstants.APP_KEY) || ApiConstants.APP_KEY.equals("dc929bce521c5fc8f116de9221304f53")) {
                    dialogHelper.reset().setTitle("提示")
                            .setMessage("请先登录")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("去登录", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(loginIntent);
                                }
                            })
                            .show();
                } else {
                    Intent zcIntent = new Intent(getContext(), CloudZCPolicyActivity.class);
                    zcIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(zcIntent);
                }
                break;
            case R.id.lr_zcpolicy_zs:
                Intent zcZsIntent = new Intent(getContext(), CloudZSZCPolicyActivity.class);
                zcZsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(zcZsIntent);
                break;
            // Both layout variants of the bid-policy tile share this branch and its login check.
            case R.id.lr_zbpolicy:
            case R.id.lr_zbpolicy_zs:
                if (TextUtils.isEmpty(ApiConstants.APP_KEY) || ApiConstants.APP_KEY.equals("dc929bce521c5fc8f116de9221304f53")) {
                    dialogHelper.reset().setTitle("提示")
                            .setMessage("请先登录")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("去登录", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(loginIntent);
                                }
                            })
                            .show();
                } else {
                    Intent zbIntent = new Intent(getContext(), ZBPolicyActivity.class);
                    zbIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(zbIntent);
                }
                break;
            case R.id.lr_yqmore://新闻及更多
                Intent yqMoreIntent = new Intent(getContext(), CloudYQListActivity.class);
                yqMoreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(yqMoreIntent);
                break;
            case R.id.lr_yqmore_zs:
                Intent zsNewsIntent = new Intent(getContext(), CloudZSNEWSListActivity.class);
                zsNewsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(zsNewsIntent);
                break;
            case R.id.lr_video_zs:
                Intent zsVideoIntent = new Intent(getContext(), CloudZSYQListActivity.class);
                zsVideoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(zsVideoIntent);
                break;
            case R.id.lr_gxtoedit_zs:
                Intent zsEditIntent = new Intent(getContext(), CloudZSReadEditActivity.class);
                zsEditIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Uses request code 10. onActivityResult only calls super, so the result of this
                // screen leads to no action in this fragment.
                startActivityForResult(zsEditIntent,10);
                break;
            case R.id.lr_cztoedit:
                //拓展服务
                Intent editIntent = new Intent(getContext(), CloudFWOrderActivity.class);
                editIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(editIntent);
                break;
            // Unlike most branches, the video and read list screens start without the NEW_TASK and
            // CLEAR_TOP flags.
            case R.id.lr_video:
                Intent videoIntent = new Intent(getContext(), CloudVideoListActivity.class);
                startActivity(videoIntent);
                break;
            case R.id.lr_read:
                Intent intentRead = new Intent(getContext(), CloudReadListActivity.class);
                startActivity(intentRead);
                break;
            case R.id.lr_read_zs:
                Intent intentReadZs = new Intent(getContext(), CloudZSVideoListActivity.class);
                startActivity(intentReadZs);
                break;
            case R.id.lr_bank:
                Intent bankIntent = new Intent(getContext(), CloudBankIndexActivity.class);
                bankIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(bankIntent);
                break;
            case R.id.lr_qiye:
                // This tile only shows a short toast and opens nothing.
                Toast.makeText(getActivity(), "敬请期待", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to remove the user identified by APP_KEY from their garden. On result "1" it
     * sets the shared resident state to false, stores resident flag "0", zeroes the tab badge and
     * rechecks residence, which redraws the layout from the server's answer. Network and server
     * errors are ignored without feedback.
     */
    private void exitGarden() {
        RequestParams params = new RequestParams(ApiConstants.exitGardenUrl());
        LoginRequest request = new LoginRequest();
        params.addParameter("userid", ApiConstants.APP_KEY);
        // ApiClient reports the outcome through one of the three callbacks; only onSuccess acts
        // here.
        new ApiClient<>().request(getActivity(), request, params, new ApiClient.ResponseCallback() {
            @Override
            public void onNetError() {

            }

            @Override
            public void onError(Throwable ex, int code) {

            }

            @Override
            public void onSuccess(String str) {
                if (!TextUtils.isEmpty(str)) {
                    GardenEntity entity = new Gson().fromJson(str, GardenEntity.class);
                    if (entity.getResult().equals("1")) {
                        statusViewModel.setResident(false);
                        UserUtils.showToast(getActivity(), "退出成功！");
                        PrefUtils.setResidentFlag(getActivity(), "0");
                        loginState = 0;
                        ((MainActivity) getActivity()).setNoticeNum("0");
                        //刷新状态布局
                        checkResidentStatus();
                        // The ticker stops after the recheck request has been issued, so the old
                        // notices no longer rotate.
                        stopNoticeScroll();
                    } else {
                        UserUtils.showToast(getActivity(), "退出失败！");
                    }
                }
            }
        });
    }

    // 是否入住园区
    private void checkResidentStatus() {
        // Logged before the fallback below, so this line shows the key from the previous
        // assignment.
        Log.e("DEV-判断是否入住园区", ApiConstants.APP_KEY + "");

        // Only the empty-id case is forced here. A non-empty user id leaves APP_KEY at whatever
        // value it was last given.
        if (TextUtils.isEmpty(userInfo.getUserid())) {
            ApiConstants.APP_KEY = "dc929bce521c5fc8f116de9221304f53";
        }
        RequestParams params = new RequestParams(ApiConstants.residentStatusUrl());
        LoginRequest request = new LoginRequest();
        params.addParameter("userid", ApiConstants.APP_KEY);
        new ApiClient<>().request(getActivity(), request, params, new ApiClient.ResponseCallback() {
            @Override
            public void onNetError() {
                Log.e("netConnectError", "netConnectError");
            }

            @Override
            public void onError(Throwable ex, int code) {
                // Unlike most requests in this fragment, a server error here shows a toast to the
                // user.
                UserUtils.showToast(getActivity(), "服务器请求失败");
                Log.e("requestError", ex + "");
            }

            @Override
            public void onSuccess(String str) {
                LogUtils.log("DEV-入住园区-11: ", str + "<>" + ApiConstants.APP_KEY);
                if (!TextUtils.isEmpty(str)) {
                    Gson jsonMapper = new Gson();
                    // Overwrites the shared gardenInfo field, which initBanner reads later.
                    gardenInfo = jsonMapper.fromJson(str, GardenGXAllEntity.class);

                    if (gardenInfo.getResult().equals("1")) {
                        //显示入住状态布局
                        showState(1);
                        loginState = 1;
                        // The garden name comes from this same residence response.
                        yqNameText.setText(gardenInfo.getYqname());
                        PrefUtils.setResidentFlag(getActivity(), "1");
                    } else {
                        //显示未入住布局
                        showState(0);
                        loginState = 0;
                    }
                }
            }
        });
    }

    /**
     * Fetches the garden message count. On result "1" it stores the count in preferences and
     * pushes it to MainActivity's bottom tab badge. It also overwrites gardenInfo with this
     * response.
     */
    private void refreshMessageCount() {
        RequestParams params = new RequestParams(ApiConstants.messageCountUrl());
        LoginRequest request = new LoginRequest();
        params.addParameter("userid", ApiConstants.APP_KEY);
        new ApiClient<>().request(getActivity(), request, params, new ApiClient.ResponseCallback() {
            @Override
            public void onNetError() {
                Log.e("netConnectError", "netConnectError");
            }

            @Override
            public void onError(Throwable ex, int code) {
                Log.e("requestError", ex + "");
            }

            @Override
            public void onSuccess(String str) {
                if (!TextUtils.isEmpty(str)) {
                    Gson jsonMapper = new Gson();
                    gardenInfo = jsonMapper.fromJson(str, GardenGXAllEntity.class);

                    // Only result "1" updates the stored count and the badge; any other reply
                    // leaves the last count in place.
                    if (gardenInfo.getResult().equals("1")) {
                        //园区讯息条数
                        PrefUtils.setMessageCount(getActivity(), gardenInfo.getCount());
                        //更新底部tab
                        ((MainActivity) getActivity()).setNoticeNum(gardenInfo.getCount());
                    }
                }
            }
        });
    }

    /**
     * Builds a WeChat mini-program launch request for the given page path and sends it through the
     * WeChat SDK. The path may carry query parameters.
     */
    public void launchMiniProgram(String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = path;       // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * Loads the standard layout and is called from showState(1) when modelId is "0". It sends four
     * independent requests: garden info, the supply list (page size 10), the service list (100)
     * and garden news (3). Each callback only updates its own views, so the order in which the
     * responses arrive does not matter to the lists.
     */
    private void loadCloudData() {
        //查询订阅产业园信息
        RequestParams gardenParams = new RequestParams(ApiConstants.gardenInfoUrl());
        LoginRequest gardenRequest = new LoginRequest();
        gardenParams.addParameter("userid", ApiConstants.APP_KEY);
        new ApiClient<>().request(getActivity(), gardenRequest, gardenParams, new ApiClient.ResponseCallback() {
            @Override
            public void onNetError() {

            }

            @Override
            public void onError(Throwable ex, int code) {

            }

            @Override
            public void onSuccess(String str) {
                if (!TextUtils.isEmpty(str)) {
                    Gson jsonMapper = new Gson();
                    gardenInfo = jsonMapper.fromJson(str, GardenGXAllEntity.class);

                    if (gardenInfo.getResult().equals("1")) {
                        yqNameText.setText(gardenInfo.getYqname());
                    }
                    // The badge count and the banner are refreshed only after this response
                    // arrives, because initBanner reads gardenInfo's carousel image list.
                    refreshMessageCount();
                    initBanner();
                    Log.e("1","1");
                }
            }
        });

        RequestParams gardenXinxiParams = new RequestParams(ApiConstants.gxListUrl());
        LoginRequest gardenXinxiRequest = new LoginRequest();
        gardenXinxiParams.addParameter("userid", ApiConstants.APP_KEY);
        // Requests the first page of 10 supply entries.
        gardenXinxiParams.addParameter("pageNum", "1");
        gardenXinxiParams.addParameter("pageSize", "10");
        new ApiClient<>().request(getActivity(), gardenXinxiRequest, gardenXinxiParams, new ApiClient.ResponseCallback() {
            @Override
            public void onNetError() {

            }

            @Override
            public void onError(Throwable ex, int code) {

            }

            @Override
            public void onSuccess(String str) {
                if (!TextUtils.isEmpty(str)) {
                    Gson jsonMapper = new Gson();
                    GardenGXAllEntity gardenGXAllEntity = jsonMapper.fromJson(str, GardenGXAllEntity.class);
                    // On result "1" the message text is hidden and the recycler is shown before
                    // the list is parsed and a fresh adapter is set.
                    if (gardenGXAllEntity.getResult().equals("1")) {
                        //显示实际内容
                        gxMsgText.setVisibility(View.GONE);
                        gardenRecycler.setVisibility(View.VISIBLE);
                        // Cuts the JSON array out of the raw text, from the first '[' to just
                        // after the last ']'. For the body {"result":"1","rows":[{"id":"7"}]} that
                        // slice is [{"id":"7"}], which Gson then reads as a list.
                        int count = countChar(str, ']');
                        int bottomPos = indexAfterNthBracket(str, count);
                        String gardenContent = str.substring(str.indexOf("["), bottomPos);
                        Type gardenType = new TypeToken<ArrayList<GardenGXEntity>>() {
                        }.getType();
                        gardenList = jsonMapper.fromJson(gardenContent, gardenType);
                        Log.e("gx", gardenList.size() + "");
                        setupGardenList();
                    } else {
                        //数据为空-不显示列表-显示一条信息
                        gxMsgText.setVisibility(View.VISIBLE);
                        // INVISIBLE rather than GONE keeps the recycler's space in the layout
                        // while the message text is shown.
                        gardenRecycler.setVisibility(View.INVISIBLE);

                    }
                }
            }
        });

        RequestParams rentParams = new RequestParams(ApiConstants.fwListUrl());
        LoginRequest rentRequest = new LoginRequest();
        rentParams.addParameter("userid", ApiConstants.APP_KEY);
        rentParams.addParameter("pageNum", "1");
        // The service list asks for up to 100 entries in one page.
        rentParams.addParameter("pageSize", "100");
        new ApiClient<>().request(getActivity(), rentRequest, rentParams, new ApiClient.ResponseCallback() {
            @Override
            public void onNetError() {

            }

            @Override
            public void onError(Throwable ex, int code) {

            }

            @Override
            public void onSuccess(String str) {
                if (!TextUtils.isEmpty(str)) {
                    Gson jsonMapper = new Gson();
                    GardenGXAllEntity gardenGXAllEntity = jsonMapper.fromJson(str, GardenGXAllEntity.class);
                    if (gardenGXAllEntity.getResult().equals("1")) {
                        //园区服务隔断,获取内容并显示
                        fwMsgText.setVisibility(View.GONE);
                        rentRecycler.setVisibility(View.VISIBLE);
                        int count = countChar(str, ']');
                        int bottomPos = indexAfterNthBracket(str, count);
                        String fwContent = str.substring(str.indexOf("["), bottomPos);
                        Type fwType = new TypeToken<ArrayList<GardenGXEntity>>() {
                        }.getType();
                        rentList = jsonMapper.fromJson(fwContent, fwType);
                        Log.e("fw", rentList.size() + "");
                        setupRentList();
                    } else {
                        //园区服务隔断,数据为空-不显示列表-显示一条信息
                        fwMsgText.setVisibility(View.VISIBLE);
                        rentRecycler.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        //获取园区讯息
        RequestParams yqParams = new RequestParams(ApiConstants.gardenNewsUrl());
        LoginRequest yqRequest = new LoginRequest();
        yqParams.addParameter("userid", ApiConstants.APP_KEY);
        yqParams.addParameter("pageNum", "1");
        // Only 3 news entries are requested for the home page; the full list opens from the
        // lr_yqmore tile.
        yqParams.addParameter("pageSize", "3");
        new ApiClient<>().request(getActivity(), yqRequest, yqParams, new ApiClient.ResponseCallback() {
            @Override
            public void onNetError() {

            }

            @Override
            public void onError(Throwable ex, int code) {

            }

            @Override
            public void onSuccess(String str) {
                if (!TextUtils.isEmpty(str)) {
                    Gson jsonMapper = new Gson();
                    GardenGXAllEntity gardenGXAllEntity = jsonMapper.fromJson(str, GardenGXAllEntity.class);
                    if (gardenGXAllEntity.getResult().equals("1")) {
                        //园区讯息隔断,获取内容并显示
                        yqMsgText.setVisibility(View.GONE);
                        yqNewsRecycler.setVisibility(View.VISIBLE);
                        int count = countChar(str, ']');
                        int bottomPos = indexAfterNthBracket(str, count);
                        String yqContent = str.substring(str.indexOf("["), bottomPos);
                        Type yqType = new TypeToken<ArrayList<GardenGXEntity>>() {
                        }.getType();
                        yqNewsList = jsonMapper.fromJson(yqContent, yqType);
                        Log.e("yq", yqNewsList.size() + "");
                        setupYqNewsList();
                    } else {
                        //园区讯息隔断,数据为空-不显示列表-显示一条信息
                        yqMsgText.setVisibility(View.VISIBLE);
                        yqNewsRecycler.setVisibility(View.INVISIBLE);

                    }
                }
            }
        });
    }

    /**
     * Configures the no-garden list: vertical layout, refresh and load-more turned off, a "no
     * data" view with its own message, and a fresh NoCloudAdapter. The adapter reads the
     * noCloudList field, not the list argument; the only caller passes that same field.
     */
    @SuppressLint("ResourceType")
    private void setupNoCloudList(ArrayList<GardenGXEntity> list) {
        // getRecyclerView exposes the RecyclerView wrapped inside SwipeRecyclerView, which needs
        // its own layout manager.
        noCloudRecycler.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        noCloudRecycler.setRefreshEnable(false);
        noCloudRecycler.setLoadMoreEnable(false);
        // The empty view is inflated without a parent, and its message text is replaced with the
        // no-garden message.
        View view = View.inflate(getActivity(), R.layout.no_data, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_msg);
        textView.setText("暂无园区信息");
        noCloudRecycler.setEmptyView(view);
        noCloudAdapter = new NoCloudAdapter();
        noCloudRecycler.setAdapter(noCloudAdapter);
    }

    /**
     * Builds a horizontal list over gardenList. A click at a position equal to the list size, or
     * at position 3, opens the full supply list. Any other position opens that entry's detail page
     * with request code 1.
     */
    private void setupGardenList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gardenRecycler.setLayoutManager(layoutManager);
        gardenRecycler.setHasFixedSize(true);
        // Nested scrolling is turned off so that the outer NestedScrollView handles vertical
        // drags.
        gardenRecycler.setNestedScrollingEnabled(false);

        GardenAdapter2 gardenAdapter = new GardenAdapter2(getContext(), gardenList);
        gardenAdapter.setOnItemClickListener(new GardenAdapter2.OnGardenHorizontalClickListener() {
            @Override
            public void onItemClick(int position) {
                // The two "more" cases are tested first, so a position equal to the list size
                // never reaches gardenList.get.
                if (position == gardenList.size() || position == 3) {
                    Intent readIntent = new Intent(getContext(), CloudGXListActivity.class);
                    readIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(readIntent);
                } else {
                    Intent intent = new Intent(getContext(), DetailWebView.class);
                    // The id, APP_KEY and phone go into the query unencoded.
                    intent.putExtra("url", ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "myGardenSendDetail.html?state=4&id=" + gardenList.get(position).getId() + "&userid=" + ApiConstants.APP_KEY + "&tele=" + userInfo.getPhone());
                    startActivityForResult(intent, 1);
                }
            }
        });
        gardenRecycler.setAdapter(gardenAdapter);
    }

    //简单获取字符出现次数方法，未出现时返回-1
    public static int countChar(String str, char c) {
        // Example: counting ']' in "[[1],[2]]" gives 3. A count of 0 becomes -1, and when that is
        // passed to indexAfterNthBracket it matches no count, so that method falls back to 1.
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == c)
                count++;
        }
        return count == 0 ? -1 : count;
    }

    //找到字符串中第n个字符"]"，然后返回其索引位置+1
    public int indexAfterNthBracket(String str, int n) {
        // Walks the string counting ']' and returns the index after the n-th one. For example, in
        // "a]b]" with n = 2 the second ']' is at index 3, so the result is 4. An n of 0 or less,
        // or larger than the number of brackets, ends in 1.
        char[] chars = str.toCharArray();
        int count = 0;
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == ']') {
                count++;
            }
            // The test runs after the increment, so the first match happens at the bracket itself.
            if (count == n) {
                // 返回第n个字符"]"的索引位置+1
                return i + 1;
            }
        }
        // 如果找不到第n个字符"]"，则返回1
        return 1;
    }

    /**
     * Clears the current notices, then fetches the first 10. On result "1" the cut-out array
     * becomes the new noticeList. A non-empty list swaps the empty text for the switcher and feeds
     * showNotices, while an empty list or any other result shows the empty text.
     */
    private void loadNotices() {
        if (noticeList != null) {
            // Clearing first means a tap on the notice bar during the request passes an empty list
            // rather than the old notices.
            noticeList.clear();
        }
        RequestParams params = new RequestParams(ApiConstants.noticeListUrl());
        LoginRequest request = new LoginRequest();
        params.addParameter("userid", ApiConstants.APP_KEY);
        params.addParameter("pageNum", "1");
        params.addParameter("pageSize", "10");
        new ApiClient<>().request(getActivity(), request, params, new ApiClient.ResponseCallback() {
            @Override
            public void onNetError() {

            }

            @Override
            public void onError(Throwable ex, int code) {

            }

            @Override
            public void onSuccess(String str) {
                if (!TextUtils.isEmpty(str)) {
                    Gson jsonMapper = new Gson();
                    GardenGXAllEntity gardenGXAllEntity = jsonMapper.fromJson(str, GardenGXAllEntity.class);
                    if (gardenGXAllEntity.getResult().equals("1")) {
                        int count = countChar(str, ']');
                        int bottomPos = indexAfterNthBracket(str, count);
                        String noticeContent = str.substring(str.indexOf("["), bottomPos);
                        Type noticeType = new TypeToken<ArrayList<GardenNoticeEntity>>() {
                        }.getType();
                        noticeList = jsonMapper.fromJson(noticeContent, noticeType);
                        Log.e("gx", noticeList.size() + "");
                        // Only a non-empty list reaches showNotices, which rebuilds the ticker
                        // entries.
                        if (noticeList.size() > 0) {
                            noticeEmptyText.setVisibility(View.GONE);
                            noticeSwitcher.setVisibility(View.VISIBLE);
                            showNotices(noticeList);
                        } else {
                            noticeEmptyText.setVisibility(View.VISIBLE);
                            noticeSwitcher.setVisibility(View.GONE);
                        }
                    } else {
                        noticeEmptyText.setVisibility(View.VISIBLE);
                        noticeSwitcher.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Returns the prefix of the input that fits a width derived from the screen: the screen width
     * converted to dp, divided by 2.6, and measured with a default Paint. Example: 1080 px at
     * density 3 gives 360 dp, and 360 / 2.6 = 138.46 becomes 138. The lines argument only guards
     * against values of 0 or less.
     */
    public String truncateText(String input, int lines) {
        if (TextUtils.isEmpty(input) || lines <= 0) {
            return "";
        }

        int inputLength = input.length();
        Paint paint = new Paint();
        // The screen width is treated as pixels and converted to dp before the division.
        float screenWidth = pxToDp(getContext(), StringUtils.getScreenWidth(getActivity()));
        double lineWidth = screenWidth / 2.6;
        int availableWidth = (int) lineWidth;

        // Measuring forwards from the start, breakText reports how many leading characters fit in
        // the available width.
        int textWidth = paint.breakText(input, true, availableWidth, null);

        int endIndex = textWidth;
        // The count is clamped to the input length so that substring stays within range.
        if (endIndex > inputLength) {
            endIndex = inputLength;
        }

        return input.substring(0, endIndex);
    }

    /**
     * Divides by the display density and adds 0.5 before truncating, which rounds to the nearest
     * whole dp. For example, 1080 px at density 2.75 is 392.7, plus 0.5 is 393.2, truncated to
     * 393.
     */
    public static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Fetches the bank status with a plain GET that carries no user id, then shows or hides the
     * bank tile and the category grid. Errors are only logged, and a result other than "1" changes
     * neither view.
     */
    private void loadSjqStatus() {
        OkHttpUtils.get().url(ApiConstants.bankStatusUrl()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.log("DEV-金融超市-onError", e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.log("DEV-金融超市-response", response);
                Gson jsonMapper = new Gson();
                SJQNumModel model = jsonMapper.fromJson(response, SJQNumModel.class);
                // Only result "1" is acted on here.
                if (model.getResult().equals("1")) {
                    // The grid and the bank tile are shown only when at least one row exists and the
                    // first row's isopen is "0" (the grid not in the 私董会 layout). Otherwise both are hidden.
                    if (model.getRows().size() > 0 && model.getRows().get(0).getIsopen().equals("0")) {
                        //显示按钮
                        bankLayout.setVisibility(View.VISIBLE);
                        zcRecycler.setVisibility(modelId.equals("0") ? View.VISIBLE : View.GONE);
                    } else {
                        //隐藏按钮
                        bankLayout.setVisibility(View.GONE);
                        zcRecycler.setVisibility(View.GONE);
                    }

                }
            }
        });
    }


    /**
     * Posts APP_KEY, first forcing it to the fixed fallback key when empty. On result "1" with at
     * least one row, it replaces categoryRows in place and notifies the adapter; an empty row list
     * keeps the previous tiles. Parse errors are caught and logged.
     */
    private void loadCategories() {
        if (TextUtils.isEmpty(ApiConstants.APP_KEY)) {
            ApiConstants.APP_KEY = "dc929bce521c5fc8f116de9221304f53";
        }
        OkHttpUtils.post().url(ApiConstants.categoryUrl()).addParams("userid", ApiConstants.APP_KEY).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.log("DEV-onError-SixModel", e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.log("DEV-onResponse-SixModel", response);
                try {
                    Gson jsonMapper = new Gson();
                    SixModel sixModel = jsonMapper.fromJson(response, SixModel.class);
                    // Gson returns null for an empty body, and the null check skips that case.
                    if (sixModel != null && sixModel.getResult().equals("1")) {
                        if (sixModel.getRows().size() > 0) {
                            categoryRows.clear();
                            categoryRows.addAll(sixModel.getRows());
                            categoryAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    LogUtils.log("DEV", "Exception-SixModel: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 私董会布局下加载园区信息、阅读列表及园区讯息
     */
    private void loadYqInfoAndNews() {
        //查询订阅产业园信息
        RequestParams gardenParams = new RequestParams(ApiConstants.gardenInfoUrl());
        LoginRequest gardenRequest = new LoginRequest();
        gardenParams.addParameter("userid", ApiConstants.APP_KEY);
        new ApiClient<>().request(getActivity(), gardenRequest, gardenParams, new ApiClient.ResponseCallback() {
            @Override
            public void onNetError() {

            }

            @Override
            public void onError(Throwable ex, int code) {

            }

            @Override
            public void onSuccess(String str) {
                if (!TextUtils.isEmpty(str)) {
                    Gson jsonMapper = new Gson();
                    gardenInfo = jsonMapper.fromJson(str, GardenGXAllEntity.class);

                    if (gardenInfo.getResult().equals("1")) {
                        yqNameText.setText(gardenInfo.getYqname());
                    }
                    refreshMessageCount();
                    initBanner();
                    Log.e("1","1");
                }
            }
        });


        //获取阅读列表
        RequestParams yqParams = new RequestParams(ApiConstants.readListUrl());
        LoginRequest yqRequest = new LoginRequest();
        yqParams.addParameter("userid", ApiConstants.APP_KEY);
        yqParams.addParameter("pageNum", "1");
        yqParams.addParameter("pageSize", "10");
        new ApiClient<>().request(getActivity(), yqRequest, yqParams, new ApiClient.ResponseCallback() {
            @Override
            public void onNetError() {

            }

            @Override
            public void onError(Throwable ex, int code) {

            }

            @Override
            public void onSuccess(String str) {
                if (!TextUtils.isEmpty(str)) {
                    Gson jsonMapper = new Gson();
                    readListBean = jsonMapper.fromJson(str, MyReadListBean.class);
                    // The adapter is built before the recycler is made visible. Any other result
                    // shows the message text instead of the list.
                    if (readListBean.getResult().equals("1")) {
                        setupReadList();
                        gxMsgZsText.setVisibility(View.GONE);
                        readRecycler.setVisibility(View.VISIBLE);
                    } else {
                        gxMsgZsText.setVisibility(View.VISIBLE);
                        readRecycler.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Uses the same news endpoint and page size as the standard layout, but the entries are
        // parsed as GardenGXEntity1 for YqAdapter.
        RequestParams yqNewsZsParams = new RequestParams(ApiConstants.gardenNewsUrl());
        LoginRequest yqNewsZsRequest = new LoginRequest();
        yqNewsZsParams.addParameter("userid", ApiConstants.APP_KEY);
        yqNewsZsParams.addParameter("pageNum", "1");
        yqNewsZsParams.addParameter("pageSize", "3");
        new ApiClient<>().request(getActivity(), yqNewsZsRequest, yqNewsZsParams, new ApiClient.ResponseCallback() {
            @Override
            public void onNetError() {

            }

            @Override
            public void onError(Throwable ex, int code) {

            }

            @Override
            public void onSuccess(String str) {
                if (!TextUtils.isEmpty(str)) {
                    Gson jsonMapper = new Gson();
                    GardenGXAllEntity gardenGXAllEntity = jsonMapper.fromJson(str, GardenGXAllEntity.class);
                    if (gardenGXAllEntity.getResult().equals("1")) {
                        yqMsgZsText.setVisibility(View.GONE);
                        yqNewsZsRecycler.setVisibility(View.VISIBLE);
                        int count = countChar(str, ']');
                        int bottomPos = indexAfterNthBracket(str, count);
                        String yqContent = str.substring(str.indexOf("["), bottomPos);
                        Type yqType = new TypeToken<ArrayList<GardenGXEntity1>>() {
                        }.getType();
                        yqNewsZsList = jsonMapper.fromJson(yqContent, yqType);
                        Log.e("yq", yqNewsZsList.size() + "");
                        setupYqNewsZsList();
                    } else {
                        //园区讯息隔断,数据为空-不显示列表-显示一条信息
                        yqMsgZsText.setVisibility(View.VISIBLE);
                        yqNewsZsRecycler.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Builds a horizontal list over rentList. A position equal to the list size, or position 3,
     * opens the full service list. Any other position opens the rent detail page with request code
     * 1.
     */
    private void setupRentList() {
        //初始化园区服务列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rentRecycler.setLayoutManager(layoutManager);
        rentRecycler.setHasFixedSize(true);
        rentRecycler.setNestedScrollingEnabled(false);
        FwAdapter fwAdapter = new FwAdapter(getContext(), rentList);
        fwAdapter.setOnItemClickListener(new FwAdapter.OnFwItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // As in setupGardenList, the size check comes before get, so the extra position
                // never reaches rentList.get.
                if (position == rentList.size() || position == 3) {
                    Intent rentIntent = new Intent(getContext(), CloudFWListActivity.class);
                    rentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(rentIntent);
                } else {
                    Intent intent = new Intent(getContext(), DetailWebView.class);
                    // Only the item id goes into this URL, without the user id or phone.
                    intent.putExtra("url", ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "myGardenRentDetail.html?state=4&id=" + rentList.get(position).getId());
                    startActivityForResult(intent, 1);
                }
            }
        });

        rentRecycler.setAdapter(fwAdapter);
    }

    /**
     * Builds a horizontal list over readListBean's rows. A click at the rows' size, or at position
     * 3, opens the full read list. Otherwise the row's fields are copied into extras for
     * ZSSmallEditDetailActivity.
     */
    private void setupReadList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        readRecycler.setLayoutManager(layoutManager);
        readRecycler.setHasFixedSize(true);
        readRecycler.setNestedScrollingEnabled(false);

        ReadAdapter readAdapter = new ReadAdapter(getContext(), readListBean);
        readAdapter.setOnItemClickListener(new ReadAdapter.OnReadItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == readListBean.getRows().size() || position == 3) {
                    Intent readListIntent = new Intent(getContext(), CloudZSReadListActivity.class);
                    readListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(readListIntent);
                } else {
                    StringBuilder lableStr = new StringBuilder();
                    // Tags are joined with single spaces: {"a","b","c"} becomes "a b c", and null
                    // or empty tags give "".
                    if (readListBean.getRows().get(position).getIndustrytags() != null && readListBean.getRows().get(position).getIndustrytags().length > 0) {
                        for (int i = 0; i < readListBean.getRows().get(position).getIndustrytags().length; i++) {
                            if (i < readListBean.getRows().get(position).getIndustrytags().length - 1) {
                                lableStr.append(readListBean.getRows().get(position).getIndustrytags()[i] + " ");
                            } else {
                                lableStr.append(readListBean.getRows().get(position).getIndustrytags()[i]);
                            }

                        }
                    }
                    String lableString = lableStr.toString();
                    // The row id is sent twice, as "read_id" and as "id".
                    Intent intent = new Intent(getContext(), ZSSmallEditDetailActivity.class);
                    intent.putExtra("read_id", readListBean.getRows().get(position).getId());
                    intent.putExtra("read_title", readListBean.getRows().get(position).getTitle());
                    intent.putExtra("read_publisher", readListBean.getRows().get(position).getPublisher());
                    intent.putExtra("read_summary", readListBean.getRows().get(position).getSummary());
                    intent.putExtra("read_ywurl", readListBean.getRows().get(position).getYwurl());
                    intent.putExtra("read_img", readListBean.getRows().get(position).getCoverphoto());
                    intent.putExtra("read_click", readListBean.getRows().get(position).getClicks());
                    intent.putExtra("read_time", readListBean.getRows().get(position).getCreateDate());
                    intent.putExtra("read_lable", lableString);
                    intent.putExtra("id", readListBean.getRows().get(position).getId());
                    startActivityForResult(intent, 1);
                }
            }
        });
        readRecycler.setAdapter(readAdapter);
    }

    /**
     * 设置园区新闻列表
     */
    private void setupYqNewsList() {
        // Vertical list over yqNewsList. The adapter passes a category string with each click, and
        // the switch uses it to pick the target. "1" opens the garden detail page; "2" records a
        // view and then plays the video; "3" opens the supply detail with APP_KEY and phone; "4"
        // opens the news page; "5" opens the activity notice page; "6" opens the native reader.
        // Any other value does nothing.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        yqNewsRecycler.setLayoutManager(layoutManager);
        yqNewsRecycler.setHasFixedSize(true);
        yqNewsRecycler.setNestedScrollingEnabled(false);

        YqNewsAdapter yqNewsAdapter = new YqNewsAdapter(getContext(), yqNewsList);
        yqNewsAdapter.setOnItemClickListener(new YqNewsAdapter.OnYqNewsItemClickListener() {
            @Override
            public void onItemClick(int position, String param) {
                // param comes from YqNewsAdapter along with the position.
                switch (param) {
                    case "1":
                        Intent gardenIntent = new Intent(getContext(), DetailWebView.class);
                        gardenIntent.putExtra("url", ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "myGardenQyDetail.html?state=4&id=" + yqNewsList.get(position).getId());
                        startActivityForResult(gardenIntent, 1);
                        break;
                    case "2":
                        // The view-count request is sent without waiting for its reply, and the
                        // player starts right away.
                        recordVideoView(yqNewsList.get(position).getId());
                        Intent videoIntent = new Intent(getActivity(), PlayVideoActivity.class);
                        videoIntent.putExtra("url", yqNewsList.get(position).getLyurl());
                        startActivity(videoIntent);
                        break;
                    case "3":
                        Intent sendIntent = new Intent(getContext(), DetailWebView.class);
                        // Uses the same supply detail URL as setupGardenList, including APP_KEY
                        // and phone.
                        sendIntent.putExtra("url", ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "myGardenSendDetail.html?state=4&id=" + yqNewsList.get(position).getId() + "&userid=" + ApiConstants.APP_KEY + "&tele=" + userInfo.getPhone());
                        startActivityForResult(sendIntent, 1);
                        break;
                    case "4":
                        Intent yqnewsIntent = new Intent(getActivity(), DetailWebView.class);
                        // In this URL the id leads the query, followed by state and APP_KEY.
                        yqnewsIntent.putExtra("url", ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "ZSNewsDetail.html?id=" + yqNewsList.get(position).getId() + "&state=4&userid=" + ApiConstants.APP_KEY);
                        startActivityForResult(yqnewsIntent, 1);
                        break;
                    case "5":
                        Intent noticenewsIntent = new Intent(getActivity(), DetailWebView.class);
                        noticenewsIntent.putExtra("url", ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "ZSActivityNoticeDetail.html?state=4&id=" + yqNewsList.get(position).getId() + "&userid=" + ApiConstants.APP_KEY);
                        startActivityForResult(noticenewsIntent, 1);
                        break;
                    case "6":
                        StringBuilder lableStr = new StringBuilder();
                        // Publishers are joined with single spaces, as for tags. The extra
                        // "read_publisher" below still takes only the first entry, "" with none.
                        if (yqNewsList.get(position).getPublisher() != null && yqNewsList.get(position).getPublisher().length > 0) {
                            for (int i = 0; i < yqNewsList.get(position).getPublisher().length; i++) {
                                if (i < yqNewsList.get(position).getPublisher().length - 1) {
                                    lableStr.append(yqNewsList.get(position).getPublisher()[i] + " ");
                                } else {
                                    lableStr.append(yqNewsList.get(position).getPublisher()[i]);
                                }

                            }
                        }
                        String lableString = lableStr.toString();
                        Intent intent = new Intent(getContext(), ZSSmallEditDetailActivity.class);
                        intent.putExtra("read_id", yqNewsList.get(position).getId());
                        intent.putExtra("read_title", yqNewsList.get(position).getTitle());
                        intent.putExtra("read_publisher", lableString.isEmpty() ? "" : yqNewsList.get(position).getPublisher()[0]);
                        // These entries carry no summary, so an empty string is passed.
                        intent.putExtra("read_summary", "");
                        intent.putExtra("read_ywurl", yqNewsList.get(position).getLyurl());
                        intent.putExtra("read_img", yqNewsList.get(position).getCoverphoto());
                        intent.putExtra("read_click", yqNewsList.get(position).getClicks());
                        intent.putExtra("read_time", yqNewsList.get(position).getCreateDate());
                        intent.putExtra("read_lable", lableString);
                        intent.putExtra("id", yqNewsList.get(position).getId());
                        startActivityForResult(intent, 1);
                        break;
                    default:
                        break;
                }
            }
        });
        yqNewsRecycler.setAdapter(yqNewsAdapter);
    }

    /**
     * 设置私董会布局下的园区讯息列表
     */
    private void setupYqNewsZsList() {
        // Routes clicks the same way as setupYqNewsList. The difference is that the category is
        // read from the entry's own getCategory, not passed in by the adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        yqNewsZsRecycler.setLayoutManager(layoutManager);
        yqNewsZsRecycler.setHasFixedSize(true);
        yqNewsZsRecycler.setNestedScrollingEnabled(false);

        YqAdapter yqAdapter = new YqAdapter(getContext(), yqNewsZsList);
        yqAdapter.setOnItemClickListener(new YqAdapter.OnYqItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //按内容分类跳转
                String param = yqNewsZsList.get(position).getCategory();
                // Values other than "1" to "6" fall to default and do nothing.
                switch (param) {
                    case "1":
                        Intent gardenIntent = new Intent(getContext(), DetailWebView.class);
                        gardenIntent.putExtra("url", ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "myGardenQyDetail.html?state=4&id=" + yqNewsZsList.get(position).getId());
                        startActivityForResult(gardenIntent, 1);
                        break;
                    case "2":
                        recordVideoView(yqNewsZsList.get(position).getId());
                        Intent videoIntent = new Intent(getActivity(), PlayVideoActivity.class);
                        videoIntent.putExtra("url", yqNewsZsList.get(position).getLyurl());
                        startActivity(videoIntent);
                        break;
                    case "3":
                        Intent sendIntent = new Intent(getContext(), DetailWebView.class);
                        sendIntent.putExtra("url", ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "myGardenSendDetail.html?state=4&id=" + yqNewsZsList.get(position).getId() + "&userid=" + ApiConstants.APP_KEY + "&tele=" + userInfo.getPhone());
                        startActivityForResult(sendIntent, 1);
                        break;
                    case "4":
                        Intent yqnewsIntent = new Intent(getActivity(), DetailWebView.class);
                        yqnewsIntent.putExtra("url", ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "ZSNewsDetail.html?id=" + yqNewsZsList.get(position).getId() + "&state=4&userid=" + ApiConstants.APP_KEY);
                        startActivityForResult(yqnewsIntent, 1);
                        break;
                    case "5":
                        Intent noticenewsIntent = new Intent(getActivity(), DetailWebView.class);
                        noticenewsIntent.putExtra("url", ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "ZSActivityNoticeDetail.html?state=4&id=" + yqNewsZsList.get(position).getId() + "&userid=" + ApiConstants.APP_KEY);
                        startActivityForResult(noticenewsIntent, 1);
                        break;
                    case "6":
                        StringBuilder lableStr = new StringBuilder();
                        // Example: publishers {"x","y"} produce the label "x y", while
                        // read_publisher receives "x".
                        if (yqNewsZsList.get(position).getPublisher() != null && yqNewsZsList.get(position).getPublisher().length > 0) {
                            for (int i = 0; i < yqNewsZsList.get(position).getPublisher().length; i++) {
                                if (i < yqNewsZsList.get(position).getPublisher().length - 1) {
                                    lableStr.append(yqNewsZsList.get(position).getPublisher()[i] + " ");
                                } else {
                                    lableStr.append(yqNewsZsList.get(position).getPublisher()[i]);
                                }

                            }
                        }
                        String lableString = lableStr.toString();
                        Intent intent = new Intent(getContext(), ZSSmallEditDetailActivity.class);
                        intent.putExtra("read_id", yqNewsZsList.get(position).getId());
                        intent.putExtra("read_title", yqNewsZsList.get(position).getTitle());
                        intent.putExtra("read_publisher", lableString.isEmpty() ? "" : yqNewsZsList.get(position).getPublisher()[0]);
                        intent.putExtra("read_summary", "");
                        intent.putExtra("read_ywurl", yqNewsZsList.get(position).getLyurl());
                        intent.putExtra("read_img", yqNewsZsList.get(position).getCoverphoto());
                        intent.putExtra("read_click", yqNewsZsList.get(position).getClicks());
                        intent.putExtra("read_time", yqNewsZsList.get(position).getCreateDate());
                        intent.putExtra("read_lable", lableString);
                        intent.putExtra("id", yqNewsZsList.get(position).getId());
                        startActivityForResult(intent, 1);
                        break;
                    default:
                        break;
                }
            }
        });
        yqNewsZsRecycler.setAdapter(yqAdapter);
    }

    /**
     * Hiding stops the ticker and clears fromHidden. Showing restarts the ticker only for a
     * resident user, sets fromHidden so the next onResume re-derives APP_KEY, and rechecks
     * residence, which rebuilds the visible layout.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            fromHidden = 0;
            stopNoticeScroll();
        } else {
            if (loginState==1) {
                startNoticeScroll();
            }
            fromHidden = 1;
            // This runs on every show, so returning to the tab reloads the layout data from the
            // server.
            checkResidentStatus();
        }
    }

    /**
     * Looks up the views from rootView and registers the fragment as the click listener for the
     * tiles that onClick handles. It must run after rootView is inflated and before any request
     * callback touches these fields.
     */
    private void initViews() {
        topLayout = (FrameLayout) rootView.findViewById(R.id.fl_top);
        gardenLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout4);
        gardenZsLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout4_zs);

        yqLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout6);
        yqZsLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout6_zs);

        yqNewsZsSection = (ConstraintLayout) rootView.findViewById(R.id.constraintLayout666_zs);

        noticeEmptyText = (TextView) rootView.findViewById(R.id.textView68);

        divider = rootView.findViewById(R.id.view16);
        dividerZs = rootView.findViewById(R.id.view16_zs);
        gardenSection = (ConstraintLayout) rootView.findViewById(R.id.constraintLayout6);
        gardenZsSection = (ConstraintLayout) rootView.findViewById(R.id.constraintLayout6_zss);
        rentSection = (ConstraintLayout) rootView.findViewById(R.id.constraintLayout66);
        yqNewsSection = (ConstraintLayout) rootView.findViewById(R.id.constraintLayout666);
        divider2 = rootView.findViewById(R.id.view17);
        divider2Zs = rootView.findViewById(R.id.view17_zs);
        yqMsgText = (TextView) rootView.findViewById(R.id.tv_yqdtmsg);
        fwMsgText = (TextView) rootView.findViewById(R.id.tv_fwmsg);

        gardenRecycler = (RecyclerView) rootView.findViewById(R.id.RV_hor_Id);
        readRecycler = (RecyclerView) rootView.findViewById(R.id.RV_hor_Id_zs);
        cloudNoticeImage = rootView.findViewById(R.id.imageView9);
        // Kept local, because the notice bar's clicks go through onClick and nothing else uses it.
        LinearLayout noticeLayout = rootView.findViewById(R.id.lr_notice);
        gxMsgText = (TextView) rootView.findViewById(R.id.tv_gxmsg);
        /*zs*/
        jcfuZsImage =  rootView.findViewById(R.id.iv_jcfu_zs);
        yqMsgZsText = (TextView) rootView.findViewById(R.id.tv_yqdtmsg_zs);

        gxMsgZsText = (TextView) rootView.findViewById(R.id.tv_gxmsg_zs);

        noticeLayout.setOnClickListener(this);
        policyLayout = (LinearLayout) rootView.findViewById(R.id.lr_zcpolicy);
        policyLayout.setOnClickListener(this);
        policyZsLayout = (LinearLayout) rootView.findViewById(R.id.lr_zcpolicy_zs);
        policyZsLayout.setOnClickListener(this);

        bidPolicyLayout = (LinearLayout) rootView.findViewById(R.id.lr_zbpolicy);
        bidPolicyLayout.setOnClickListener(this);
        bidPolicyZsLayout = (LinearLayout) rootView.findViewById(R.id.lr_zbpolicy_zs);
        bidPolicyZsLayout.setOnClickListener(this);
        jcfuZsImage.setOnClickListener(this);

        yqBgImage = (ImageView) rootView.findViewById(R.id.iv_yqqy_bg);
        yqNameText = (TextView) rootView.findViewById(R.id.tv_yqname);
        yqBgImage.setOnClickListener(this);

        yqZsImage = (ImageView) rootView.findViewById(R.id.iv_yqqy_zs);
        yqZsImage.setOnClickListener(this);
        jcfuBgImage = (ImageView) rootView.findViewById(R.id.iv_jcfu_bg);
        jcfuBgImage.setOnClickListener(this);
        qyfuZsImage = (ImageView) rootView.findViewById(R.id.iv_qyfu_zs);
        qyfuZsImage.setOnClickListener(this);

        yqMoreLayout = (LinearLayout) rootView.findViewById(R.id.lr_yqmore);
        yqMoreLayout.setOnClickListener(this);
        yqMoreZsLayout = (LinearLayout) rootView.findViewById(R.id.lr_yqmore_zs);
        yqMoreZsLayout.setOnClickListener(this);

        gxEditLayout = (LinearLayout) rootView.findViewById(R.id.lr_gxtoedit);
        gxEditLayout.setOnClickListener(this);
        gxEditZsLayout = (LinearLayout) rootView.findViewById(R.id.lr_gxtoedit_zs);
        gxEditZsLayout.setOnClickListener(this);

        czEditLayout = (LinearLayout) rootView.findViewById(R.id.lr_cztoedit);

        videoLayout = (LinearLayout) rootView.findViewById(R.id.lr_video);
        videoZsLayout = (LinearLayout) rootView.findViewById(R.id.lr_video_zs);

        readLayout = (LinearLayout) rootView.findViewById(R.id.lr_read);
        readZsLayout = (LinearLayout) rootView.findViewById(R.id.lr_read_zs);

        bankLayout = (LinearLayout) rootView.findViewById(R.id.lr_bank);
        // The bank tile starts hidden until the bank status says the market is open.
        bankLayout.setVisibility(View.GONE);
        qiyeLayout = (LinearLayout) rootView.findViewById(R.id.lr_qiye);


        // Only the lookups happen here; the loaders set these recyclers' adapters once their data
        // arrives.
        noCloudRecycler = (SwipeRecyclerView) rootView.findViewById(R.id.rc_no_cloud);
        rentRecycler = (RecyclerView) rootView.findViewById(R.id.RV_hor_Id_fw);
        yqNewsZsRecycler = (RecyclerView) rootView.findViewById(R.id.RV_hor_Id_yqdt_zs);
        yqNewsRecycler = (RecyclerView) rootView.findViewById(R.id.RV_hor_Id_yqdt);
        czEditLayout.setOnClickListener(this);
        topLayout.setOnClickListener(this);
        readLayout.setOnClickListener(this);
        readZsLayout.setOnClickListener(this);
        bankLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        videoZsLayout.setOnClickListener(this);
        qiyeLayout.setOnClickListener(this);

        topLayout.setFocusable(true);
        topLayout.requestFocus();


        /*滚动通知栏*/
        noticeSwitcher = rootView.findViewById(R.id.text_switcher);
        // A switcher needs a factory before setText is called. The factory makes the TextViews it
        // swaps between: left-aligned, size 15 and at most two lines, which fits the two-line
        // entries from showNotices. Context.getColor(int) needs API level 23, which the annotation
        // records.
        noticeSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public View makeView() {
                // 创建一个 TextView，用于展示文本
                TextView textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                textView.setTextColor(getActivity().getColor(R.color.gray_time));
                textView.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                ));
                textView.setTextSize(15);
                textView.setMaxLines(2);
                return textView;
            }
        });
        // This second switcher shows the dates next to the titles; the handler sets both switchers
        // from the same index.
        noticeSwitcher2 = rootView.findViewById(R.id.text_switcher_2);
        noticeSwitcher2.setFactory(new ViewSwitcher.ViewFactory() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public View makeView() {
                // 创建一个 TextView，用于展示文本
                TextView textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                textView.setTextColor(getActivity().getColor(R.color.gray_time));
                textView.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                ));
                textView.setTextSize(15);
                textView.setMaxLines(2);
                return textView;
            }
        });

        /*跑马灯*/
        marqueeLayout = rootView.findViewById(R.id.clayout_marquee);

        // These two tiles use their own listeners instead of going through onClick.
        businessLayout = rootView.findViewById(R.id.ll_ysj);
        businessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CloudBusinessActivity.class);
                startActivity(intent);
            }
        });

        digitalImage = rootView.findViewById(R.id.img_shuzihua);
        digitalImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QiYeNumberActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Posts the item id to the lecture click counter. The reply is not used and errors are
     * ignored.
     */
    private void recordVideoView(String itemId) {
        RequestParams params = new RequestParams(ApiConstants.saveLecturesClicksUrl());
        LoginRequest request = new LoginRequest();
        params.addParameter("id", itemId);
        new ApiClient<>().request(getActivity(), request, params, new ApiClient.ResponseCallback() {
            @Override
            public void onNetError() {

            }

            @Override
            public void onError(Throwable ex, int code) {

            }

            @Override
            public void onSuccess(String str) {
                // The empty-body check is followed by no action.
                if (!TextUtils.isEmpty(str)) {
                }

            }
        });
    }

    /**
     * Sends a follow request with the garden's id, name, area code, logo path, comma-joined labels
     * and type. On result "1" it calls showState(0), which reloads the no-garden list so each row
     * reflects the server's follow flag.
     */
    private void followGarden(String yqid, String yqname, String areacode, String yqlogopath2, String lable, String yqtype) {
        //userid、yqid、areacode、title
        RequestParams params = new RequestParams(ApiConstants.followGardenUrl());
        LoginRequest request = new LoginRequest();
        // The server names differ from the argument names: the garden name is sent as "title" and
        // the logo path as "photo".
        params.addParameter("userid", ApiConstants.APP_KEY);
        params.addParameter("yqid", yqid);
        params.addParameter("title", yqname);
        params.addParameter("areacode", areacode);
        params.addParameter("photo", yqlogopath2);
        params.addParameter("lable", lable);
        params.addParameter("type", yqtype);
        new ApiClient<>().request(getActivity(), request, params, new ApiClient.ResponseCallback() {
            @Override
            public void onNetError() {

            }

            @Override
            public void onError(Throwable ex, int code) {

            }

            @Override
            public void onSuccess(String str) {
                if (!TextUtils.isEmpty(str)) {
                    Gson jsonMapper = new Gson();
                    GardenGXAllEntity entity = jsonMapper.fromJson(str, GardenGXAllEntity.class);
                    if (entity.getResult().equals("1")) {
                        showState(0);
                        UserUtils.showToast(getActivity(), "关注成功！");
                    }
                }

            }
        });
    }

    /**
     * Moves the user into a garden. On result "1" it stops the ticker, sets the layout mode, marks
     * residence, reloads the notices, sets the name label, and tells the shared status model that
     * the user is resident.
     */
    private void moveIn(String id, String yqName, String yqId) {
        RequestParams params = new RequestParams(ApiConstants.moveInUrl());
        LoginRequest request = new LoginRequest();
        params.addParameter("userid", ApiConstants.APP_KEY);
        params.addParameter("yqid", id);
        new ApiClient<>().request(getActivity(), request, params, new ApiClient.ResponseCallback() {
            @Override
            public void onNetError() {

            }

            @Override
            public void onError(Throwable ex, int code) {

            }

            @Override
            public void onSuccess(String str) {
                if (!TextUtils.isEmpty(str)) {
                    Gson jsonMapper = new Gson();
                    GardenGXAllEntity entity = jsonMapper.fromJson(str, GardenGXAllEntity.class);
                    if (entity.getResult().equals("1")) {
                        //停止通知栏滚动任务
                        stopNoticeScroll();
                        // The mode is 1 when the name contains "私董会" or the id equals one fixed
                        // value, otherwise 0. It is set before showState(1) below because
                        // showState branches on modelId.
                        if (yqName.contains("私董会") || id.equals("e3d66b681d4a40799a652f9479dc20ca")) {
                            modelId = "1";//私董会
                            // Stored on userInfo and in preferences, so onCreateView later reads
                            // the same mode from preferences.
                            userInfo.setModelid("1");
                            PrefUtils.setModelId(getActivity(), "1");
                        } else {
                            modelId = "0";
                            userInfo.setModelid("0");
                            PrefUtils.setModelId(getActivity(), "0");
                        }
                        showState(1);
                        UserUtils.showToast(getActivity(), "入驻成功！");
                        PrefUtils.setResidentFlag(getActivity(), "1");
                        loginState = 1;
                        //加载滚动通知栏
                        loadNotices();
                        yqNameText.setText(yqName);

                        //刷新tab状态
                        statusViewModel.setResident(true);
                    }
                }

            }
        });
    }

    /**
     * Unfollows a garden and, on result "1", reloads the no-garden list through showState(0).
     * Failures show nothing to the user.
     */
    private void cancelFollow(String id) {
        RequestParams params = new RequestParams(ApiConstants.cancelFollowUrl());
        LoginRequest request = new LoginRequest();
        params.addParameter("userid", ApiConstants.APP_KEY);
        params.addParameter("yqid", id);
        new ApiClient<>().request(getActivity(), request, params, new ApiClient.ResponseCallback() {
            @Override
            public void onNetError() {

            }

            @Override
            public void onError(Throwable ex, int code) {

            }

            @Override
            public void onSuccess(String str) {
                if (!TextUtils.isEmpty(str)) {
                    Gson jsonMapper = new Gson();
                    GardenGXAllEntity entity = jsonMapper.fromJson(str, GardenGXAllEntity.class);
                    if (entity.getResult().equals("1")) {
                        //显示未入住布局
                        showState(0);
                    }
                }

            }
        });
    }

    /**
     * State 0 shows the no-garden panel and loads its list. Any other state shows the scroll view,
     * makes the standard or 私董会 sections visible depending on modelId, hides the other set, and
     * starts that layout's loader. The standard branch starts loading after changing visibility;
     * the 私董会 branch starts loading first.
     */
    private void showState(int state) {
        // Both containers are looked up on each call rather than kept in fields.
        NestedScrollView sc = rootView.findViewById(R.id.sc);
        ConstraintLayout noCloudLayout = rootView.findViewById(R.id.cl_nocloud);
        if (state == 0) {
            sc.setVisibility(View.GONE);
            noCloudLayout.setVisibility(View.VISIBLE);
            loadNoCloudGardens();
        } else {//已入驻园区
            // modelId "0" selects the standard layout; any other value takes the 私董会 branch.
            if (modelId.equals("0")) {
                //标准布局
                sc.setVisibility(View.VISIBLE);
                noCloudLayout.setVisibility(View.GONE);
                cloudNoticeImage.setImageResource(R.drawable.cloud_notice);
                //显示园区公告，园区讯息
                gardenLayout.setVisibility(View.VISIBLE);
                yqLayout.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                gardenSection.setVisibility(View.VISIBLE);
                // The recyclers are shown up front. Each loader callback hides its recycler again
                // and shows its message text when the server reports no data.
                gardenRecycler.setVisibility(View.VISIBLE);
                //显示园区服务隔断
                divider2.setVisibility(View.VISIBLE);
                rentSection.setVisibility(View.VISIBLE);
                rentRecycler.setVisibility(View.VISIBLE);
                //显示园区新闻隔断
                yqNewsRecycler.setVisibility(View.VISIBLE);
                yqNewsSection.setVisibility(View.VISIBLE);

                //隐藏私董会布局
                gardenZsLayout.setVisibility(View.GONE);
                yqZsLayout.setVisibility(View.GONE);
                dividerZs.setVisibility(View.GONE);
                gardenZsSection.setVisibility(View.GONE);
                readRecycler.setVisibility(View.GONE);
                divider2Zs.setVisibility(View.GONE);
                yqNewsZsSection.setVisibility(View.GONE);
                yqNewsZsRecycler.setVisibility(View.GONE);
                gxMsgZsText.setVisibility(View.GONE);
                yqMsgZsText.setVisibility(View.GONE);
                loadCloudData();

            } else {//私董会布局
                //同步园区信息
                loadYqInfoAndNews();
                sc.setVisibility(View.VISIBLE);
                noCloudLayout.setVisibility(View.GONE);
                // The notice bar icon differs between the two layouts.
                cloudNoticeImage.setImageResource(R.drawable.zs_cloud_notice);

                gardenZsLayout.setVisibility(View.VISIBLE);
                yqZsLayout.setVisibility(View.VISIBLE);
                dividerZs.setVisibility(View.VISIBLE);
                gardenZsSection.setVisibility(View.VISIBLE);
                divider2Zs.setVisibility(View.VISIBLE);
                yqNewsZsSection.setVisibility(View.VISIBLE);
                yqNewsZsRecycler.setVisibility(View.VISIBLE);

                //隐藏标准布局
                gardenLayout.setVisibility(View.GONE);
                // The category grid is hidden here. loadSjqStatus also keeps it hidden whenever
                // modelId is not "0".
                zcRecycler.setVisibility(View.GONE);
                yqLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                gardenSection.setVisibility(View.GONE);
                gardenRecycler.setVisibility(View.GONE);
                divider2.setVisibility(View.GONE);
                rentSection.setVisibility(View.GONE);
                rentRecycler.setVisibility(View.GONE);
                yqNewsRecycler.setVisibility(View.GONE);
                yqNewsSection.setVisibility(View.GONE);
                fwMsgText.setVisibility(View.GONE);
                yqMsgText.setVisibility(View.GONE);
                gxMsgText.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Fetches up to 100 gardens for the user. On result "1" the array is cut out of the body,
     * parsed into noCloudList, and a new adapter is set. Any other result leaves the previous list
     * on screen.
     */
    private void loadNoCloudGardens() {
        RequestParams params = new RequestParams(ApiConstants.gardenListUrl());
        LoginRequest request = new LoginRequest();
        params.addParameter("userid", ApiConstants.APP_KEY);
        params.addParameter("pageNum", "1");
        params.addParameter("pageSize", "100");
        new ApiClient<>().request(getActivity(), request, params, new ApiClient.ResponseCallback() {
            @Override
            public void onNetError() {

            }

            @Override
            public void onError(Throwable ex, int code) {

            }

            @Override
            public void onSuccess(String str) {
                if (!TextUtils.isEmpty(str)) {
                    Gson jsonMapper = new Gson();
                    GardenGXAllEntity gardenGXAllEntity = jsonMapper.fromJson(str, GardenGXAllEntity.class);
                    if (gardenGXAllEntity.getResult().equals("1")) {
                        //园区隔断,获取内容并显示
                        int count = countChar(str, ']');
                        int bottomPos = indexAfterNthBracket(str, count);
                        String gardenContent = str.substring(str.indexOf("["), bottomPos);
                        Type gardenType = new TypeToken<ArrayList<GardenGXEntity>>() {
                        }.getType();
                        noCloudList = jsonMapper.fromJson(gardenContent, gardenType);
                        Log.e("gx", noCloudList.size() + "");
                        setupNoCloudList(noCloudList);

                    }
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the host activity, so anything else that takes StatusViewModel from the same
        // activity shares the resident state set here.
        statusViewModel = new ViewModelProvider(getActivity()).get(StatusViewModel.class);
    }

    /**
     * Sets APP_KEY from the stored user before any request is sent, wires the views and starts the
     * residence check. It then reads the layout mode, builds the dialogs and registers with the
     * host. Notices, the category grid and the bank status are requested last.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout parameters are not applied to the
        // root view.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_video, null);
        userInfo = UserUtils.getUser(getContext());
        if (TextUtils.isEmpty(userInfo.getUserid())) {
            ApiConstants.APP_KEY = "dc929bce521c5fc8f116de9221304f53";
        } else {
            ApiConstants.APP_KEY = userInfo.getUserid();
        }
        initViews();
        // This request is sent before modelId is read below. showState reads modelId only when the
        // response is handled.
        checkResidentStatus();
        // An empty stored mode means the first run. The user's modelid is used, with null or empty
        // becoming "0", and the result is written back so later launches read it from preferences.
        if (PrefUtils.getModelId(getActivity()).isEmpty()) {
            modelId = userInfo.getModelid();
            if (modelId == null || modelId.equals("")) {
                modelId = "0";
            }
            PrefUtils.setModelId(getActivity(), modelId);
        } else {
            modelId = PrefUtils.getModelId(getActivity());
        }

        // Two separate dialog builders are kept: one for the exit and login prompts, one for
        // unfollow confirmations.
        dialogHelper = new DialogBuilder(getContext()).build();
        cancelFollowDialog = new DialogBuilder(getContext()).build();
        // The host activity must implement FragmentListener, and this fragment registers itself
        // with it.
        activityListener = (FragmentListener) getActivity();
        activityListener.setFragment(this);
        loadNotices();

        // A second call rebuilds the adapter and repeats the category request. The
        // decoration-count check prevents the spacing from being added twice.
        initCategoryRecycler();
        initCategoryRecycler();
        loadSjqStatus();
        return rootView;
    }

    //控件初始化
    private void initCategoryRecycler() {
        // Sets up a three-column grid over categoryRows, with spacing 4 from
        // FilterGridSpacingThreeColumns.
        zcRecycler = (RecyclerView) rootView.findViewById(R.id.zc_recyclerView);
        zcRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        int itemDecorationCount = zcRecycler.getItemDecorationCount();
        // Checked so that a repeated setup does not add a second spacing decoration.
        if (itemDecorationCount == 0) {
            FilterGridSpacingThreeColumns spacingItemDecoration = new FilterGridSpacingThreeColumns(getContext(), 4);
            zcRecycler.addItemDecoration(spacingItemDecoration);
        }
        categoryAdapter = new CategoryAdapter(getContext(), categoryRows);
        zcRecycler.setAdapter(categoryAdapter);
        //获取六大要素
        loadCategories();
    }

    /**
     * Shows the category rows as coloured tiles. It keeps the list reference it is given, so
     * refills of categoryRows appear after notifyDataSetChanged.
     */
    private class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
        View rowView;
        QiFuActivity.OnItemClickListener qiFuListener;
        Context context;
        List<SixModel.RowsBean> rows;

        public CategoryAdapter(Context context, List<SixModel.RowsBean> rows) {
            this.context = context;
            this.rows = rows;
        }

        @NonNull
        @Override
        public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent with attach set to false, so the grid's layout params
            // apply to the row.
            rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zccloud, parent, false);
            return new CategoryViewHolder(rowView);
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // An empty name or image path skips the matching setText or image load.
            SixModel.RowsBean sixBean = rows.get(position);
            if (!TextUtils.isEmpty(sixBean.getName())) {
                holder.nameText.setText(sixBean.getName());
            }
            if (!TextUtils.isEmpty(sixBean.getFilepath())) {
                ImageLoader.loadRounded(holder.logoImage, sixBean.getFilepath(), R.drawable.moren, R.drawable.moren, 0);
            }
            // The colour cycles through the nine entries: position 10 uses 10 % 9 = 1, which is
            // zc_2.
            holder.baseLayout.setBackgroundColor(getActivity().getResources().getColor(categoryColors[position % 9]));
            holder.baseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is read at click time through position, so the tile sends the row
                    // found at that position when it is tapped.
                    Intent intent = new Intent(getContext(), CloudListActivity.class);
                    intent.putExtra("name", rows.get(position).getName());
                    intent.putExtra("id", rows.get(position).getId());
                    // type is 1-based: the first tile sends 1.
                    intent.putExtra("type", position + 1);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        class CategoryViewHolder extends RecyclerView.ViewHolder {
            TextView nameText;
            ConstraintLayout baseLayout;
            ImageView logoImage;

            public CategoryViewHolder(@NonNull View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.name);
                baseLayout = itemView.findViewById(R.id.base);
                logoImage = itemView.findViewById(R.id.logo);
            }
        }
    }

    /**
     * banner 图
     */
    private void initBanner() {
        // Called from the garden-info callbacks, so gardenInfo already holds a parsed response at
        // this point. The local URI list is rebuilt on every call.
        banner = rootView.findViewById(R.id.banner);
        bannerUrls = new ArrayList<>();
        bannerLocalUrls = new ArrayList<>();

        String resId1 = "android.resource://" + getResources().getResourcePackageName(R.mipmap.yfw_banner_1) + "/" + getResources().getResourceTypeName(R.mipmap.yfw_banner_1) + "/" + getResources().getResourceEntryName(R.mipmap.yfw_banner_1);
        String resId2 = "android.resource://" + getResources().getResourcePackageName(R.mipmap.yfw_banner_2) + "/" + getResources().getResourceTypeName(R.mipmap.yfw_banner_2) + "/" + getResources().getResourceEntryName(R.mipmap.yfw_banner_2);
        String resId3 = "android.resource://" + getResources().getResourcePackageName(R.mipmap.yfw_banner_3) + "/" + getResources().getResourceTypeName(R.mipmap.yfw_banner_3) + "/" + getResources().getResourceEntryName(R.mipmap.yfw_banner_3);
        String resId4 = "android.resource://" + getResources().getResourcePackageName(R.mipmap.yfw_banner_4) + "/" + getResources().getResourceTypeName(R.mipmap.yfw_banner_4) + "/" + getResources().getResourceEntryName(R.mipmap.yfw_banner_4);
        bannerUrls.add(resId1);
        bannerUrls.add(resId2);
        bannerUrls.add(resId3);
        bannerUrls.add(resId4);

        banner.setBannerStyle(1);
        banner.setImageLoader(new BannerImageLoader());

        //园区有配置轮播图时使用园区的，否则使用本地图片
        if (gardenInfo.getYqlogopath4().size() > 0) {
            banner.setImages(gardenInfo.getYqlogopath4());
        } else {
            banner.setImages(bannerUrls);

        }

        banner.setBannerAnimation(com.youth.banner.Transformer.Default);
        // Auto-advances every 3000 ms, the same period as the notice ticker.
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        // Taps go to OnBannerClick, which does nothing. start() applies the settings above.
        banner.setIndicatorGravity(6).setOnBannerListener(this).start();
    }

    /**
     * Loads each carousel entry with Glide. Entries must be strings, either garden image URLs or
     * android.resource URIs, because the path is cast to String.
     */
    private class BannerImageLoader extends com.youth.banner.loader.ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The application context ties the Glide request to the app rather than to this
            // fragment's activity.
            com.bumptech.glide.Glide.with(context.getApplicationContext()).load((String) path).into(imageView);
        }
    }

    @Override
    public void OnBannerClick(int position) {

    }

    /**
     * Holds the row views that NoCloudAdapter binds: logo, move-in and follow buttons, area,
     * title, info area and the label list.
     */
    static class GardenViewHolder extends RecyclerView.ViewHolder {
        private ImageView pictureImage;
        private ImageView intoImage;
        private TextView gardenArea;
        private LinearLayout infoLayout;
        private TextView gardenTitle;
        private LinearLayout extraLayout;
        private ImageView followImage;
        private TextView nameText;
        RecyclerView labelRecycler;

        public GardenViewHolder(View itemView) {
            super(itemView);
            this.pictureImage = (ImageView) itemView.findViewById(R.id.IVhorLinear_picture_Id);
            this.intoImage = (ImageView) itemView.findViewById(R.id.tv_into);
            this.followImage = (ImageView) itemView.findViewById(R.id.tv_togz);
            this.gardenArea = (TextView) itemView.findViewById(R.id.garden_area);
            this.gardenTitle = (TextView) itemView.findViewById(R.id.garden_title);
            labelRecycler = (RecyclerView) itemView.findViewById(R.id.RV_hor_Id_text);
            this.infoLayout = (LinearLayout) itemView.findViewById(R.id.lr_info_gx);
        }
    }

    /**
     * Binds noCloudList rows. The follow button depends on followFlag: "1" asks to unfollow, and
     * anything else follows, sending the labels joined by commas. Tapping the info area opens the
     * garden page, and the move-in button calls moveIn.
     */
    private class NoCloudAdapter extends RecyclerView.Adapter<GardenViewHolder> {

        @Override
        public GardenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_no_cloud, parent, false);
            return new GardenViewHolder(inflate);
        }

        @Override
        @SuppressLint("ResourceAsColor")
        public void onBindViewHolder(GardenViewHolder holder, @SuppressLint("RecyclerView") int position) {
            if (holder != null) {
                // Loads the logo from yqlogopath2 through Glide, bound to the fragment's context.
                com.bumptech.glide.Glide.with(getContext()).
                        load(noCloudList.get(position).getYqlogopath2()).
                        into(holder.pictureImage);
                holder.gardenTitle.setText(noCloudList.get(position).getYqname());
                String areaCodeStr = noCloudList.get(position).getAreacode();

                //判断是否已关注
                if (noCloudList.get(position).getFollowFlag().equals("1")) {
                    holder.followImage.setImageResource(R.drawable.nocloud_gzed);
                    holder.followImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //取消关注
                            cancelFollowDialog.reset().setTitle("提示")
                                    .setMessage("确认取消关注云孵化空间吗？")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The row is read through position when the user
                                            // confirms, not when the dialog is shown.
                                            cancelFollow(noCloudList.get(position).getId());
                                        }
                                    })
                                    .show();
                        }
                    });
                } else {
                    //显示关注产业园按钮
                    holder.followImage.setImageResource(R.drawable.nocloud_togz);
                    holder.followImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //获取标签
                            StringBuffer stringBuffer = new StringBuffer();
                            // Example: labels {"a","b"} build "a,b," and the trailing comma is
                            // cut, giving "a,b". An empty array leaves "".
                            String[] labels = noCloudList.get(position).getLable();
                            for (String str : labels) {
                                stringBuffer.append(str);
                                stringBuffer.append(",");
                            }
                            String returnLabels = stringBuffer.toString();
                            if (returnLabels.length() > 0) {
                                returnLabels = returnLabels.substring(0, returnLabels.length() - 1);
                            }
                            followGarden(noCloudList.get(position).getId(),
                                    noCloudList.get(position).getYqname(),
                                    noCloudList.get(position).getAreacode(),
                                    noCloudList.get(position).getYqlogopath2(),
                                    returnLabels,
                                    noCloudList.get(position).getYqtype());
                        }
                    });
                }

                //只显示"-"之后的地区名
                String returnAreacode = "";
                // Keeps the text after the first '-': "A-B-C" becomes "B-C". Without a '-' the
                // whole code is shown.
                if (areaCodeStr.contains("-")) {
                    returnAreacode = areaCodeStr.substring(areaCodeStr.indexOf("-") + 1, areaCodeStr.length());
                } else {
                    returnAreacode = areaCodeStr;
                }
                holder.gardenArea.setText(returnAreacode);
                RecyclerView labelRecycler = holder.labelRecycler;
                // Each bind creates a new horizontal layout manager and LabelAdapter for the row's
                // labels.
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setAutoMeasureEnabled(true);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                labelRecycler.setLayoutManager(layoutManager);
                LabelAdapter labelAdapter = new LabelAdapter(getContext(), noCloudList.get(position).getLable());
                labelRecycler.setAdapter(labelAdapter);
                holder.infoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), DetailWebView.class);
                        String yqname = noCloudList.get(position).getYqname().toString();
                        String encoded = yqname;
                        try {
                            // The name is encoded twice. A space becomes "+" after the first pass
                            // and "%2B" after the second, so the page receives the name
                            // double-encoded.
                            encoded = URLEncoder.encode(encoded, "UTF-8");
                            encoded = URLEncoder.encode(encoded, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // The query carries the id, the double-encoded name and APP_KEY; the page
                        // opens with request code 1.
                        intent.putExtra("url", ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "gardenDetail.html?state=4&id=" + noCloudList.get(position).getId() + "&yqname=" + encoded + "&userid=" + ApiConstants.APP_KEY);
                        startActivityForResult(intent, 1);
                    }
                });

                holder.intoImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row id is passed both as the garden id and as the third argument.
                        moveIn(noCloudList.get(position).getId(), noCloudList.get(position).getYqname(), noCloudList.get(position).getId());
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 while noCloudList is null, so the adapter can be attached before the first
            // response.
            return noCloudList == null ? 0 : noCloudList.size();
        }

    }

    /**
     * Only calls super, so the request codes 1 and 10 used in this fragment get no handling here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds one ticker entry per notice. Each entry pairs notice i with notice size-1-i, showing
     * both truncated titles followed by "..." and their dates, one per line. With 3 notices the
     * pairs are (0,2), (1,1) and (2,0).
     */
    private void showNotices(ArrayList<GardenNoticeEntity> noticeList) {
        int size = noticeList.size();//获取数据集合的大小
        noticeTitles.clear();
        noticeTimes.clear();

        for (int i = 0; i < size; i++) {
            // otherIndex walks backwards through the list, so the last entry is paired with the
            // first.
            int otherIndex = size - i - 1;
            String title1 = noticeList.get(i).getTitle();
            String title2 = noticeList.get(otherIndex).getTitle();
            // The value 150 only passes truncateText's lines check; the actual cut length comes
            // from the screen width.
            title1 = truncateText(title1, 150) + "...";
            title2 = truncateText(title2, 150) + "...";
            title1 = title1 + "\n" + title2;
            String time1 = noticeList.get(i).getCreateDate();
            String time2 = noticeList.get(otherIndex).getCreateDate();
            String finalTimeStr = time1 + "\n" + time2;
            noticeTitles.add(title1);
            noticeTimes.add(finalTimeStr);
        }
        // Starts a tick right away, so the first pair shows without waiting 3000 ms.
        noticeHandler.sendEmptyMessage(MSG_SCROLL_TEXT);
    }

    /**
     * Inflates a marquee row for the given VerticalMarqueeLayout and fills in two titles and two
     * times. A null inflater falls back to one built from the fragment's context.
     */
    private View createMarqueeItem(LayoutInflater inflater, VerticalMarqueeLayout parent, String title1, String time1, String title2, String time2) {
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        // Attach is false, so the caller is the one that adds the row to the marquee layout.
        View inflate = inflater.inflate(R.layout.marquee_item, parent, false);
        TextView noticeTextView1 = (TextView) inflate.findViewById(R.id.notice1);
        TextView noticeTextView2 = (TextView) inflate.findViewById(R.id.notice2);
        TextView noticeTimeView1 = (TextView) inflate.findViewById(R.id.notice1_time);
        TextView noticeTimeView2 = (TextView) inflate.findViewById(R.id.notice2_time);
        noticeTextView1.setText(title1);
        noticeTextView2.setText(title2);
        noticeTimeView1.setText(time1);
        noticeTimeView2.setText(time2);
        return inflate;
    }

}
