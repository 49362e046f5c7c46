/*
 * Shows one article. onCreate requests it by id through ApiClient and fills the title, publisher
 * and rich-text content views from the reply. onDestroy clears the RichText work bound to this
 * activity.
 */
package cn.com.dordaza.tengyun.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.zzhoujay.richtext.RichText;

import org.xutils.http.RequestParams;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.bean.BaseEntity;
import cn.com.dordaza.tengyun.bean.LoginRequest;
import cn.com.dordaza.tengyun.net.ApiClient;
import cn.com.dordaza.tengyun.utils.ApiConstants;

/**
 * A cloud-platform article, opened from a CloudListFragment row with the extras index, id, pos
 * and readFlag: loaded by its id, which records the read for the user, so the list greys its row.
 */
public class NewCloudListDetailActivity extends AppCompatActivity {

    /** {"result":"1","title":…,"publisher":…,"content":…} */
    private static class Article extends BaseEntity {
        /**
         * Gson fills these fields by their JSON names; result comes from BaseEntity.
         */
        String title, publisher, content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_list_detail);
        RequestParams params = new RequestParams(ApiConstants.getNewPublisherDetailUrl());
        // userid is APP_KEY, the value login stores.
        params.addParameter("userid", ApiConstants.APP_KEY);
        // Of the extras only id is read; index, pos and readFlag are not used here.
        params.addParameter("id", getIntent().getStringExtra("id"));
        new ApiClient<>().request(this, new LoginRequest(), params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty reply leaves the screen blank. A result other than "1" does too, and
                // onError shows nothing.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                Article article = new Gson().fromJson(result, Article.class);
                if (article.getResult().equals("1")) {
                    ((TextView) findViewById(R.id.tv_title)).setText(article.title);
                    ((TextView) findViewById(R.id.tv_publisher)).setText(article.publisher);
                    // Binding to this activity is what RichText.clear(this) in onDestroy releases.
                    RichText.from(article.content).bind(NewCloudListDetailActivity.this).into((TextView) findViewById(R.id.tv_content));
                }
            }

            @Override
            public void onError(Throwable ex, int errorCode) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RichText.clear(this);
    }
}
