/*
 * Pages a garden list into a SwipeRecyclerView for subclasses. They give the route, parse a reply
 * into rows, and build an adapter over the shared rows list. onCreate builds the list; a refresh
 * loads page 1 again and a load-more the next page. loadPage's callback hands each page to
 * showPage, together with whether it replaces or appends. The static helpers open server pages and
 * reading details the same way for every subclass.
 */
package cn.com.dordaza.tengyun.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.bean.BaseEntity;
import cn.com.dordaza.tengyun.bean.GardenGXEntity;
import cn.com.dordaza.tengyun.bean.LoginRequest;
import cn.com.dordaza.tengyun.net.ApiClient;
import cn.com.dordaza.tengyun.smallclass.ZSSmallEditDetailActivity;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.utils.StringUtils;
import cn.com.dordaza.tengyun.view.SwipeRecyclerView;

/**
 * The whole list behind one of the Home tab's strips of the user's garden: the strip's route, a
 * page at a time, the next page asked for as the list reaches its end; a row opens what the
 * strip's row opens.
 */
abstract class GardenListActivity<T> extends DialogActivity {

    /**
     * Sent as pageSize and passed to showPage with each page.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Shared with the subclasses' adapters and passed to showPage, so taps and rows index the same
     * list.
     */
    final ArrayList<T> rows = new ArrayList<>();
    private SwipeRecyclerView recyclerView;
    /**
     * The 1-based page for the next request; a failed load-more moves it back.
     */
    private int pageNum = 1;

    abstract String listUrl();

    /** The rows of a reply whose result is "1". */
    abstract List<T> rowsOf(String reply);

    /** The adapter over rows, its taps opening the rows. */
    abstract RecyclerView.Adapter<?> adapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_mygxlist);
        recyclerView = findViewById(R.id.swipeRecyclerView);
        View empty = View.inflate(this, R.layout.no_data, null);
        ((TextView) empty.findViewById(R.id.tv_msg)).setText(R.string.no_data);
        recyclerView.setEmptyView(empty);
        // adapter() is called once, after rows exists, so a subclass's adapter must be built over
        // rows itself.
        recyclerView.setAdapter(adapter());
        recyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                loadPage();
            }

            @Override
            public void onLoadMore() {
                // Raised before the request, so the request and the error handler below see the
                // new page.
                pageNum++;
                loadPage();
            }
        });
        recyclerView.setRefreshing(true);
    }

    private void loadPage() {
        // Read before the request is sent, so the callback knows whether this page replaces or
        // appends.
        final boolean first = pageNum == 1;
        RequestParams params = new RequestParams(listUrl());
        params.addParameter("userid", ApiConstants.APP_KEY);
        params.addParameter("pageNum", "" + pageNum);
        params.addParameter("pageSize", "" + PAGE_SIZE);
        new ApiClient<LoginRequest>().request(this, new LoginRequest(), params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // Any result but "1" is a page with no rows.
                boolean found = !TextUtils.isEmpty(result) && "1".equals(new Gson().fromJson(result, BaseEntity.class).getResult());
                // A page without a "1" result is passed as an empty list, so the first page still
                // replaces the rows.
                recyclerView.showPage(rows, found ? rowsOf(result) : new ArrayList<T>(), first, PAGE_SIZE);
            }

            @Override
            public void onError(Throwable ex, int errorCode) {
                // The same page is asked for again at the next try.
                if (!first) pageNum--;
                recyclerView.complete();
            }
        });
    }

    /** The garden entries of a reply, cut out of it as the Home tab cuts them. */
    static ArrayList<GardenGXEntity> entities(String reply) {
        // Takes the text from the first '[' up to the index StringUtils.endIndex returns for the
        // reply's count of ']' characters. A reply with no '[' gives indexOf -1, and substring
        // throws.
        String json = reply.substring(reply.indexOf("["), StringUtils.endIndex(reply, StringUtils.countChar(reply, ']')));
        return new Gson().fromJson(json, new TypeToken<ArrayList<GardenGXEntity>>() {
        }.getType());
    }

    /** Opens one of the server's pages, as the Home tab does. */
    void openPage(String page) {
        Intent intent = new Intent(this, DetailWebView.class);
        // The address is the server host, then the pages path, then the given page with its query.
        intent.putExtra("url", ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + page);
        startActivityForResult(intent, 1);
    }

    /** The reading detail of an article, with the extras the Home tab hands it. */
    static Intent readDetail(Context context, String id, String title, String publisher, String summary, String ywurl,
                             String img, String clicks, String time, String[] labels) {
        Intent intent = new Intent(context, ZSSmallEditDetailActivity.class);
        intent.putExtra("read_id", id);
        intent.putExtra("read_title", title);
        intent.putExtra("read_publisher", publisher);
        intent.putExtra("read_summary", summary);
        intent.putExtra("read_ywurl", ywurl);
        intent.putExtra("read_img", img);
        intent.putExtra("read_click", clicks);
        intent.putExtra("read_time", time);
        // A null label array becomes "", otherwise the labels are joined by spaces: {"a","b"}
        // becomes "a b".
        intent.putExtra("read_lable", labels == null ? "" : TextUtils.join(" ", labels));
        // The same id is also passed under the key "id".
        intent.putExtra("id", id);
        return intent;
    }
}
