/*
 * Lists the news items of one type in a SwipeRecyclerView and opens each one in DetailWebView.
 * onCreate picks the list URL for the type, builds the adapter over the shared rows list and sets
 * the swipe listener. Both refresh and load-more go through loadNews with a skip offset. loadNews
 * fetches at most LIMIT items and hands the reply to swipe.showPage together with the same rows
 * list, so the adapter and the click handler read the rows the pages filled.
 */
package cn.com.dordaza.tengyun.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.adapter.LabDateAdapter;
import cn.com.dordaza.tengyun.bean.LabModel;
import cn.com.dordaza.tengyun.radar.util.DateUtils;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.utils.UserUtils;
import cn.com.dordaza.tengyun.view.SwipeRecyclerView;
import okhttp3.Call;

/**
 * The "更多" of the 实验室 tab's news: all the news of the tab selected there (the "type" extra,
 * 1 产经, 2 公告, 3 会展, 4 政策), paged by skip and limit, each opening its page as on the tab.
 */
public class LabNewsActivity extends AppCompatActivity {

    /**
     * Page size sent as "limit" and passed to showPage, so each request asks for at most 10 items.
     */
    private static final int LIMIT = 10;
    /** Each news type's detail page and what its query adds after the user id, as the tab opens them. */
    private static final String[][] PAGES = {{"产经", "chanyeDetail.html", "&type=产经&pageFrom=1"},
            {"公告", "noticeDetails.html", ""}, {"会展", "huizhanDetail.html", "&type=会展&pageFrom=1"},
            {"政策", "zhengCeDatail.html", "&type=政策&pageFrom=1"}};
    /**
     * The list the adapter shows and the click handler indexes by position. loadNews's showPage
     * call fills it, and its size is the next skip.
     */
    private final ArrayList<LabModel.DataDTO> rows = new ArrayList<>();
    private LabDateAdapter adapter;
    private SwipeRecyclerView swipe;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_mygxlist);
        String[] urls = {ApiConstants.getNewsTab1Url(), ApiConstants.getNewsTab2Url(), ApiConstants.getNewsTab3Url(), ApiConstants.getNewsTab4Url()};
        // The extra must be 1 to 4 because it is used as a 1-based index into urls. A missing
        // extra means type 1, and any other value falls outside the array.
        url = urls[getIntent().getIntExtra("type", 1) - 1];
        adapter = new LabDateAdapter(this, rows, 51);
        adapter.setOnItemClickListener((position, view) -> {
            LabModel.DataDTO item = rows.get(position);
            // A row opens the page whose name equals its type, so a row whose type matches no
            // entry opens nothing. Example: a 产经 row with id 7 gets chanyeDetail.html?id=7&userid=
            // followed by APP_KEY and &type=产经&pageFrom=1. A 公告 row adds nothing after the user
            // id.
            for (String[] page : PAGES) {
                if (page[0].equals(item.getType())) {
                    Intent intent = new Intent(this, DetailWebView.class);
                    // The link carries APP_KEY as userid, while the list request in loadNews sends
                    // the stored user's id.
                    intent.putExtra("url", ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + page[1] + "?id=" + item.getId()
                            + "&userid=" + ApiConstants.APP_KEY + page[2]);
                    startActivity(intent);
                }
            }
        });
        swipe = findViewById(R.id.swipeRecyclerView);
        swipe.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        swipe.setAdapter(adapter);
        swipe.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                loadNews(0);
            }

            @Override
            public void onLoadMore() {
                // Load-more skips what is already held: after two full pages rows.size() is 20, so
                // the next request asks for items 20 to 29.
                loadNews(rows.size());
            }
        });
        // loadNews runs only from the load listener set above.
        swipe.setRefreshing(true);
    }

    private void loadNews(final int skip) {
        String userId = UserUtils.getUser(this).getUserid();
        // guests and the default user id are sent as user 1234, as on the tab
        String requestUserId = TextUtils.isEmpty(userId) || userId.equals("dc4db113ac0b6af4e9a0088dca2d431b") ? "1234" : userId;
        OkHttpUtils.get()
                .url(url)
                .addParams("user_id", requestUserId)
                .addParams("skip", String.valueOf(skip))
                .addParams("limit", String.valueOf(LIMIT))
                .addParams("timestamp", DateUtils.getTimestamp())
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        swipe.setErrorMessage("加载失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LabModel model = new Gson().fromJson(response, LabModel.class);
                        // This endpoint reports success as code 0. A reply that parses to null or
                        // carries any other code shows the error message and leaves rows
                        // unchanged.
                        if (model == null || model.getCode() != 0) {
                            swipe.setErrorMessage("加载失败");
                            return;
                        }
                        // skip == 0 tells showPage that this reply is the first page, the one a
                        // refresh asks for.
                        swipe.showPage(rows, model.getData(), skip == 0, LIMIT);
                    }
                });
    }
}
