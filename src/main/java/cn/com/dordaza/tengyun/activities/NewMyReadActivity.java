package cn.com.dordaza.tengyun.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.bean.NewMyReadListBean;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.utils.UserUtils;
import okhttp3.Call;

/**
 * 我的阅读: the articles the logged-in user has read.
 */
public class NewMyReadActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        final RecyclerView list = findViewById(R.id.rv_list);
        final TextView empty = findViewById(R.id.tv_empty);
        list.setLayoutManager(new LinearLayoutManager(this));
        OkHttpUtils.get().url(ApiConstants.myReadListUrl()).addParams("userid", UserUtils.getUser(this).getUserid()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                UserUtils.showToast(NewMyReadActivity.this, "服务器请求失败");
            }

            @Override
            public void onResponse(String response, int id) {
                NewMyReadListBean bean = new Gson().fromJson(response, NewMyReadListBean.class);
                boolean none = !"1".equals(bean.getResult()) || bean.getRows() == null || bean.getRows().isEmpty();
                empty.setVisibility(none ? View.VISIBLE : View.GONE);
                if (none) return;
                list.setAdapter(new BaseQuickAdapter<NewMyReadListBean.Info, BaseViewHolder>(R.layout.item_read, bean.getRows()) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder helper, NewMyReadListBean.Info item) {
                        helper.setText(R.id.tv_title, item.getTitle());
                        helper.setText(R.id.tv_time, item.getCreateDate());
                    }
                });
            }
        });
    }
}
