/*
 * Lists the garden news through GardenListActivity's paging and parsing. A tap passes the row and
 * the category string from YqNewsAdapter to open, which picks a server page, the video player, or
 * the reading detail for that category.
 */
package cn.com.dordaza.tengyun.activities;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.xutils.http.RequestParams;

import java.util.List;

import cn.com.dordaza.tengyun.adapter.YqNewsAdapter;
import cn.com.dordaza.tengyun.bean.GardenGXEntity;
import cn.com.dordaza.tengyun.bean.LoginRequest;
import cn.com.dordaza.tengyun.net.ApiClient;
import cn.com.dordaza.tengyun.smallclass.util.PlayVideoActivity;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.utils.UserUtils;

/**
 * All of the garden's news (the Home news' "更多"); an item opens by its category, as on Home.
 */
public class CloudYQListActivity extends GardenListActivity<GardenGXEntity> {

    @Override
    String listUrl() {
        return ApiConstants.gardenNewsUrl();
    }

    @Override
    List<GardenGXEntity> rowsOf(String reply) {
        return entities(reply);
    }

    @Override
    RecyclerView.Adapter<?> adapter() {
        YqNewsAdapter adapter = new YqNewsAdapter(this, rows);
        adapter.setOnItemClickListener(new YqNewsAdapter.OnYqNewsItemClickListener() {
            @Override
            public void onItemClick(int position, String param) {
                // The adapter supplies the category of the tapped item together with its position.
                open(rows.get(position), param);
            }
        });
        return adapter;
    }

    /** "1" company, "2" video, "3" post, "4" news, "5" activity notice, "6" article; others open nothing. */
    private void open(GardenGXEntity news, String category) {
        switch (category) {
            case "1":
                openPage("myGardenQyDetail.html?state=4&id=" + news.getId());
                break;
            case "2":
                // The view is counted before the player opens, and the count's reply is never
                // waited on.
                recordView(news.getId());
                Intent video = new Intent(this, PlayVideoActivity.class);
                video.putExtra("url", news.getLyurl());
                startActivity(video);
                break;
            case "3":
                // The same detail page the supply and demand list opens, with the user's phone
                // read at tap time.
                openPage("myGardenSendDetail.html?state=4&id=" + news.getId() + "&userid=" + ApiConstants.APP_KEY + "&tele=" + UserUtils.getUser(this).getPhone());
                break;
            case "4":
                openPage("ZSNewsDetail.html?id=" + news.getId() + "&state=4&userid=" + ApiConstants.APP_KEY);
                break;
            case "5":
                openPage("ZSActivityNoticeDetail.html?state=4&id=" + news.getId() + "&userid=" + ApiConstants.APP_KEY);
                break;
            case "6":
                // The first publisher is passed as the publisher name and the whole publisher
                // array as the labels; the summary is empty.
                startActivityForResult(readDetail(this, news.getId(), news.getTitle(), news.getPublisher()[0], "", news.getLyurl(),
                        news.getCoverphoto(), news.getClicks(), news.getCreateDate(), news.getPublisher()), 1);
                break;
            default:
                break;
        }
    }

    /** Counts a view of the video, not waiting for the reply. */
    private void recordView(String id) {
        // Only the id is sent to the clicks route, with no userid.
        RequestParams params = new RequestParams(ApiConstants.saveLecturesClicksUrl());
        params.addParameter("id", id);
        new ApiClient<LoginRequest>().request(this, new LoginRequest(), params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(Throwable ex, int errorCode) {
            }
        });
    }
}
