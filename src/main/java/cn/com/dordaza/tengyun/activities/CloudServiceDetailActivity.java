/*
 * Loads one entry's detail by the id in the "yqid" extra and shows its name and its rich-text
 * explanation. It also offers a bottom share popup for four social targets, a dial action, and a
 * button that opens the booking page. onCreate binds the header and buttons, then calls
 * loadDetail, whose callback passes the parsed GardenEntity to showDetail. showDetail sets
 * nameView, which onClick reads as the share and booking title, so that title is empty until the
 * detail has loaded. One onClick serves both the popup rows and the page's call and booking
 * buttons, dispatching by view id.
 */
package cn.com.dordaza.tengyun.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.bean.GardenEntity;
import cn.com.dordaza.tengyun.bean.LoginRequest;
import cn.com.dordaza.tengyun.net.ApiClient;
import cn.com.dordaza.tengyun.utils.ApiConstants;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.google.gson.Gson;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.zzhoujay.richtext.RichText;

import org.xutils.http.RequestParams;

/**
 * 基础服务详情页
 */
public class CloudServiceDetailActivity extends DialogActivity implements View.OnClickListener {
    private TextView tv_title;
    private ImageView iv_cover;
    private LinearLayout back_ll;
    private RelativeLayout right_ll;
    private TagFlowLayout mFlowLayout;
    private String[] enterpriseTypes = {"高新技术企业", "科技型中小企业", "规上企业", "高新技术企业", "上市挂牌"};

    private ConstraintLayout cl_nodata;
    /**
     * Replaced in onCreate by the "yqid" extra, which is null if the extra is absent; it is sent
     * to the detail request and used in the share link and booking intent.
     */
    private String gardenId = "";
    private Button button_yuyue;
    private String imageUrl;

    private void loadDetail() {
        RequestParams param = new RequestParams(ApiConstants.getNewResourceDetailUrl());
        LoginRequest loginRequest = new LoginRequest();
        // Only the entry id is sent with the detail request.
        param.addParameter("id", gardenId);

        new ApiClient<>().request(this, loginRequest, param, new ApiClient.ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        Gson gson = new Gson();
                        // The whole response is parsed as one GardenEntity and passed to
                        // showDetail; unlike the list page, no result flag is checked here.
                        GardenEntity gardenEntity = gson.fromJson(result, GardenEntity.class);
                        Log.e("1", "1");
                        showDetail(gardenEntity);

                    }

                    @Override
                    public void onError(Throwable throwable, int code) {
                        showToast("服务器请求失败");
                    }

                    @Override
                    public void onFinished() {

                    }
                }
        );
    }

    /**
     * Keeps the popup from the latest showSharePopup call so the cancel row can dismiss it; each
     * call creates a new popup.
     */
    private PopupWindow popWindow;

    /**
     * Inflates the share layout into a full-width popup and shows it at the bottom of the screen.
     * It routes all five rows (four targets and cancel) to this activity's onClick.
     */
    private void showSharePopup() {
        LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = mInflater.inflate(R.layout.popupwindow_share, null,
                false);
        // The popup is focusable, so it takes key input while open.
        popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        //动画效果
        popWindow.setAnimationStyle(R.style.PopupWindowAnimation);


        View v = LayoutInflater.from(this).inflate(R.layout.activity_my_business, null);
        popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);


        // The row listeners are attached after the popup is shown; each one calls onClick, which
        // picks the action by row id.
        LinearLayout lr_wx = (LinearLayout) contentView.findViewById(R.id.lr_wx);
        LinearLayout lr_qq = (LinearLayout) contentView.findViewById(R.id.lr_qq);
        LinearLayout lr_qzone = (LinearLayout) contentView.findViewById(R.id.lr_qzone);
        LinearLayout lr_friend = (LinearLayout) contentView.findViewById(R.id.lr_friend);
        LinearLayout lr_cancel = (LinearLayout) contentView.findViewById(R.id.lr_cancel);
        lr_wx.setOnClickListener(this);
        lr_qq.setOnClickListener(this);
        lr_qzone.setOnClickListener(this);
        lr_friend.setOnClickListener(this);
        lr_cancel.setOnClickListener(this);

    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so the
     * user still confirms it.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    private String shareType = "";

    /**
     * Maps the share code to a platform: "1" WeChat friend, "2" WeChat circle, "3" QQ, "4" QZone;
     * any other code leaves platform null. The last code is kept in shareType.
     */
    public void jumpShare(String type, final String url, String title) {
        this.shareType = type;
        SHARE_MEDIA platform = null;
        if (type.equals("3")) {
            platform = SHARE_MEDIA.QQ;
        } else if (type.equals("1")) {
            platform = SHARE_MEDIA.WEIXIN;
        } else if (type.equals("2")) {
            platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (type.equals("4")) {
            platform = SHARE_MEDIA.QZONE;
        }

        // The shared item is a web link with the given title, a fixed description and the launcher
        // icon as thumbnail; shareListener receives the outcome.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription("点击查看更多");
        web.setThumb(new UMImage(this, R.mipmap.ic_launcher));
        new ShareAction(this).setPlatform(platform).withMedia(web).setCallback(shareListener)
                .share();
    }

    @Override
    public void onClick(View v) {
        // the title view only exists once the detail has loaded
        String title = nameView == null ? "" : nameView.getText().toString();
        // The link is built on every click, even for cancel or call. For id "12" it ends in
        // "mygardenYuyueItemDetail.html?flag=1&id=12&userid=" followed by the current APP_KEY.
        String url = ApiConstants.SERVER_HOST_SECONDARY + ApiConstants.PAGES_PATH_SECONDARY
                + "mygardenYuyueItemDetail.html?flag=1&id=" + gardenId + "&userid="
                + ApiConstants.APP_KEY;
        switch (v.getId()) {
            //微信好友
            case R.id.lr_wx:
                jumpShare("1", url, title);
                break;
            case R.id.lr_friend:
                jumpShare("2", url, title);
                break;
            case R.id.lr_qq:
                jumpShare("3", url, title);
                break;
            //QQ空间
            case R.id.lr_qzone:
                jumpShare("4", url, title);
                break;
            //取消
            case R.id.lr_cancel:
                popWindow.dismiss();
                break;
            // The call row dials a fixed number through callPhone.
            case R.id.tv_call:
                callPhone("0371-55550100");
                break;
            //转入在线预约页面
            case R.id.toorder:
                // The booking page receives the id as "yqid", the loaded name as "title", and
                // imageUrl as "img".
                Intent intent = new Intent(this, CloudServiceDetailOrderActivity.class);
                intent.putExtra("yqid", gardenId);
                intent.putExtra("title", title);
                intent.putExtra("img", imageUrl);
                startActivityForResult(intent, 1);

                break;
        }
    }

    private TextView nameView, callView;
    private ImageView shareImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_fw_detail);
        tv_title = findViewById(R.id.middle_title_tv);
        callView = findViewById(R.id.tv_call);
        cl_nodata = findViewById(R.id.cl_nodata);
        shareImage = findViewById(R.id.right_title_iv);
        // The right header slot shows the share icon, and a tap on its container opens the share
        // popup.
        shareImage.setVisibility(View.VISIBLE);
        shareImage.setImageResource(R.drawable.share_to);
        tv_title.setText("基础服务详情");
        back_ll = findViewById(R.id.left_ll);
        right_ll = findViewById(R.id.right_ll);
        right_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSharePopup();
            }
        });
        back_ll.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finishDirectly();
            }
        });
        button_yuyue = findViewById(R.id.toorder);
        button_yuyue.setOnClickListener(this);
        callView.setOnClickListener(this);
        Intent intent = getIntent();
        gardenId = intent.getStringExtra("yqid");
        // Runs after gardenId is read, because the request sends that id.
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the RichText work bound to this activity through bind(this) in showDetail.
        RichText.clear(this);
    }

    private TextView headlineView;

    /**
     * Looks up the cover, title and content views only now, after the response arrives. The cover
     * is always the bundled default image. A non-null, non-empty explanation hides the no-data
     * view and renders as rich text; otherwise the no-data view is shown.
     */
    private void showDetail(GardenEntity info) {
        iv_cover = findViewById(R.id.imageView14);
        nameView = findViewById(R.id.title);
        button_yuyue = findViewById(R.id.toorder);

        nameView.setText(info.getName());
        iv_cover.setImageResource(R.drawable.cloud_default_yqdetail_base);
        headlineView = findViewById(R.id.tv_headline_content);

        String content = info.getExplains();
        if (content != null && !content.equals("")) {
            cl_nodata.setVisibility(View.GONE);
            // The RichText cache directory is set up before each render that follows.
            RichText.initCacheDir(this);
            // The explanation text goes to RichText with headlineView as the target.
            RichText.from(info.getExplains()).bind(this).showBorder(false).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into(headlineView);
        } else {
            cl_nodata.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Of the share outcomes, only errors reach the user, as a toast with the exception message;
     * start, result and cancel do nothing.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast(t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
}
