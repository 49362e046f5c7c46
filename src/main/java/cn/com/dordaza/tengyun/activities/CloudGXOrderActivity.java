/*
 * Creates or edits a post. onCreate labels the two radio buttons from types() and fills the fields
 * from the intent extras. save checks the fields in order and then posts them to saveUrl().
 * Subclasses change only saveUrl and types, so the checks, parameters and result handling are
 * shared.
 */
package cn.com.dordaza.tengyun.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import org.xutils.http.RequestParams;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.bean.GardenEntity;
import cn.com.dordaza.tengyun.bean.LoginRequest;
import cn.com.dordaza.tengyun.net.ApiClient;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.utils.PrefUtils;
import cn.com.dordaza.tengyun.utils.UserUtils;

/**
 * 发布供需: the user's supply/demand post. New from the Home tile (no extras); an edit from 我的发布
 * hands it gx_id, gx_title, gx_content, gx_type and gx_lable (labels joined by spaces).
 */
public class CloudGXOrderActivity extends AppCompatActivity {

    private EditText titleEdit, contentEdit, lableEdit;
    private RadioButton typeButton1, typeButton2;
    /**
     * Null for a new post, and then sent as an empty id. It is set from gx_id when the form is
     * opened to edit a post.
     */
    private String postId;

    /** The route that stores the post. */
    protected String saveUrl() {
        return ApiConstants.saveGxUrl();
    }

    /** The two kinds of post the form offers. */
    protected String[] types() {
        return new String[]{"供应", "需求"};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_form);
        titleEdit = findViewById(R.id.et_title);
        contentEdit = findViewById(R.id.et_content);
        lableEdit = findViewById(R.id.et_lable);
        typeButton1 = findViewById(R.id.rb_type_1);
        typeButton2 = findViewById(R.id.rb_type_2);
        typeButton1.setText(types()[0]);
        typeButton2.setText(types()[1]);

        postId = getIntent().getStringExtra("gx_id");
        // A missing extra sets null text, which an EditText shows as empty.
        titleEdit.setText(getIntent().getStringExtra("gx_title"));
        contentEdit.setText(getIntent().getStringExtra("gx_content"));
        lableEdit.setText(getIntent().getStringExtra("gx_lable"));
        String type = getIntent().getStringExtra("gx_type");
        // The comparison is null-safe because the literal is on the left. A gx_type matching
        // neither label leaves both buttons unchecked, so save will ask for a type.
        typeButton1.setChecked(types()[0].equals(type));
        typeButton2.setChecked(types()[1].equals(type));

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        String lable = lableEdit.getText().toString().trim();
        // Neither button checked gives "", which the type check below rejects.
        String type = typeButton1.isChecked() ? types()[0] : typeButton2.isChecked() ? types()[1] : "";
        // The checks run title, content, type, then label. Only the first missing field is
        // reported, and nothing is sent.
        if (title.equals("")) {
            UserUtils.showToast(this, "请输入标题");
            return;
        }
        if (content.equals("")) {
            UserUtils.showToast(this, "请输入内容");
            return;
        }
        if (type.equals("")) {
            UserUtils.showToast(this, "请选择类型");
            return;
        }
        if (lable.equals("")) {
            UserUtils.showToast(this, "请输入标签");
            return;
        }
        RequestParams params = new RequestParams(saveUrl());
        params.addParameter("userid", ApiConstants.APP_KEY);
        // An empty id asks the server for a new post; a non-empty id edits that post.
        params.addParameter("id", postId == null ? "" : postId);
        params.addParameter("title", title);
        params.addParameter("content", content);
        params.addParameter("type", type);
        params.addParameter("lable", lable);
        new ApiClient<>().request(this, new LoginRequest(), params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty reply shows no message and leaves the form open.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                if (new Gson().fromJson(result, GardenEntity.class).getResult().equals("1")) {
                    UserUtils.showToast(CloudGXOrderActivity.this, "发布成功！");
                    // The Home tab reloads its strips on its next resume.
                    PrefUtils.setRefreshFlag(CloudGXOrderActivity.this, "1");
                    // A caller that started this screen for a result gets RESULT_OK only when the
                    // save succeeded.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    UserUtils.showToast(CloudGXOrderActivity.this, "发布失败！");
                }
            }

            @Override
            public void onError(Throwable ex, int errorCode) {
                // A network error shows the same toast as a rejected save, and the form stays as
                // filled.
                UserUtils.showToast(CloudGXOrderActivity.this, "发布失败！");
            }
        });
    }
}
