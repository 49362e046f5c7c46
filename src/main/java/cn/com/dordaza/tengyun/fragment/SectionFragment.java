/*
 * Shows a paged list of items fetched from one of two list endpoints, picked by the section number
 * passed in through newInstance(). onCreateView() inflates the layout and calls initViews().
 * initViews() reads the section number, sets up the SwipeRecyclerView and registers load-more and
 * refresh callbacks that both go through loadData(). loadData() sends a GET with skip, a limit of
 * 10 and a timestamp, and appends each successful page to dataList, which NewsAdapter reads by
 * reference. onResume() calls setRefreshing(true) when the shared RadarState.refreshed flag is
 * clear, and tapping a row opens a detail web page or asks the user to log in.
 */
package cn.com.dordaza.tengyun.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.activities.DetailWebView;
import cn.com.dordaza.tengyun.activities.LoginActivity;
import cn.com.dordaza.tengyun.bean.UserEntity;
import cn.com.dordaza.tengyun.radar.model.RobotModel;
import cn.com.dordaza.tengyun.radar.util.DateUtils;
import cn.com.dordaza.tengyun.radar.util.RadarState;
import cn.com.dordaza.tengyun.smallclass.util.ImageLoader;
import cn.com.dordaza.tengyun.fragment.adapter.helper.AdapterHelper;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.utils.LogUtils;
import cn.com.dordaza.tengyun.utils.UserUtils;
import cn.com.dordaza.tengyun.view.DialogBuilder;
import cn.com.dordaza.tengyun.view.SwipeRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class SectionFragment extends BaseFragment {

    /**
     * Bundle key that newInstance() writes and initViews() reads back, so the section number
     * survives fragment recreation.
     */
    private static final String SECTION_NUMBER_KEY = "section_number";


    View rootView;
    SwipeRecyclerView recyclerView;
    NewsAdapter adapter;
    View emptyView;
    /**
     * Page index sent as the skip parameter: load-more increments it before each request, and
     * refresh resets it to 0.
     */
    int page = 1;
    /**
     * Picks both the list endpoint and the detail page: 20 selects the enterprise ones, any other
     * value the finance ones; it stays 1 until initViews() reads the arguments.
     */
    int sectionNumber = 1;
    /**
     * The adapter holds this same list instance, so rows reach the screen by appending here and
     * then calling notifyDataSetChanged(); assigning a new list would leave the adapter showing
     * the old one.
     */
    List<RobotModel.DataDTO> dataList = new ArrayList<>();
    LinearLayout contentLayout;
    TextView headerText;
    TextView footerText;
    private DialogBuilder dialog;

    /**
     * Must run after rootView is inflated and expects the arguments bundle that newInstance()
     * sets.
     */
    private void initViews() {
        sectionNumber = getArguments().getInt(SECTION_NUMBER_KEY);

        recyclerView = (SwipeRecyclerView) rootView.findViewById(R.id.swipe_recyclerView);
        DividerItemDecoration divider = new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line));
        recyclerView.getRecyclerView().addItemDecoration(divider);

        recyclerView.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));

        // Inflated once and reused; it is attached through setEmptyView() on a request error, a
        // parse error or an empty first result.
        emptyView = View.inflate(getContext(),R.layout.no_data,null);
        TextView tvMsg = emptyView.findViewById(R.id.tv_msg);
        tvMsg.setText("暂无数据");

        adapter = new NewsAdapter(getContext(), dataList);

        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // Pre-increment stores and sends the next page in one step, so page 1 becomes 2
                // and 2 is requested.
                loadData(++page);

            }

            @Override
            public void onRefresh() {
                // Clears the rows first because loadData() only appends; without this the fresh
                // first page would be added after the stale rows.
                page = 0;
                dataList.clear();
                adapter.notifyDataSetChanged();
                loadData(page);

            }
        });

    }

    /**
     * The parameter shadows the page field, so the value sent is whatever the caller passes.
     * Results are always appended, so a caller that wants a fresh list has to clear dataList
     * first, as onRefresh() does.
     */
    private void loadData(int page) {
        UserEntity userEntity = UserUtils.getUser(getContext());
        String userid = userEntity.getUserid();
        // Set before the substitution below, so APP_KEY keeps the stored user id even when the
        // request uses the fixed one.
        ApiConstants.APP_KEY = userid;
        // Requests without a real user id are sent with a fixed placeholder id
        if (TextUtils.isEmpty(userid) || userid.equals("dc46e99089f449aea3beec8531694726")) {
            userid = "1234";
        }
        // Minute precision gives a 12-digit string of year, month, day, hour and minute.
        SimpleDateFormat dt = new SimpleDateFormat("yyyyMMddHHmm");
        Date date = new Date();
        String timestamp = dt.format(date);


        String url = ApiConstants.getFinanceListUrl();
        // Section 20 switches to the enterprise list; every other section keeps the finance list
        // URL.
        if (sectionNumber==20)url =  ApiConstants.getEnterpriseListUrl();


        LogUtils.log("LYG-URL-ZZJF3",""+url);
        com.zhy.http.okhttp.OkHttpUtils
                .get()
                .url(url)
                .addParams("user_id",userid)
                .addParams("skip",page+"")
                .addParams("limit","10")
                .addParams("timestamp",timestamp)
                .build()
                .readTimeOut(20000L)
                .writeTimeOut(20000L)
                .connTimeOut(20000L)
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.log("LYG-onError", e.getMessage());
                        // Called on both the error and the success path, so the refresh or
                        // load-more indicator stops whatever the outcome.
                        recyclerView.complete();

                        showToast("暂时没有数据");
                        recyclerView.setEmptyView(emptyView);
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("LYG-onResponse", response);
                        recyclerView.complete();
                        try {
                            // A malformed body makes Gson throw, which lands in the catch below
                            // and shows the empty view.
                            RobotModel news = new com.google.gson.Gson().fromJson(response, RobotModel.class);

                            // A null result or a non-zero code leaves the rows unchanged; only the
                            // indicator was stopped above.
                            if (news != null && news.getCode() == 0) {

                                dataList.addAll(news.getData());
                                LogUtils.log("LYG-onResponse", response);
                                adapter.notifyDataSetChanged();
                                // Checked after appending, so only a first page that comes back
                                // empty shows the empty view, while an empty later page keeps the
                                // existing rows.
                                if (dataList.size() == 0){
                                    recyclerView.setEmptyView(emptyView);
                                }
                                // A page shorter than the limit means there is nothing more to load
                                if(news.getData().size() < 10){
                                    recyclerView.showNoMore("已经全部加载完毕！");
                                }


                            }
                        } catch (Exception e) {
                            // Parse failures land here, and so does a null data list, because
                            // addAll() throws on it; both show the toast and the empty view.
                            LogUtils.log("LYG","Exception: "+e.getMessage());
                            e.printStackTrace();
                            showToast("暂时没有数据");
                            recyclerView.setEmptyView(emptyView);
                            adapter.notifyDataSetChanged();
                        }

                    }

                });

    }



    /**
     * Creating the fragment through this factory is what gives initViews() a non-null arguments
     * bundle to read.
     */
    public static SectionFragment newInstance(int sectionNumber) {
        SectionFragment fragment = new SectionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(SECTION_NUMBER_KEY, sectionNumber);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the shared flag lets the check in onResume() start a refresh again.
        RadarState.refreshed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh once per visit; the flag is cleared again in onDestroy()
        if (recyclerView != null && !RadarState.refreshed) {
            RadarState.refreshed = true;
            recyclerView.setRefreshing(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @SuppressLint({"ResourceAsColor", "ResourceType"})
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_zhaozijin3, container, false );

        initViews();
        // Built once and reused for every login prompt; reset() clears whatever the previous
        // prompt set before the new one is configured.
        dialog = new DialogBuilder(getActivity()).build();
        return rootView;
    }


    /**
     * Inner class so the click handlers can reach the fragment's dialog, sectionNumber,
     * getActivity() and startActivityForResult().
     */
    private class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {
        Context context;
        List<RobotModel.DataDTO> items;

        AdapterHelper itemHelper;

        /**
         * Holds only the most recently inflated row; each holder keeps its own view references.
         */
        View itemLayout;

        public NewsAdapter(Context context, List<RobotModel.DataDTO> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public void onBindViewHolder(@NonNull @org.jetbrains.annotations.NotNull NewsViewHolder holder, int position) {

            RobotModel.DataDTO nItem = items.get(position);

            List<String> images = nItem.getProperties().getPics();
            String imageUrl = "";
            if (images != null && images.size() > 0) {
                imageUrl = images.get(0);
            }
            // Hidden first because holders are recycled: without this, a row with no picture would
            // keep showing the previous row's image.
            holder.thumbnail.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(imageUrl)) {
                holder.thumbnail.setVisibility(View.VISIBLE);
                ImageLoader.load(holder.thumbnail, imageUrl, UserUtils.dp2px(context, 1.0F));
            }
            holder.titleText.setText(nItem.getName());
            // Only these two type strings set the subtitle, any other clears it; the first picture,
            // if any, was chosen above.
            if (nItem.getType().equals("金融资讯"))holder.subtitleText.setText(nItem.getProperties().getLaiYuan()+"   "+ DateUtils.format(nItem.getProperties().getFaBuShiJian()));
            else if (nItem.getType().equals("双创活动")){
                holder.subtitleText.setText(nItem.getProperties().getHuoDongFenlei()+"   "+ DateUtils.format(nItem.getProperties().getFaBuShiJian()));
            }
            else holder.subtitleText.setText("");


            // A new listener is set on every bind, so the captured position always matches the row
            // currently bound to this holder.
            holder.baseBankLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user is read again at click time, so logging in after the list loaded
                    // takes effect without a refresh.
                    UserEntity userEntity = UserUtils.getUser(getActivity());
                    ApiConstants.APP_KEY = userEntity.getUserid();
                    // An empty user id is treated as logged out, and the dialog offers to open
                    // LoginActivity instead of the detail page.
                    if (userEntity.getUserid().equals("")) {

                        dialog.reset()
                                .setTitle("提示")
                                .setMessage("请先登录")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("去登录", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                                        startActivity(intent);
                                    }
                                })
                                .show();
                    } else {

                        // Both branches build the detail URL from the item id, state=4 and
                        // APP_KEY, and start DetailWebView with request code 1; only the page name
                        // depends on the section.
                        if (sectionNumber==20) {
                            Intent intent = new Intent(getActivity(), DetailWebView.class);
                            // For example id 5 gives SERVER_HOST + PAGES_PATH +
                            // "radarqiyeItemDetail.html?id=5&state=4&userid=" followed by APP_KEY.
                            intent.putExtra("url", ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "radarqiyeItemDetail.html?id=" + items.get(position).getId() + "&state=4" +"&userid="+ ApiConstants.APP_KEY);
                            startActivityForResult(intent,1);
                        }else{
                        Intent intent = new Intent(getActivity(), DetailWebView.class);
                        intent.putExtra("url", ApiConstants.SERVER_HOST+ ApiConstants.PAGES_PATH + "radarjinrongDetail.html?id="+items.get(position).getId() + "&state=4" +"&userid="+ ApiConstants.APP_KEY);
                        startActivityForResult(intent,1);}
                    }
                }
            });



        }

        @Override
        public int getItemCount() {
            // Reads the shared dataList directly, so its size changes as soon as loadData()
            // appends or onRefresh() clears.
            return items.size();
        }

        @Override
        @NonNull
        @org.jetbrains.annotations.NotNull
        public NewsViewHolder onCreateViewHolder(@NonNull @org.jetbrains.annotations.NotNull ViewGroup parent, int viewType) {
            itemLayout = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_zhaozijin_zixun, parent, false);

            return new NewsViewHolder(itemLayout);
        }


        /**
         * Looks up the four row views once per inflated row, so binding does not search the view
         * tree again.
         */
        class NewsViewHolder extends RecyclerView.ViewHolder {
            ImageView thumbnail;
            TextView titleText;
            RelativeLayout baseBankLayout;
            TextView subtitleText;

            public NewsViewHolder(@NonNull @org.jetbrains.annotations.NotNull View itemView) {
                super(itemView);

                thumbnail = (ImageView) itemView.findViewById(R.id.zqyd_img);
                titleText = (TextView) itemView.findViewById(R.id.content_text);
                subtitleText = (TextView) itemView.findViewById(R.id.sub_content);
                baseBankLayout = (RelativeLayout) itemView.findViewById(R.id.base_bank);

            }
        }
    }

}
