/*
 * Builds a screen with a marquee of notice rows and three lists, the first filled with park
 * entries fetched over the network. onCreate sets the layout, starts two requests through
 * ApiClient, then fills the marquee. The list request's success callback stores the parsed rows in
 * gardenList and only then calls initRecyclerViews, which reads that field to build the horizontal
 * adapter. Both requests send ApiConstants.APP_KEY as userid. Two string helpers count a character
 * and find the index just past the n-th ']'.
 */
package cn.com.dordaza.tengyun.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.adapter.GardenAdapter2;
import cn.com.dordaza.tengyun.bean.GardenEntity;
import cn.com.dordaza.tengyun.bean.GardenGXAllEntity;
import cn.com.dordaza.tengyun.bean.GardenGXEntity;
import cn.com.dordaza.tengyun.bean.LoginRequest;
import cn.com.dordaza.tengyun.net.ApiClient;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.view.VerticalMarqueeLayout;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import org.xutils.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CloudActivity extends DialogActivity implements OnBannerListener {
    private VerticalMarqueeLayout marqueeLayout;
    private RecyclerView recyclerView, recyclerViewFw, recyclerViewYqdt;
    private ArrayList<String>  imageUrls, titles;
    private Banner bannerView;




    /**
     * Inflates five marquee rows whose first text is the loop index ("0" to "4") and whose other
     * texts are empty, then hands them to the layout in that order. marqueeLayout must already be
     * assigned, which onCreate does just before calling this.
     */
    private void fillMarquee() {
        List<View> views = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < 5; i++) {
            View view = createNoticeItem(inflater, marqueeLayout, i + "", "");
            views.add(view);

        }
        marqueeLayout.setViewList(views);


    }

    /**
     * Looks up the three lists and gives each a layout manager. Only the first gets an adapter,
     * built over gardenList, so this must run after gardenList is set; that is why the list
     * request's callback calls it rather than onCreate.
     */
    private void initRecyclerViews() {
        recyclerView = findViewById(R.id.RV_hor_Id);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); // 设置为水平方向
        recyclerView.setLayoutManager(linearLayoutManager);
        GardenAdapter2 horizontalAdapter = new GardenAdapter2(this, gardenList);
        horizontalAdapter.setOnItemClickListener(new GardenAdapter2.OnGardenHorizontalClickListener() {
            @Override
            public void onItemClick(int position) {

            }


        });
        recyclerView.setAdapter(horizontalAdapter);

        recyclerViewFw = findViewById(R.id.RV_hor_Id_fw);
        LinearLayoutManager linearLayoutManager_fw = new LinearLayoutManager(this);
        linearLayoutManager_fw.setOrientation(LinearLayoutManager.HORIZONTAL); // 设置为水平方向
        recyclerViewFw.setLayoutManager(linearLayoutManager_fw);
        recyclerViewYqdt = findViewById(R.id.RV_hor_Id_yqdt);
        LinearLayoutManager linearLayoutManager_yqdt = new LinearLayoutManager(this);
        linearLayoutManager_yqdt.setOrientation(LinearLayoutManager.VERTICAL); // 设置为竖直方向
        recyclerViewYqdt.setLayoutManager(linearLayoutManager_yqdt);
    }

    /**
     * Null until the list request succeeds with result "1". After that it is never null, because a
     * missing rows field is replaced by an empty list.
     */
    private ArrayList<GardenGXEntity> gardenList;

    /**
     * Issues two requests with the same userid: park info, and page 1 of the enterprise park list
     * with up to 10 rows. Only the second reply changes screen state, and errors and completion
     * are ignored for both.
     */
    private void loadGardenData() {
        RequestParams params = new RequestParams(ApiConstants.gardenInfoUrl());
        LoginRequest request = new LoginRequest();
        params.addParameter("userid", ApiConstants.APP_KEY);

        ApiClient<LoginRequest> apiClient = new ApiClient<>();
        apiClient.request(this, request, params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String responseData) {
                if (!TextUtils.isEmpty(responseData)) {
                    Gson jsonMapper = new Gson();
                    GardenEntity garden = jsonMapper.fromJson(responseData, GardenEntity.class);
                    Log.e("1", "1");

                }
            }

            @Override
            public void onError(Throwable error, int errorCode) {
            }

            @Override
            public void onFinished() {
            }

        });


//企业园区数据
        RequestParams params2 = new RequestParams(ApiConstants.gxListUrl());
        LoginRequest request2 = new LoginRequest();
        params2.addParameter("userid", ApiConstants.APP_KEY);
        params2.addParameter("pageNum", "1");
        params2.addParameter("pageSize", "10");

        ApiClient<LoginRequest> apiClient2 = new ApiClient<>();
        apiClient2.request(this, request2, params2, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String responseData) {
                if (!TextUtils.isEmpty(responseData)) {
                    Gson jsonMapper = new Gson();
                    GardenGXAllEntity entity = jsonMapper.fromJson(responseData, GardenGXAllEntity.class);
                    // Only a result code of "1" fills the list; any other value leaves gardenList
                    // and the lists untouched.
                    if (entity.getResult().equals("1")) {
                        // The list is the reply's rows field, read by name; null or absent rows
                        // give an empty list.
                        JsonElement rows = jsonMapper.fromJson(responseData, JsonObject.class).get("rows");
                        // The TypeToken carries the generic type ArrayList<GardenGXEntity>, which
                        // a plain class literal cannot express because of erasure, so Gson can
                        // build typed row objects.
                        Type type2 = new TypeToken<ArrayList<GardenGXEntity>>() {
                        }.getType();
                        gardenList = jsonMapper.fromJson(rows, type2);
                        if (gardenList == null) gardenList = new ArrayList<>();
                        Log.e("gx", gardenList.size() + "");

                        // Called here because the adapter reads gardenList at construction.
                        initRecyclerViews();
                    }

                }
            }

            @Override
            public void onError(Throwable error, int errorCode) {
            }

            @Override
            public void onFinished() {
            }

        });


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById, including the one inside
        // initRecyclerViews that is reached from the request callback.
        setContentView(R.layout.activity_cloud);
             loadGardenData();
             setupBanner();
        // Assigned before fillMarquee, which passes it as the inflate parent and calls setViewList
        // on it.
        marqueeLayout = findViewById(R.id.marquee_root);
        fillMarquee();

    }

    private void setupBanner() {
    }

    /**
     * Loads each banner path with Glide tied to the application context. The path must be a
     * String, or the cast throws ClassCastException.
     */
    private class BannerImageLoader extends com.youth.banner.loader.ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            com.bumptech.glide.Glide.with(context.getApplicationContext())
                    .load((String) path)
                    .into(imageView);
        }
    }

    @Override
    public void OnBannerClick(int position) {

    }


    /**
     * Counts occurrences of ch in str but reports zero as -1, so "absent" is told apart from a
     * count. For example, "a,b,c" with ',' gives 2 and "abc" gives -1. A null str throws
     * NullPointerException.
     */
    public static int countChar(String str, char ch) {
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == ch) {
                count++;
            }
        }
        return count == 0 ? -1 : count;
    }

    /**
     * Returns the index just after the targetOccurrence-th ']' in aString, counting from 1. For
     * "[a]b]" with 2, the ']' at index 4 is the second one, so it returns 5. With fewer brackets,
     * an empty string, or a target of 0 or less, it returns 1. That fallback equals a real result
     * when the string starts with ']' and the target is 1.
     */
    public int findAfterBracket(String aString, int targetOccurrence) {
        // 将字符串转换为字符数组
        char[] chars = aString.toCharArray();
        // 初始化计数器
        int count = 0;
        // 遍历字符数组
        for (int i = 0; i < chars.length; i++) {
            // 如果当前字符是']'，则将计数器加1
            if (chars[i] == ']') {
                count++;
            }
            // 如果计数器的值等于目标值，则返回当前位置
            if (count == targetOccurrence) {
                // 返回']'后的下一个字符的索引
                return i + 1;
            }
        }
        // 如果没有到达目标值，返回1
        return 1;
    }

    /**
     * Inflates one marquee row without attaching it, so the container only supplies layout params.
     * tv1str goes to the first notice text, and tv2str goes to the second notice and to both time
     * fields. A null inflater falls back to one built from this activity.
     */
    private View createNoticeItem(LayoutInflater inflater, VerticalMarqueeLayout container, String tv1str, String tv2str) {
        if (inflater == null) inflater = LayoutInflater.from(this);
        View noticeView = inflater.inflate(R.layout.marquee_item, container, false);
        TextView tv1 = noticeView.findViewById(R.id.notice1);
        TextView tv2 = noticeView.findViewById(R.id.notice2);
        TextView tv3 = noticeView.findViewById(R.id.notice1_time);
        TextView tv4 = noticeView.findViewById(R.id.notice2_time);
        tv1.setText(tv1str);
        tv2.setText(tv2str);
        tv3.setText(tv2str);
        tv4.setText(tv2str);
        return noticeView;
    }


}
