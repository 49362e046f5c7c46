/*
 * Base for list screens fed by one request. onCreate sends url() with userid set to APP_KEY and
 * lets addParams add more. On a "1" reply it hands the rows to showRows, where each subclass sets
 * the adapter of the protected list.
 */
package cn.com.dordaza.tengyun.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import org.xutils.http.RequestParams;

import java.util.List;
import java.util.Map;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.bean.BaseEntity;
import cn.com.dordaza.tengyun.bean.LoginRequest;
import cn.com.dordaza.tengyun.net.ApiClient;
import cn.com.dordaza.tengyun.utils.ApiConstants;

/**
 * A screen that lists the rows a server path answers for the user, {"result":"1","rows":[…]}, with
 * "暂无数据" while there are none.
 */
public abstract class RowListActivity extends AppCompatActivity {

    protected ListView list;

    private static class Rows extends BaseEntity {
        /**
         * Each row as a map from field name to string value, which SimpleAdapter-based subclasses
         * bind by key.
         */
        List<Map<String, String>> rows;
    }

    protected abstract String url();

    /** The screen's own parameters, beside the user's id. */
    protected void addParams(RequestParams params) {
    }

    protected abstract void showRows(List<Map<String, String>> rows);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        list = findViewById(R.id.lv_list);
        // The ListView shows tv_empty whenever it has no adapter or an empty one, so nothing else
        // needs to toggle it.
        list.setEmptyView(findViewById(R.id.tv_empty));
        RequestParams params = new RequestParams(url());
        params.addParameter("userid", ApiConstants.APP_KEY);
        // Runs after userid is set and before the request is sent.
        addParams(params);
        new ApiClient<>().request(this, new LoginRequest(), params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                Rows rows = new Gson().fromJson(result, Rows.class);
                // Any other result, an empty reply or an error leaves the list without an adapter,
                // so the empty text stays.
                if (rows.getResult().equals("1")) {
                    showRows(rows.rows);
                }
            }

            @Override
            public void onError(Throwable ex, int errorCode) {
            }
        });
    }
}
