/*
 * Shared helpers for the radar screens. checkLogin gates actions behind a login, showToast and
 * setBackgroundAlpha serve messages and popups, and setUpSearch wires a layout's search box and
 * button to one callback. setUpSearch works only after setContentView, with a layout that holds
 * both et_search and tv_search.
 */
package cn.com.dordaza.tengyun.radar.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.function.Consumer;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.activities.LoginActivity;
import cn.com.dordaza.tengyun.utils.UserUtils;
import cn.com.dordaza.tengyun.view.DialogBuilder;

/**
 * The base of the radar screens and of CloudBusinessActivity: an AppCompatActivity, so that the
 * tabbed ones host their pages in the support fragment manager.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Whether someone is logged in (a stored user id other than the guest's). If not, asks the user
     * to log in, with a button that opens the login screen.
     */
    public boolean checkLogin() {
        String userId = UserUtils.getUser(this).getUserid();
        // An empty id and this fixed id both count as not logged in.
        if (!TextUtils.isEmpty(userId) && !userId.equals("dc4db113ac0b6af4e9a0088dca2d431b")) return true;
        new DialogBuilder(this).build().setTitle("提示").setMessage("请先登录").setNegativeButton("取消", null)
                .setPositiveButton("去登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                    }
                }).show();
        // Returns at once while the dialog stays open, so a caller must stop its action on false.
        // The login screen opens only if the user presses 去登录.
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
        // Example: pass 0.5f while a popup is open, then 1f when it closes; the window stays
        // dimmed until it is set back.
        attributes.alpha = alpha;
        getWindow().setAttributes(attributes);
    }

    /**
     * Hands the screen's search box (et_search) its typed word, trimmed, at the keyboard's search key
     * or a tap on its 搜索 (tv_search); returns the box.
     */
    protected EditText setUpSearch(final Consumer<String> search) {
        final EditText searchText = findViewById(R.id.et_search);
        searchText.setOnEditorActionListener((v, actionId, event) -> {
            // Other editor actions return false so the system handles them as usual, while true
            // here consumes the search key.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            // Example: typing "  机器人 " hands "机器人" to search.
            search.accept(searchText.getText().toString().trim());
            return true;
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.accept(searchText.getText().toString().trim());
            }
        });
        return searchText;
    }
}
