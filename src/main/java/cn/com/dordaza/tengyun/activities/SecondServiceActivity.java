/*
 * Shows one laboratory service. onCreate sets the title from the "title" extra and requests the
 * detail URL with userid APP_KEY and the "id" extra. It fills the name and picture from the first
 * row of the reply. The "type" extra is not read here.
 */
package cn.com.dordaza.tengyun.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.bean.LabModel2;
import cn.com.dordaza.tengyun.smallclass.util.ImageLoader;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.utils.UserUtils;
import okhttp3.Call;

/**
 * A laboratory service's detail, opened from its card with the extras "id", "title" (its name) and
 * "type" (its status): the service the server holds under that id, its picture and name.
 */
public class SecondServiceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_service);
        setTitle(getIntent().getStringExtra("title"));
        final ImageView image = findViewById(R.id.iv_service);
        final TextView name = findViewById(R.id.tv_service_name);
        OkHttpUtils.get()
                .url(ApiConstants.getLabServiceDetailUrl())
                .addParams("userid", ApiConstants.APP_KEY)
                .addParams("id", getIntent().getStringExtra("id"))
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UserUtils.showToast(SecondServiceActivity.this, "服务器请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LabModel2 model = new Gson().fromJson(response, LabModel2.class);
                        // A null parse, a result other than "1" or an empty row list all end in
                        // the 暂无数据 toast, leaving the layout's defaults. The null check comes
                        // first, so getRows is never called on null.
                        if (model == null || !"1".equals(model.getResult()) || model.getRows().isEmpty()) {
                            UserUtils.showToast(SecondServiceActivity.this, "暂无数据");
                            return;
                        }
                        // Only the first row is used: the reply is read as a row list, though a
                        // single id is asked for.
                        LabModel2.RowsBean service = model.getRows().get(0);
                        name.setText(service.getName());
                        // With no filepath the ImageView keeps what the layout gives it. Otherwise
                        // lab_service_1 is passed as the placeholder.
                        if (!TextUtils.isEmpty(service.getFilepath())) {
                            ImageLoader.loadRounded(image, service.getFilepath(), R.mipmap.lab_service_1, 0);
                        }
                    }
                });
    }
}
