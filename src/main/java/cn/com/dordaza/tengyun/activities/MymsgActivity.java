package cn.com.dordaza.tengyun.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.adapter.MessageAdapter;
import cn.com.dordaza.tengyun.bean.MymsgBean;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.utils.UserUtils;
import okhttp3.Call;

/**
 * 我的消息: the logged-in user's messages.
 */
public class MymsgActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        final RecyclerView list = findViewById(R.id.rv_list);
        final TextView empty = findViewById(R.id.tv_empty);
        list.setLayoutManager(new LinearLayoutManager(this));
        OkHttpUtils.get().url(ApiConstants.messageListUrl()).addParams("userid", UserUtils.getUser(this).getUserid()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                UserUtils.showToast(MymsgActivity.this, "服务器请求失败");
            }

            @Override
            public void onResponse(String response, int id) {
                MymsgBean bean = new Gson().fromJson(response, MymsgBean.class);
                boolean none = !"1".equals(bean.getResult()) || bean.getRows() == null || bean.getRows().isEmpty();
                empty.setVisibility(none ? View.VISIBLE : View.GONE);
                if (!none) list.setAdapter(new MessageAdapter(R.layout.item_message, bean.getRows()));
            }
        });
    }
}
