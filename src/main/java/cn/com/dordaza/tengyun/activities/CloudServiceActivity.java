/*
 * Shows the entries fetched from the server as tiles in a flow layout, each with an image and a
 * label, plus three fixed images that open EnterpriseTypeActivity. onCreate binds the header, the
 * three images and the tip dialog, then calls queryAll last. queryAll's success callback parses
 * the response into the gardens list and passes it to showGardens, which builds the tiles and
 * their click handler. A tile click shows a login prompt when APP_KEY is empty or still holds the
 * built-in default that queryAll may assign; otherwise it opens CloudServiceDetailActivity with
 * that entry's id.
 */
package cn.com.dordaza.tengyun.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.bean.GardenEntity;
import cn.com.dordaza.tengyun.bean.GardenGXEntity;
import cn.com.dordaza.tengyun.bean.LoginRequest;
import cn.com.dordaza.tengyun.net.ApiClient;
import cn.com.dordaza.tengyun.radar.util.ActivityJumper;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.utils.StringUtils;
import cn.com.dordaza.tengyun.view.DialogBuilder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.xutils.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 区域园区列表页面
 */
public class CloudServiceActivity extends DialogActivity implements View.OnClickListener {

    private TextView tv_title, textView_grow_1;
    private ImageView back;
    private LinearLayout back_ll;
    private TagFlowLayout mFlowLayout;
    private ScrollView scrollView;
    private DialogBuilder tipDialog;
    private TagFlowLayout businessFlowLayout;
    /**
     * Holds the last list parsed in queryAll; it starts empty and is replaced as a whole on each
     * successful parse.
     */
    private ArrayList<GardenGXEntity> gardens = new ArrayList<GardenGXEntity>();

    private void queryAll() {
        // With no key set, a fixed built-in value is assigned so the request still has a userid;
        // the tile click handler compares APP_KEY against this same value to decide the user must
        // log in first.
        if (TextUtils.isEmpty(ApiConstants.APP_KEY)) {
            ApiConstants.APP_KEY = "dc929bce521c5fc8f116de9221304f53";
        }
        RequestParams param = new RequestParams(ApiConstants.getResourceAllUrl());
        LoginRequest loginRequest = new LoginRequest();

        // The list is requested with the current key as userid and a fixed type of "1".
        param.addParameter("userid", ApiConstants.APP_KEY);
        param.addParameter("type", "1");
        new ApiClient<>().request(this, loginRequest, param, new ApiClient.ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("LYG", result);
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        Gson gson = new Gson();
                        // The whole response is first parsed as a GardenEntity only to read its
                        // result flag; the list is read only when that flag is "1".
                        GardenEntity gardenEntity = gson.fromJson(result, GardenEntity.class);
                        if (gardenEntity.getResult().equals("1")) {
                            // The list JSON is cut out of the raw text, from the first '[' up to
                            // the end index StringUtils.endIndex derives from the number of ']'
                            // characters in the response, and is then parsed separately.
                            int startIndex = result.indexOf("[");
                            int endIndex = StringUtils.endIndex(result, StringUtils.countChar(result, ']'));
                            String content = result.substring(startIndex, endIndex);
                            // The anonymous TypeToken subclass captures the generic type
                            // ArrayList<GardenGXEntity>, so Gson builds GardenGXEntity elements
                            // rather than plain maps.
                            Type listType = new TypeToken<ArrayList<GardenGXEntity>>() {
                            }.getType();
                            gardens = gson.fromJson(content, listType);
                            showGardens(gardens);
                        }

                    }

                    // Failures are ignored, so the tile area stays as it was and no message is
                    // shown.
                    @Override
                    public void onError(Throwable throwable, int code) {
                    }

                    @Override
                    public void onFinished() {

                    }
                }
        );
    }

    /**
     * Each of the three images opens EnterpriseTypeActivity with an int "type" of 1, 2 or 3 in the
     * bundle; clicks from any other view id do nothing.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.grow_img_1: {
                bundle = new Bundle();
                bundle.putInt("type", 1);
                ActivityJumper.getInstance().jump(this, EnterpriseTypeActivity.class, bundle);
                break;
            }
            case R.id.grow_img_2: {
                bundle = new Bundle();
                bundle.putInt("type", 2);
                ActivityJumper.getInstance().jump(this, EnterpriseTypeActivity.class, bundle);
                break;
            }
            case R.id.grow_img_3: {
                bundle = new Bundle();
                bundle.putInt("type", 3);
                ActivityJumper.getInstance().jump(this, EnterpriseTypeActivity.class, bundle);
                break;
            }
        }
    }

    private ImageView grow_img_1, grow_img_2, grow_img_3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_cloud_fw);
        tv_title = findViewById(R.id.middle_title_tv);
        scrollView = findViewById(R.id.sc);
        tv_title.setText("");
        back = findViewById(R.id.left_back);
        back_ll = findViewById(R.id.left_ll);
        back_ll.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finishDirectly();

            }
        });

        grow_img_1 = findViewById(R.id.grow_img_1);
        grow_img_2 = findViewById(R.id.grow_img_2);
        grow_img_3 = findViewById(R.id.grow_img_3);
        grow_img_1.setOnClickListener(this);
        grow_img_2.setOnClickListener(this);
        grow_img_3.setOnClickListener(this);
        // The dialog is built once here and reused by every tile click, with reset() called before
        // each new title and message.
        tipDialog = new DialogBuilder(this).build();


        // This runs last because its callback calls showGardens, and tile clicks use tipDialog, so
        // both need the views and dialog set up above.
        queryAll();
    }

    /**
     * Builds one label per entry, in list order. A label is the short name when it is non-empty
     * and the full name otherwise. For example, name "East Zone" with an empty short name gives
     * "East Zone". Because labels keep list order, position in getView and onTagClick indexes the
     * same entry in list.
     */
    private void showGardens(final ArrayList<GardenGXEntity> list) {
        //设置适配器
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.isEmpty(list.get(i).getShortname())) {
                tabs.add(list.get(i).getName());
            } else {
                tabs.add(list.get(i).getShortname());
            }

        }

        businessFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout_business);
        final LayoutInflater mInflater = LayoutInflater.from(this);
        businessFlowLayout.setAdapter(
                new TagAdapter<String>(tabs) {
                    @Override
                    public View getView(FlowLayout parent, int position, String o) {
                        // Inflating with the flow layout as parent but attachToRoot false gives
                        // the tile layout params from that parent while leaving it to the flow
                        // layout to add the view.
                        ConstraintLayout textParent = (ConstraintLayout) mInflater.inflate(R.layout.item_cloud_fw, businessFlowLayout, false);
                        TextView tv = (TextView) textParent.findViewById(R.id.textView17);
                        ImageView imageView = (ImageView) textParent.findViewById(R.id.imageView16);
                        // An empty file path shows the bundled default image; otherwise Glide
                        // loads the path into the image view.
                        if (list.get(position).getFilepath().equals("")) {
                            imageView.setImageResource(R.drawable.moren);
                        } else {
                            Glide.with(CloudServiceActivity.this).load(list.get(position).getFilepath()).into(imageView);

                        }
                        tv.setText(o);

                        return textParent;
                    }
                });
        businessFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // An empty key, or the default key queryAll assigns, counts as not logged in; the
                // dialog's positive button opens LoginActivity, and the negative button only
                // closes the dialog.
                if (TextUtils.isEmpty(ApiConstants.APP_KEY) || ApiConstants.APP_KEY.equals("dc929bce521c5fc8f116de9221304f53")) {
                    tipDialog.reset().setTitle("提示").setMessage("请先登录").setNegativeButton("取消", null)
                            .setPositiveButton("去登录", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(CloudServiceActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            }).show();
                } else {
                    // The detail page receives the entry id as "yqid" and a fixed title string.
                    Intent intent = new Intent(CloudServiceActivity.this, CloudServiceDetailActivity.class);
                    intent.putExtra("yqid", list.get(position).getId());
                    intent.putExtra("title","基础服务");
                    startActivityForResult(intent, 1);
                }
                return false;
            }
        });
    }

}
