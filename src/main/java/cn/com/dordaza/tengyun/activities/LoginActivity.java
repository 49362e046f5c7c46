/*
 * Logs a user in from the login name and password fields. The button runs login, which checks both
 * fields and sends a LoginRequest through ApiClient to the login URL. On a reply whose result is
 * "1", it saves the reply's data JSON in preferences and sets ApiConstants.APP_KEY to the user's
 * id, which other screens send as userid.
 */
package cn.com.dordaza.tengyun.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.xutils.http.RequestParams;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.bean.LoginRequest;
import cn.com.dordaza.tengyun.bean.UserEntity;
import cn.com.dordaza.tengyun.net.ApiClient;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.utils.PrefUtils;
import cn.com.dordaza.tengyun.utils.UserUtils;

/**
 * 登录: sends the login name and password; on success the user is stored where the app reads it
 * back and becomes the APP_KEY, and the screen closes.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText loginNameEdit, passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loginNameEdit = findViewById(R.id.et_login_name);
        passwordEdit = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        LoginRequest request = new LoginRequest();
        // Only the login name is trimmed. A name of only spaces therefore counts as empty below,
        // while the password is sent exactly as typed.
        request.setLoginName(loginNameEdit.getText().toString().trim());
        request.setPassword(passwordEdit.getText().toString());
        if (TextUtils.isEmpty(request.getLoginName()) || TextUtils.isEmpty(request.getPassword())) {
            UserUtils.showToast(this, "请输入账号和密码");
            return;
        }
        new ApiClient<UserEntity>().request(this, request, new RequestParams(ApiConstants.loginUrl()), new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                JSONObject reply = JSON.parseObject(result);
                // Any result other than "1" is a refusal: its msg text is shown and the screen
                // stays open for another try.
                if (!"1".equals(reply.getString("result"))) {
                    UserUtils.showToast(LoginActivity.this, reply.getString("msg"));
                    return;
                }
                String userJson = reply.getString("data");
                // The raw data JSON is kept under loginResultJsonStr, and the same JSON is parsed
                // again to get the id.
                PrefUtils.putString(LoginActivity.this, "loginResultJsonStr", userJson);
                ApiConstants.APP_KEY = JSON.parseObject(userJson, UserEntity.class).getUserid();
                UserUtils.showToast(LoginActivity.this, "登录成功");
                // RESULT_OK lets the screen that started this one tell a completed login from a
                // back press.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Throwable ex, int errorCode) {
                // A network or server failure only shows a toast; nothing is stored and APP_KEY
                // keeps its value.
                UserUtils.showToast(LoginActivity.this, "服务器请求失败");
            }
        });
    }
}
