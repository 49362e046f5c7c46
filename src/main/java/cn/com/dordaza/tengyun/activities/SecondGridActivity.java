/*
 * Lists every row of one laboratory section with paging. onCreate picks the section's URL, grid
 * span count and adapter from the type extra, all built over the shared rows list, then sets the
 * swipe listener. Refresh resets page to 1, load-more increments it, and both call loadPage.
 * loadPage requests that page and gives the reply to swipe.showPage along with rows, which the
 * click handlers then index by position.
 */
package cn.com.dordaza.tengyun.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.adapter.LabImageAdapter;
import cn.com.dordaza.tengyun.adapter.LabItemAdapter;
import cn.com.dordaza.tengyun.adapter.LabPriceAdapter;
import cn.com.dordaza.tengyun.adapter.LabServiceAdapter;
import cn.com.dordaza.tengyun.bean.LabModel2;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.view.SwipeRecyclerView;
import okhttp3.Call;

/**
 * The "更多" of a 实验室 tab section (the "type" extra: 1 labs, 2 services, 3 cases, 4 devices):
 * all its rows, uncapped and paged through the route the tab reads them from, each opening what
 * the tab's rows open. The tab names no route for type 5, so that screen stays plain.
 */
public class SecondGridActivity extends PlainActivity {

    /**
     * Rows asked for per request, also passed to showPage.
     */
    private static final int PAGE_SIZE = 10;
    private final ArrayList<LabModel2.RowsBean> rows = new ArrayList<>();
    private SwipeRecyclerView swipe;
    private String url;
    /**
     * The 1-based page the next loadPage requests; only the load listener changes it.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // PlainActivity's onCreate has already set its plain layout and listed the extras, which
        // is what remains if the type is unknown.
        super.onCreate(savedInstanceState);
        int spans;
        RecyclerView.Adapter<?> adapter;
        // A missing extra gives 0, which, like any type beyond 4, reaches the default branch.
        switch (getIntent().getIntExtra("type", 0)) {
            case 1:
                url = ApiConstants.getLabListUrl();
                spans = 4;
                LabImageAdapter labs = new LabImageAdapter(this, rows, true);
                labs.setOnItemClickListener((position, view) -> openWebPage("laboratoryDetail.html", position));
                adapter = labs;
                break;
            case 2:
                url = ApiConstants.getLabServiceUrl();
                spans = 3;
                LabServiceAdapter services = new LabServiceAdapter(this, rows, true);
                services.setOnItemClickListener((position, view) -> {
                    Intent intent = new Intent(this, SecondServiceActivity.class);
                    // The service screen gets the row's status as "type", along with its id and
                    // its name as title.
                    intent.putExtra("type", rows.get(position).getStatus());
                    intent.putExtra("id", rows.get(position).getId());
                    intent.putExtra("title", rows.get(position).getName());
                    startActivity(intent);
                });
                adapter = services;
                break;
            case 3:
                url = ApiConstants.getCaseListUrl();
                spans = 3;
                LabItemAdapter cases = new LabItemAdapter(this, rows);
                // The tab gives its cases nothing to open.
                cases.setOnItemClickListener((position, view) -> { });
                adapter = cases;
                break;
            case 4:
                url = ApiConstants.getDeviceListUrl();
                spans = 1;
                LabPriceAdapter devices = new LabPriceAdapter(this, rows, true);
                devices.setOnItemClickListener((position, view) -> openWebPage("deviceDetail.html", position));
                adapter = devices;
                break;
            default:
                // Returning here skips setContentView, so the PlainActivity screen stays and no
                // list or request is set up.
                return;
        }
        setContentView(R.layout.activity_my_mygxlist);
        swipe = findViewById(R.id.swipeRecyclerView);
        // Spans set the columns: 4 for labs, 3 for services or cases, 1 device per line.
        swipe.getRecyclerView().setLayoutManager(new GridLayoutManager(this, spans));
        // Only the one-column device list gets divider lines between rows.
        if (spans == 1) {
            swipe.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        }
        swipe.setAdapter(adapter);
        swipe.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadPage();
            }

            @Override
            public void onLoadMore() {
                // Load-more moves to the next page before loading: after page 1 it asks for
                // pageNum 2 with pageSize 10, rows 11 to 20.
                page++;
                loadPage();
            }
        });
        swipe.setRefreshing(true);
    }

    private void loadPage() {
        // Copied so the callback judges the page it asked for, even if page has changed before the
        // reply arrives.
        final int pageNum = page;
        OkHttpUtils.get()
                .url(url)
                .addParams("userid", ApiConstants.APP_KEY)
                .addParams("pageNum", String.valueOf(pageNum))
                .addParams("pageSize", String.valueOf(PAGE_SIZE))
                .addParams("typeid", "")
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        swipe.setErrorMessage("加载失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LabModel2 model = new Gson().fromJson(response, LabModel2.class);
                        // Success here is result "1". A null parse or any other result shows the
                        // error and leaves rows as they were.
                        if (model == null || !"1".equals(model.getResult())) {
                            swipe.setErrorMessage("加载失败");
                            return;
                        }
                        // pageNum == 1 marks the reply as the first page, the one a refresh asks
                        // for.
                        swipe.showPage(rows, model.getRows(), pageNum == 1, PAGE_SIZE);
                    }
                });
    }

    /** The row's detail page, as the tab opens it. */
    private void openWebPage(String name, int position) {
        Intent intent = new Intent(this, DetailWebView.class);
        // Example: a device row with id 9 opens deviceDetail.html?id=9&userid= followed by
        // APP_KEY.
        intent.putExtra("url", ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + name + "?id=" + rows.get(position).getId()
                + "&userid=" + ApiConstants.APP_KEY);
        startActivity(intent);
    }
}
