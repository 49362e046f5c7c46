/*
 * Shows a pull-to-refresh, paged list of rows with cover image, title, publisher and credits,
 * fetched ten at a time from the publisher list endpoint. newInstance stores three arguments, and
 * onCreateView reads them before initViews sets up the SwipeRecyclerView, divider, empty view and
 * adapter. Both refresh and load-more go through loadPage. It posts the page number, user id and
 * CloudListActivity.currentId, then parses the JSON with Gson into rows, the list the adapter
 * shares by reference. Tapping a row either asks the user to log in or opens the detail screen,
 * and it re-arms the flag that lets onResume start one more refresh.
 */
package cn.com.dordaza.tengyun.home;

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
import cn.com.dordaza.tengyun.activities.CloudListActivity;
import cn.com.dordaza.tengyun.activities.LoginActivity;
import cn.com.dordaza.tengyun.activities.NewCloudListDetailActivity;
import cn.com.dordaza.tengyun.bean.CloudListModel;
import cn.com.dordaza.tengyun.fragment.BaseFragment;
import cn.com.dordaza.tengyun.radar.util.ActivityJumper;
import cn.com.dordaza.tengyun.smallclass.util.ImageLoader;
import cn.com.dordaza.tengyun.radar.util.RadarState;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.utils.LogUtils;
import cn.com.dordaza.tengyun.utils.UserUtils;
import cn.com.dordaza.tengyun.view.DialogBuilder;
import cn.com.dordaza.tengyun.view.SwipeRecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

// 云平台列表fragment
public class CloudListFragment extends BaseFragment  {

    /**
     * Bundle keys that newInstance writes and onCreateView reads back, so each value must use the
     * same key on both sides.
     */
    private static final String SECTION_NUMBER = "section_number";
    private static final String TYPE_NUMBER = "type_number";
    private static final String SUBTYPE_NUMBER = "subtype_number";

    /**
     * pageNum is the last page requested. onRefresh resets it to 1, and onLoadMore pre-increments
     * it, so after page 1 the first load-more asks for page 2. It is advanced before the request
     * and rolled back when that page's request fails, so the next load-more asks for it again.
     */
    int pageNum = 1;

    /**
     * Built once in onCreateView from the host activity, then reused through reset() for each
     * login prompt.
     */
    private DialogBuilder dialog;
    View rootView;

    SwipeRecyclerView swipeRecyclerView;

    /**
     * Inflated in initViews. It is handed to the SwipeRecyclerView only when a successful load
     * leaves rows empty, or when page 1 fails the result check.
     */
    View emptyView;

    CloudListAdapter adapter;

    /**
     * Filled from the arguments in onCreateView. Here sectionNumber and subtypeNumber appear only
     * in log lines, and typeNumber is forwarded to the detail screen as "index".
     */
    int sectionNumber = 1;
    int typeNumber = 0;
    String subtypeNumber = "";

    /**
     * The adapter holds this same list object, so loadPage must change it in place with clear and
     * addAll. Assigning a new list would leave the adapter showing the old one.
     */
    List<CloudListModel.RowsBean> rows = new ArrayList<>();

    // 是否已在恢复时自动刷新过；打开详情页时重置
    boolean refreshed = false;

    /**
     * Needs rootView already inflated, since every lookup starts from it; onCreateView calls this
     * right after inflating. The adapter is built over rows, so later changes need only a notify
     * call.
     */
    private void initViews() {
        swipeRecyclerView = rootView.findViewById(R.id.swipe_recyclerView);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line));
        swipeRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);

        swipeRecyclerView.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));

        emptyView = View.inflate(getContext(), R.layout.no_data2, null);
        ((TextView) emptyView.findViewById(R.id.tv_msg)).setText("暂无数据");

        adapter = new CloudListAdapter(getContext(), rows);
        swipeRecyclerView.setAdapter(adapter);

        swipeRecyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // The pre-increment sends the new value: after page 1 this sends 2 and leaves
                // pageNum at 2.
                loadPage(++pageNum);
            }

            @Override
            public void onRefresh() {
                // Reset before the request, so a load-more after this refresh continues from page
                // 2. Rows are cleared only when page 1's response arrives.
                pageNum = 1;
                loadPage(1);
            }
        });
    }

    //刷新数据
    private void loadPage(final int page) {

        // APP_KEY gets the raw user id before the fallback below is applied. With an empty user
        // id, APP_KEY stays empty while the request sends the fixed fallback id, and the row click
        // handler treats either value as no usable user.
        String userid = UserUtils.getUser(getContext()).getUserid();
        ApiConstants.APP_KEY = userid;
        if (TextUtils.isEmpty(userid)) userid = "dc929bce521c5fc8f116de9221304f53";
        String url = ApiConstants.getNewPublisherListUrl();
        LogUtils.log("LYG-URL",url+"<>"+page+"<>"+userid+"<>"+CloudListActivity.currentKey+"<>"+(TextUtils.isEmpty(subtypeNumber)?
                CloudListActivity.currentKey:subtypeNumber));
        LogUtils.log("LYG-URL-p",CloudListActivity.currentKey+"<>"+(TextUtils.isEmpty(subtypeNumber)?
                CloudListActivity.currentKey:subtypeNumber));
        // Posts form parameters. pageSize is fixed at 10, and the response handler compares
        // against that to detect the last page; types is sent empty and the parent id comes from a
        // static field of CloudListActivity.
        com.zhy.http.okhttp.OkHttpUtils.post().url(url)
                .addParams("userid", userid)
                .addParams("pageNum", page+"")
                .addParams("pageSize", 10+"")
                .addParams("pid", CloudListActivity.currentId)
                .addParams("types", "")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.log("LYG-onError", e.getMessage());
                        // The page == pageNum check skips the rollback when a refresh has reset
                        // pageNum to 1 while this request was in flight. A stale failure of page 3
                        // then leaves the refreshed counter alone.
                        if (page > 1 && page == pageNum) pageNum--;

                        swipeRecyclerView.complete();
                        showToast("暂时没有数据");

                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.log("LYG-onResponse", response);

                        swipeRecyclerView.complete();

                        try {
                            Gson mapper = new Gson();
                            CloudListModel responseData = mapper.fromJson(response, CloudListModel.class);

                            // Page 1 replaces the list. The clear comes after fromJson, so if
                            // parsing throws, the previous rows stay on screen.
                            if (page == 1) {
                                rows.clear();
                            }

                            // A result of "1" means success. Any other result shows the empty view
                            // on page 1 and ends paging on later pages.
                            if (responseData != null && responseData.getResult().equals("1")) {
                                rows.addAll(responseData.getRows());
                                adapter.notifyDataSetChanged();

                                if (rows.size() == 0) {
                                    swipeRecyclerView.setEmptyView(emptyView);
                                }

                                // A short page means nothing more is left. With 23 items the pages
                                // return 10, 10 and 3, and the third shows the no-more footer.
                                // With exactly 20, page 3 returns either zero rows or a non-"1"
                                // result, and both paths show the footer too.
                                if (responseData.getRows().size() < 10)
                                    swipeRecyclerView.showNoMore("已经全部加载完毕！");
                            } else {
                                if (page == 1) {
                                    adapter.notifyDataSetChanged();
                                    swipeRecyclerView.setEmptyView(emptyView);
                                } else {
                                    swipeRecyclerView.showNoMore("已经全部加载完毕！");
                                }
                            }

                        } catch (Exception e) {
                            // Any parse failure or missing field ends up here. Rows keep what they
                            // had, and only a toast and a redraw follow.
                            LogUtils.log("LYG", "Exception: " + e.getMessage());
                            e.printStackTrace();
                            showToast("暂时没有数据");
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    public CloudListFragment() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the shared static flag in RadarState when this fragment is destroyed.
        RadarState.visible = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // swipeRecyclerView stays null until onCreateView has run. The refreshed flag limits this
        // to the first resume, and to the first resume after a row was tapped.
        if (swipeRecyclerView != null && !refreshed) {
            LogUtils.log("LYG", sectionNumber + "<----------onResume---------->");

            refreshed = true;
            swipeRecyclerView.setRefreshing(true);
        }
    }

    /**
     * Build instances here rather than with the bare constructor, because onCreateView reads
     * getArguments() without a null check.
     */
    public static CloudListFragment newInstance(int sectionNumber, int typeNumber, String subtypeNumber) {
        CloudListFragment fragment = new CloudListFragment();

        Bundle args = new Bundle();

        args.putInt(SECTION_NUMBER, sectionNumber);

        args.putInt(TYPE_NUMBER, typeNumber);
        args.putString(SUBTYPE_NUMBER, subtypeNumber);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Reads the fragment's rows by reference, so it sees every clear and addAll in loadPage but
     * needs notifyDataSetChanged after each one.
     */
    private class CloudListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context context;
        List<CloudListModel.RowsBean> rows;

        View inflatedView;

        String[] labels = {"去听听", "去看看", "去学习", "去阅读"};

        public CloudListAdapter(Context context, List<CloudListModel.RowsBean> rows) {
            this.context = context;
            this.rows = rows;
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A row whose id is "0" gets view type 1 and the item_no_more layout; every other row
            // gets type 0 and the normal item layout.
            if (rows.get(position).getId().equals("0")) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        @NonNull
        @org.jetbrains.annotations.NotNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @org.jetbrains.annotations.NotNull ViewGroup parent, int viewType) {
            if (viewType == 0) {
                inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_cloud_list_item, parent, false);
                return new ItemViewHolder(inflatedView);
            } else {
                inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_more, parent, false);
                return new FooterViewHolder(inflatedView);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull @org.jetbrains.annotations.NotNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // Only type-0 holders are bound; footer rows keep their layout as inflated.
            if (holder instanceof ItemViewHolder) {
                final CloudListModel.RowsBean row = rows.get(position);

                ItemViewHolder viewHolder = (ItemViewHolder) holder;

                // The action label is hidden here, yet still styled below from articletype: "1"
                // takes labels[0], "2" takes labels[1] and "0" takes labels[3].
                viewHolder.actionText.setVisibility(View.GONE);

                ImageLoader.loadRounded(viewHolder.coverImage, row.getCoverphoto(),
                        R.mipmap.six_def, R.mipmap.six_def, UserUtils.dp2px(context, 1.0F));

                if (row.getArticletype().equals("1")) {
                    viewHolder.actionText.setBackground(context.getDrawable(R.drawable.qiyedaxue_blue));
                    viewHolder.actionText.setText(labels[0]);
                }
                if (row.getArticletype().equals("2")) {
                    viewHolder.actionText.setBackground(context.getDrawable(R.drawable.qiyedaxue_p));
                    viewHolder.actionText.setText(labels[1]);
                }
                if (row.getArticletype().equals("0")) {
                    viewHolder.actionText.setBackground(context.getDrawable(R.drawable.qiyedaxue_g));
                    viewHolder.actionText.setText(labels[3]);
                }

                viewHolder.titleText.setText(row.getTitle());

                // A readFlag of "0" shows the title in the normal font colour; any other value
                // uses the hint colour.
                if (row.getReadFlag().equals("0")) {
                    viewHolder.titleText.setTextColor(CloudListFragment.this.getResources().getColor(R.color.font_normal_3));
                } else {
                    viewHolder.titleText.setTextColor(CloudListFragment.this.getResources().getColor(R.color.font_hint_2));
                }

                viewHolder.publisherText.setText(row.getPublisher());
                viewHolder.creditText.setText("积分 " + row.getCredit());

                viewHolder.baseBank.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reset before the login check, so on the next resume onResume calls
                        // setRefreshing(true) again whichever branch runs.
                        refreshed = false;
                        // Login is judged from the static APP_KEY that loadPage writes. An empty
                        // value, or one equal to the fixed fallback id, counts as no usable user.
                        if (TextUtils.isEmpty(ApiConstants.APP_KEY) || ApiConstants.APP_KEY.equals("dc929bce521c5fc8f116de9221304f53")) {
                            dialog.reset().setTitle("提示").setMessage("请先登录")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("去登录", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(CloudListFragment.this.getActivity(), LoginActivity.class);
                                            CloudListFragment.this.startActivity(intent);
                                        }
                                    }).show();
                        } else {
                            // The detail screen receives the category index, the row id, the
                            // adapter position and the row's current read flag.
                            Bundle bundle = new Bundle();
                            bundle.putInt("index", typeNumber);
                            bundle.putString("id", row.getId());
                            bundle.putInt("pos",position);
                            bundle.putString("readFlag",row.getReadFlag());
                            ActivityJumper.getInstance()
                                    .jump(CloudListFragment.this.getActivity(), NewCloudListDetailActivity.class, bundle);
                        }
                    }
                });
            }
        }

        /**
         * Looks up each view once per holder, so these ids must exist in fragment_cloud_list_item.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            ImageView coverImage;
            TextView titleText;
            TextView publisherText;
            RelativeLayout baseBank;
            TextView creditText;
            TextView actionText;
            LinearLayout creditLayout;

            public ItemViewHolder(@NonNull @org.jetbrains.annotations.NotNull View itemView) {
                super(itemView);

                coverImage = itemView.findViewById(R.id.zqyd_img);
                titleText = itemView.findViewById(R.id.content_text);
                publisherText = itemView.findViewById(R.id.sub_content);
                baseBank = itemView.findViewById(R.id.base_bank);
                creditText = itemView.findViewById(R.id.jifeng);
                actionText = itemView.findViewById(R.id.to_do);
                creditLayout = itemView.findViewById(R.id.jifen_ll);
            }
        }

        class FooterViewHolder extends RecyclerView.ViewHolder {
            TextView footerText;

            public FooterViewHolder(@NonNull @org.jetbrains.annotations.NotNull View itemView) {
                super(itemView);

                footerText = itemView.findViewById(R.id.sub_content);
            }
        }
    }

    @Override
    @SuppressLint({"ResourceAsColor", "ResourceType"})
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to container, because the framework attaches a fragment's
        // returned view itself.
        rootView = inflater.inflate(R.layout.fragment_cloud_list, container, false);

        dialog = new DialogBuilder(getActivity()).build();

        // Arguments are read before initViews, so any later loadPage sees the subtype value when
        // logging.
        sectionNumber = getArguments().getInt(SECTION_NUMBER);
        typeNumber = getArguments().getInt(TYPE_NUMBER);
        subtypeNumber = getArguments().getString(SUBTYPE_NUMBER);

        initViews();

        return rootView;
    }
}
