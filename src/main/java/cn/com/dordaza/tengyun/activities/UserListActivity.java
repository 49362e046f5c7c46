/*
 * Base for the user's record lists. onCreate sends listUrl() with the stored user's id and asks
 * the subclass's adapterFor to turn the reply into an adapter. It then shows either that adapter
 * or the empty view. Subclasses in this package supply both methods.
 */
package cn.com.dordaza.tengyun.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.utils.UserUtils;
import okhttp3.Call;

/**
 * A screen listing the logged-in user's records from one server path, or "暂无数据".
 */
abstract class UserListActivity extends AppCompatActivity {

    abstract String listUrl();

    /**
     * The list's adapter for the server's reply, or null when the reply holds no rows.
     */
    abstract RecyclerView.Adapter<?> adapterFor(String reply);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        final RecyclerView list = findViewById(R.id.rv_list);
        final View empty = findViewById(R.id.tv_empty);
        list.setLayoutManager(new LinearLayoutManager(this));
        // userid comes from the user UserUtils stores, not from APP_KEY as in RowListActivity.
        OkHttpUtils.get().url(listUrl()).addParams("userid", UserUtils.getUser(this).getUserid()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only a toast shows; the list and empty view stay as the layout left
                // them.
                UserUtils.showToast(UserListActivity.this, "服务器请求失败");
            }

            @Override
            public void onResponse(String response, int id) {
                RecyclerView.Adapter<?> adapter = adapterFor(response);
                // A null adapter shows tv_empty and leaves the list without an adapter.
                empty.setVisibility(adapter == null ? View.VISIBLE : View.GONE);
                if (adapter != null) list.setAdapter(adapter);
            }
        });
    }
}
