package cn.com.dordaza.tengyun.radar.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.dordaza.tengyun.activities.LoginActivity;
import cn.com.dordaza.tengyun.utils.UserUtils;
import cn.com.dordaza.tengyun.view.DialogBuilder;

/**
 * The base of the app's tabbed screens (CloudBusinessActivity): an AppCompatActivity, so that
 * they host their pages in the support fragment manager.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Whether someone is logged in (a stored user id other than the guest's). If not, asks the user
     * to log in, with a button that opens the login screen.
     */
    public boolean checkLogin() {
        String userId = UserUtils.getUserInfo(this).getUserid();
        if (!TextUtils.isEmpty(userId) && !userId.equals("dc4db113ac0b6af4e9a0088dca2d431b")) return true;
        new DialogBuilder(this).build().setTitle("提示").setMessage("请先登录").setNegativeButton("取消", null)
                .setPositiveButton("去登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                    }
                }).show();
        return false;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Dims the whole window (1 = not dimmed), as behind an open popup.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = alpha;
        getWindow().setAttributes(attributes);
    }
}
