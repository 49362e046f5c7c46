/*
 * Runs a paged name search over one of two lists chosen by the "type" extra. The search box stores
 * the word and starts a refresh, and the list's refresh and load-more callbacks call loadData with
 * page 0 or the next page. Each reply is merged into dataList, which both the adapter and open
 * read by row position. Any type but 1 is treated as the achievement list, for the hint, the
 * adapter, the detail page and the list URL alike.
 */
package cn.com.dordaza.tengyun.radar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.activities.DetailWebView;
import cn.com.dordaza.tengyun.enterprise.adapter.AchievementAdapter;
import cn.com.dordaza.tengyun.enterprise.adapter.RecruitAdapter;
import cn.com.dordaza.tengyun.radar.model.ZhaoQiYeModel;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.utils.UserUtils;
import cn.com.dordaza.tengyun.view.SwipeRecyclerView;
import okhttp3.Call;

/**
 * 搜索: searches the talent (type 1) or achievement (type 2) library of ZhaoQiYeActivity by name,
 * through the same list route, 10 rows a page. Rows open as there: a talent's resume for a logged-in
 * user, an achievement for anyone. An empty word sends nothing.
 */
public class SearchSingleActivity extends BaseActivity {

    private static final int LIMIT = 10;

    /**
     * 1 means talent and any other value means achievements; it is read once from the extra in
     * onCreate.
     */
    int type = 1;
    /** The word searched for; its pages are asked for by "skip", from 0. */
    String word = "";
    /**
     * The page last asked for: refresh sets it to 0 and each load-more adds one, so the third page
     * of a search is sent as skip=2.
     */
    private int pageIndex = 0;
    /**
     * Shared with the adapter built in onCreate, so the rows added here are the rows shown, and
     * position i in a click is dataList.get(i).
     */
    List<ZhaoQiYeModel.DataDTO> dataList = new ArrayList<>();
    SwipeRecyclerView list;
    View noDataView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_single);
        type = getIntent().getIntExtra("type", 1);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setUpSearch(this::search).setHint(type == 1 ? "搜索人才" : "搜索成果");

        list = findViewById(R.id.conmany_recyclerView);
        list.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        noDataView = View.inflate(this, R.layout.no_data, null);
        ((TextView) noDataView.findViewById(R.id.tv_msg)).setText("暂无数据");
        if (type == 1) {
            RecruitAdapter adapter = new RecruitAdapter(this, dataList);
            adapter.setOnItemClickListener(new RecruitAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int pos, View v) {
                    if (checkLogin()) open("ZCResumeDetail.html", pos);
                }
            });
            list.setAdapter(adapter);
        } else {
            AchievementAdapter adapter = new AchievementAdapter(this, dataList);
            adapter.setOnItemClickListener(new AchievementAdapter.OnAchievementClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    open("ZCChengguo.html", position);
                }
            });
            list.setAdapter(adapter);
        }
        list.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                loadData(pageIndex);
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadData(pageIndex);
            }
        });
    }

    private void search(String word) {
        if (TextUtils.isEmpty(word)) return;
        // The word is stored before the refresh so that any load the refresh starts reads the new
        // word; an empty word leaves the old word and the list as they are.
        this.word = word;
        list.setRefreshing(true);
    }

    private void open(String page, int position) {
        Intent intent = new Intent(this, DetailWebView.class);
        // The detail page URL carries the row's id and ApiConstants.APP_KEY, which loadData sets
        // to the current user's id before each request.
        intent.putExtra("url", ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + page + "?id=" + dataList.get(position).getId()
                + "&state=4&userid=" + ApiConstants.APP_KEY);
        startActivity(intent);
    }

    /** A page of the library's records whose name holds the word; page 0 replaces the list. */
    private void loadData(final int page) {
        // With no word yet, a pull to refresh or a load-more only ends the list's pending state,
        // without a request.
        if (TextUtils.isEmpty(word)) {
            list.complete();
            return;
        }
        String userId = UserUtils.getUser(this).getUserid();
        ApiConstants.APP_KEY = userId;
        // The same parameters go to either list URL; only the URL changes with type.
        OkHttpUtils.get().url(type == 1 ? ApiConstants.getTalentListUrl() : ApiConstants.getAchievementListUrl())
                .addParams("user_id", TextUtils.isEmpty(userId) ? "1234" : userId)
                .addParams("skip", page + "")
                .addParams("limit", LIMIT + "")
                .addParams("timestamp", new SimpleDateFormat("yyyyMMddHHmm").format(new Date()))
                .addParams("name", word)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        list.complete();
                        showToast("暂时没有数据");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Gson gives null for an empty body; that case and any non-zero code end
                        // the load and leave the list as it was.
                        ZhaoQiYeModel model = new Gson().fromJson(response, ZhaoQiYeModel.class);
                        if (model == null || model.getCode() != 0) {
                            list.complete();
                            return;
                        }
                        list.showPage(dataList, model.getData(), page == 0, LIMIT);
                        // The empty view is set only when the list holds nothing after the page is
                        // shown.
                        if (dataList.isEmpty()) list.setEmptyView(noDataView);
                    }
                });
    }
}
