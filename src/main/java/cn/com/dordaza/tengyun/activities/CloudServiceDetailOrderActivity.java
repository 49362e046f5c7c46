/*
 * Collects a booking request (contact name, phone and content) for the service named in the
 * "title" extra and posts it to the save-order endpoint. onCreate reads the extras first, then
 * calls initViews, which binds the views and installs the submit handler. The handler checks the
 * fields in a fixed order and stops at the first failure with a toast. A response whose result is
 * "1" opens MyOrderActivity and closes this page; any other result, or a request error, shows a
 * failure toast.
 */
package cn.com.dordaza.tengyun.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.bean.GardenEntity;
import cn.com.dordaza.tengyun.bean.LoginRequest;
import cn.com.dordaza.tengyun.net.ApiClient;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.utils.LogUtils;
import cn.com.dordaza.tengyun.utils.UserUtils;

import com.google.gson.Gson;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.zzhoujay.richtext.RichText;

import org.xutils.http.RequestParams;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 服务预约页
 */
public class CloudServiceDetailOrderActivity extends DialogActivity {
    private TextView tv_title, tv_more;
    private ImageView iv_cover;
    private LinearLayout back_ll;
    private TagFlowLayout mFlowLayout;
    private String gardenId = "";
    private Button button_yuyue;
    private EditText et_name, et_tel, et_content;
    private String imageUrl;
    private String gardenName;


    /**
     * 特殊字符过滤
     */
    private static boolean containsSpecialChars(String keyword) {
        // The bracket expression is a character class of ASCII and full-width punctuation, so
        // find() returns true if any single one of those characters appears anywhere. For example,
        // "Tom Lee" gives false, since the space is not in the class, and "Tom.Lee" gives true
        // because of '.'. The pattern is compiled again on every call.
        String specialChars = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?？~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(specialChars);
        Matcher m = p.matcher(keyword);
        return m.find();
    }

    private void initViews() {
        iv_cover = findViewById(R.id.imageView14);
        nameView = findViewById(R.id.title);
        button_yuyue = findViewById(R.id.toorder);

        et_name = findViewById(R.id.et_name);
        et_tel = findViewById(R.id.et_tel);
        et_content = findViewById(R.id.et_content);

        nameView.setText(gardenName);

        button_yuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so a field holding only spaces counts as empty.
                String et_name_str = et_name.getText().toString().trim();
                String et_tel_str = et_tel.getText().toString().trim();
                String et_content_str = et_content.getText().toString().trim();
                // Checks run in this order: name present, name free of special characters, phone
                // present, content present. Only the name is checked for characters, and any
                // non-empty phone text is accepted.
                if (et_name_str.equals("")) {
                    UserUtils.showToast(CloudServiceDetailOrderActivity.this, "请输入预约人");
                    return;
                }
                if (containsSpecialChars(et_name_str)) {
                    UserUtils.showToast(CloudServiceDetailOrderActivity.this, "不允许输入特殊符号！");
                    return;
                }
                if (et_tel_str.equals("")) {
                    UserUtils.showToast(CloudServiceDetailOrderActivity.this, "请输入预约电话");
                    return;
                }
                if (et_content_str.equals("")) {
                    UserUtils.showToast(CloudServiceDetailOrderActivity.this, "请输入预约内容");
                    return;
                }

                RequestParams param = new RequestParams(ApiConstants.saveOrderUrl());
                LoginRequest loginRequest = new LoginRequest();
                // The service name from the "title" extra is sent as "types"; the entered name
                // goes as "author" and the current APP_KEY as "userid".
                param.addParameter("userid", ApiConstants.APP_KEY);
                param.addParameter("types", gardenName);
                param.addParameter("content", et_content_str);
                param.addParameter("author", et_name_str);
                param.addParameter("tel", et_tel_str);
                new ApiClient<>().request(CloudServiceDetailOrderActivity.this, loginRequest, param, new ApiClient.ResponseCallback() {
                            @Override
                            public void onSuccess(String result) {
                                LogUtils.log("LYG", result);
                                if (TextUtils.isEmpty(result)) {
                                    return;
                                }
                                Gson gson = new Gson();
                                GardenEntity gardenEntity = gson.fromJson(result, GardenEntity.class);
                                Log.e("1", "1");
                                // Only a result of "1" counts as success; the new order list page
                                // is opened before this page closes.
                                if (gardenEntity.getResult().equals("1")) {
                                    UserUtils.showToast(CloudServiceDetailOrderActivity.this, "预约成功！");
                                    Intent intent = new Intent(CloudServiceDetailOrderActivity.this, MyOrderActivity.class);
                                    startActivityForResult(intent, 1);
                                    finishDirectly();
                                } else {
                                    UserUtils.showToast(CloudServiceDetailOrderActivity.this, "预约失败！");
                                }


                            }

                            @Override
                            public void onError(Throwable throwable, int code) {
                                // A request error gives the same toast as a rejected booking.
                                UserUtils.showToast(CloudServiceDetailOrderActivity.this, "预约失败！");
                            }

                            @Override
                            public void onFinished() {

                            }
                        }
                );
            }
        });
    }

    private TextView nameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("LYG", "------------CloudServiceDetailOrderActivity------------");
        setContentView(R.layout.activity_cloud_fw_detail_order);
        tv_title = findViewById(R.id.middle_title_tv);
        tv_title.setText("我要预约");
        back_ll = findViewById(R.id.left_ll);
        back_ll.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finishDirectly();
            }
        });

        Intent intent = getIntent();
        gardenId = intent.getStringExtra("yqid");

        gardenName = intent.getStringExtra("title");

        imageUrl = intent.getStringExtra("img");
        // Runs after gardenName is read, because initViews puts it into the title view.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases any RichText state tied to this activity when it is destroyed.
        RichText.clear(this);
    }
}
