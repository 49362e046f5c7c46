/*
 * Shows a paged, pull-to-refresh list of lecture videos fetched from the lectures endpoint, and
 * opens one for playback on tap. onCreate builds the list through initRecyclerView, whose load
 * listener drives loadPage. Each page's rows are split into parallel string lists that the inner
 * adapter reads by position. Refresh resets the page counter to 1 and, on a successful reply,
 * empties the lists before appending; load-more advances the counter and appends. Tapping a row
 * first reports a view via recordView, then starts PlayVideoActivity with that row's video URL,
 * while launchMiniProgram separately sends a WeChat mini-program launch request for a given path.
 */
package cn.com.dordaza.tengyun.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.bean.CloudVideoBean;
import cn.com.dordaza.tengyun.bean.LoginRequest;
import cn.com.dordaza.tengyun.net.ApiClient;
import cn.com.dordaza.tengyun.smallclass.util.PlayVideoActivity;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.utils.LogUtils;
import cn.com.dordaza.tengyun.view.SwipeRecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class CloudVideoListActivity extends DialogActivity {
    private TextView titleView;
    private LinearLayout leftLayout;
    private SwipeRecyclerView recyclerView;
    private VideoAdapter adapter;
    /**
     * The eight lists from coverUrls to lyUrls are kept in step: loadPage appends one entry to
     * each per row, so index i in every list describes the same video, and getItemCount takes its
     * count from ids.
     */
    private List<String> coverUrls = new ArrayList<>();
    private List<String> times = new ArrayList<>();
    private List<String> publishers = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<String> extraList = new ArrayList<>();
    private List<String> ids = new ArrayList<>();
    private List<String> publishStatuses = new ArrayList<>();
    private List<String> clickCounts = new ArrayList<>();
    private List<String> lyUrls = new ArrayList<>();

    private List<String[]> pairList = new ArrayList<>();
    /**
     * Rows asked for per request; a page shorter than this is taken as the last one.
     */
    private int pageSize = 10;
    /**
     * Page last requested, starting at 1; onLoadMore raises it before loading, onRefresh resets
     * it, and onError rolls back a failed load-more.
     */
    private int pageNum = 1;
    private ArrayList<CloudVideoBean> beans = new ArrayList<>();

    /**
     * Holds the views of one item_cloud_video row, looked up once when the holder is created so
     * binding needs no findViewById calls.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout container;
        ImageView coverImage;
        TextView timeText;
        TextView titleText;
        TextView peopleText;
        ImageView statusImage;
        TextView viewedText;

        public VideoViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.cl_all);
            coverImage = itemView.findViewById(R.id.iv_bg);
            timeText = itemView.findViewById(R.id.tv_time);
            titleText = itemView.findViewById(R.id.tv_title);
            peopleText = itemView.findViewById(R.id.tv_people);
            statusImage = itemView.findViewById(R.id.iv_status);
            viewedText = itemView.findViewById(R.id.textView60);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_video);
        initRecyclerView();
        titleView = findViewById(R.id.middle_title_tv);
        titleView.setText("讲座路演");
        leftLayout = (LinearLayout) findViewById(R.id.left_ll);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishDirectly();
            }
        });
    }

    /**
     * Wires the swipe list with its colour, vertical layout, an empty-state view with its own
     * image and message, the adapter, and the load listener, which is the only path by which
     * loadPage is reached.
     */
    private void initRecyclerView() {
        recyclerView = findViewById(R.id.swipeRecyclerView);
        recyclerView.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        View emptyView = View.inflate(this, R.layout.no_data, null);
        ImageView imageView = emptyView.findViewById(R.id.img_nodata);
        TextView textView = emptyView.findViewById(R.id.tv_msg);
        textView.setText("暂无讲座路演");
        imageView.setImageResource(R.drawable.no_data_img);
        recyclerView.setEmptyView(emptyView);
        adapter = new VideoAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // Example: after pages 1 and 2 are shown the field is 2, so reaching the end
                // requests page 3 and appends its rows.
                pageNum += 1;
                loadPage(pageNum, false);
            }

            @Override
            public void onRefresh() {
                // The lists are cleared only once the reply succeeds, so the old rows stay visible
                // while page 1 is loading.
                pageNum = 1;
                loadPage(pageNum, true);
                recyclerView.complete();
            }
        });
        // Shows the refresh spinner on entry; onCreate itself makes no loadPage call.
        recyclerView.setRefreshing(true);
    }

    /**
     * Builds a WeChat API handle and a release-type mini-program launch request for the given page
     * path, then sends it.
     */
    public void launchMiniProgram(String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    /**
     * The pageNum parameter keeps the page this call asked for, so the callbacks can compare it
     * with the field, which may have moved on by the time the reply arrives.
     */
    private void loadPage(int pageNum, final boolean refresh) {
        if (beans != null) {
            beans.clear();
        }
        RequestParams requestParams = new RequestParams(ApiConstants.getLecturesUrl());
        LoginRequest request = new LoginRequest();
        // Paging values are sent as strings.
        requestParams.addParameter("userid", ApiConstants.APP_KEY);
        requestParams.addParameter("pageNum", "" + pageNum);
        requestParams.addParameter("pageSize", "" + pageSize);
        new ApiClient<LoginRequest>().request(this, request, requestParams, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.log("LYG-S-1", result);
                if (!TextUtils.isEmpty(result)) {
                    CloudVideoBean cloudVideoBean = new Gson()
                            .fromJson(result, CloudVideoBean.class);
                    // Result "1" marks a successful reply; any other result leaves the lists as
                    // they were.
                    if (cloudVideoBean.getResult().equals("1")) {
                        if (refresh) {
                            coverUrls.clear();
                            times.clear();
                            publishers.clear();
                            titles.clear();
                            ids.clear();
                            publishStatuses.clear();
                            clickCounts.clear();
                            lyUrls.clear();
                        }
                        // Each row is appended to all eight lists in the same pass, which keeps
                        // their indexes aligned.
                        for (int i = 0; i < cloudVideoBean.getRows().size(); i++) {
                            coverUrls.add(cloudVideoBean.getRows().get(i).getCoverphoto());
                            times.add(cloudVideoBean.getRows().get(i).getTimes());
                            publishers.add(cloudVideoBean.getRows().get(i).getPublisher());
                            titles.add(cloudVideoBean.getRows().get(i).getTitle());
                            ids.add(cloudVideoBean.getRows().get(i).getId());
                            publishStatuses.add(cloudVideoBean.getRows().get(i).getPublishstatus());
                            clickCounts.add(cloudVideoBean.getRows().get(i).getClicks());
                            lyUrls.add(cloudVideoBean.getRows().get(i).getLyurl());
                        }
                        recyclerView.complete();
                        adapter.notifyDataSetChanged();
                        // Example: with pageSize 10, a page of 7 rows shows the no-more footer,
                        // while a full page of 10 leaves load-more enabled.
                        if (cloudVideoBean.getRows().size() < pageSize) recyclerView.showNoMore("已经全部加载完毕！");
                    }else{
                        // A non-success reply ends paging only when its message is the no-data
                        // text; other failures just stop the spinner.
                        if (cloudVideoBean.getMsg().equals("无数据")) {
                            recyclerView.showNoMore("已经全部加载完毕！");
                        }
                    }
                    recyclerView.complete();
                }else{
                    recyclerView.complete();
                }
            }

            // The rollback is skipped when a refresh has reset the counter while this request was
            // pending. For example, a failed page-3 load with the field still at 3 sets it to 2,
            // so the next load-more asks for 3 again.
            @Override
            public void onError(Throwable ex, int code) {
                // A failed load-more is asked for again by the next one.
                if (!refresh && pageNum == CloudVideoListActivity.this.pageNum) CloudVideoListActivity.this.pageNum -= 1;
                recyclerView.complete();
            }

            @Override
            public void onFinished() {
                recyclerView.complete();
            }
        });
    }

    /**
     * Sends the lecture id to the click-count endpoint. No callback updates the list, so a row's
     * shown count changes only after a later load.
     */
    private void recordView(String id) {
        RequestParams requestParams = new RequestParams(ApiConstants.saveLecturesClicksUrl());
        LoginRequest request = new LoginRequest();
        requestParams.addParameter("id", id);
        new ApiClient<LoginRequest>().request(this, request, requestParams, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {

                }
            }

            @Override
            public void onError(Throwable ex, int code) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Binds rows straight from the activity's parallel lists and holds no data of its own.
     */
    private class VideoAdapter extends RecyclerView.Adapter<VideoViewHolder> {

        @SuppressLint("ResourceAsColor")
        @Override
        public void onBindViewHolder(final VideoViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // An empty cover URL falls back to the bundled background; any other value is loaded
            // into the row by Glide.
            if(coverUrls.get(position).equals("")){
                holder.coverImage.setImageResource(R.drawable.cloud_video_bg1);
            }else{
                Glide.with(CloudVideoListActivity.this).load(coverUrls.get(position)).
                        into(holder.coverImage);
            }

            // Status "0" (not started) hides the viewer count, while "1" (in progress) and "2"
            // (ended) show the click count. Any other value leaves the status image and count as
            // the recycled holder last had them.
            if (publishStatuses.get(position).equals("0")) {
                holder.statusImage.setImageResource(R.drawable.cloud_video_tostart);
                holder.viewedText.setVisibility(View.GONE);
            } else if (publishStatuses.get(position).equals("1")) {
                holder.viewedText.setVisibility(View.VISIBLE);
                holder.statusImage.setImageResource(R.drawable.cloud_video_ing);
                holder.viewedText.setText(clickCounts.get(position) + "人在观看");
            } else if (publishStatuses.get(position).equals("2")) {
                holder.viewedText.setVisibility(View.VISIBLE);
                holder.statusImage.setImageResource(R.drawable.cloud_video_end);
                holder.viewedText.setText(clickCounts.get(position) + "人已观看");
            }
            holder.timeText.setText(times.get(position));
            holder.titleText.setText(titles.get(position));
            holder.peopleText.setText(publishers.get(position));
            // position is captured at bind time, so the listener acts on the row that was bound at
            // that index.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view is reported before the player opens, and neither step waits for the
                    // other.
                    recordView(ids.get(position));
                    Intent intent = new Intent(CloudVideoListActivity.this, PlayVideoActivity.class);
                    intent.putExtra("url", lyUrls.get(position));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts by ids, which gets one entry per row like the other lists.
            return ids == null ? 0 : ids.size();
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent but not attached, since RecyclerView attaches rows
            // itself.
            View itemView = LayoutInflater.from(CloudVideoListActivity.this).inflate(R.layout.item_cloud_video,
                    parent, false);
            return new VideoViewHolder(itemView);
        }
    }
}
