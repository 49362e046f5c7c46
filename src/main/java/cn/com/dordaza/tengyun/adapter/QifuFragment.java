/*
 * Shows a paged, pull-to-refresh list of collected rows fetched by POST, in one of two modes set
 * by the section number given to newInstance: 0 renders technical-demand rows, any other value
 * talent rows. onCreate copies the mode into types, and onCreateView builds the list and its inner
 * adapter. The refresh and load-more callbacks call loadData, which replaces or extends the rows
 * list that the adapter shares by reference. Tapping a row opens a web detail page when a user id
 * is stored, and a login dialog otherwise. The delete icon asks for confirmation, posts a delete
 * request and removes the matching rows on success.
 */
package cn.com.dordaza.tengyun.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import cn.com.dordaza.tengyun.fragment.BaseFragment;
import cn.com.dordaza.tengyun.radar.model.CollectModel;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.utils.LogUtils;
import cn.com.dordaza.tengyun.utils.UserUtils;
import cn.com.dordaza.tengyun.view.DialogBuilder;
import cn.com.dordaza.tengyun.view.SwipeRecyclerView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class QifuFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Argument key under which newInstance stores the mode that onCreate reads back into types.
     */
    private static final String SECTION_NUMBER = "section_number";
    View rootView;
    SwipeRecyclerView recyclerView;
    View emptyView;
    QifuAdapter adapter;
    DialogBuilder dialogBuilder;
    /**
     * Page last requested: reset to 1 on refresh, incremented before each load-more and stepped
     * back after a failed one.
     */
    int pageNum = 1;
    /**
     * Mode sent to the server as the types parameter and read by the adapter: 0 selects the
     * technical layout and detail page, any other value the talent ones.
     */
    int types = 0;
    /**
     * Backing list shared by reference with the adapter, so clearing or adding here is what the
     * list shows after notifyDataSetChanged.
     */
    List<CollectModel.RowsBean> rows = new ArrayList<>();
    private String keyword = "";
    String filter = "";
    boolean loading = false;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_qifu, container, false);
        initViews();
        // Built once here; the row click and delete handlers reset it before each dialog they
        // show.
        dialogBuilder = new DialogBuilder(this.getActivity()).build();
        return rootView;
    }

    /**
     * init views
     */
    private void initViews() {
        recyclerView = rootView.findViewById(R.id.swipe_recyclerView);
        // Vertical divider between rows, drawn with the app's divider drawable.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line));
        recyclerView.getRecyclerView().addItemDecoration(itemDecoration);
        recyclerView.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));

        // Empty-state view, installed by loadData after a failed request, a non-success result, an
        // unparseable response or an empty list.
        emptyView = View.inflate(getContext(), R.layout.no_data, null);
        TextView textViewMsg = emptyView.findViewById(R.id.tv_msg);
        textViewMsg.setText("暂无数据");

        adapter = new QifuAdapter(getContext(), rows);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging at page 1; loadData then clears rows before adding the
                // new page.
                pageNum = 1;
                loadData(1);
            }

            @Override
            public void onLoadMore() {
                // Pre-increment, so the counter already holds the page being requested; onError
                // undoes it for pages above 1.
                loadData(++pageNum);
            }
        });
        // Puts the list into its refreshing state at startup; nothing else in this class calls
        // loadData except the refresh and load-more callbacks.
        recyclerView.setRefreshing(true);
    }

    /***
     * 加载指定页的数据
     */
    private void loadData(int page) {
        // The stored user id is copied into ApiConstants.APP_KEY before the empty check; the
        // detail URLs built in the adapter read the user id back from there.
        String userid = UserUtils.getUser(getContext()).getUserid();
        ApiConstants.APP_KEY = userid;
        // Without a user id no request is sent, and the list's pending refresh or load-more is
        // completed right away.
        if (TextUtils.isEmpty(userid)) {
            showToast("请先登录");
            recyclerView.complete();
            return;
        }
        String url = ApiConstants.getRequireUrl();
        LogUtils.log("LYG-url-1", url + "<>" + userid + "<>" + types + "<>" + page);
         // Requests pages of 10 rows for the current mode; this page size must match the threshold
         // of 10 used below to detect the last page.
         OkHttpUtils.post().url(url)
                 .addParams("userid", userid)
                 .addParams("pageNum", page + "")
                 .addParams("pageSize", "10")
                 .addParams("types", types + "")
                 .build().execute(new StringCallback() {
             @Override
             public void onError(Call call, Exception e, int id) {
                 LogUtils.log("LYG-onError", e.getMessage());
                 // A failed load-more steps the counter back, so the next one asks for that
                 // page again.
                 if (page > 1) pageNum--;
                 recyclerView.complete();
                 showToast("暂时没有数据");
                 recyclerView.setEmptyView(emptyView);
                 adapter.notifyDataSetChanged();
             }

             @Override
             public void onResponse(String response, int id) {
                 LogUtils.log("LYG-onResponse", response);
                     // Completion happens before parsing, so the list leaves its loading state
                     // even when the body cannot be parsed.
                     recyclerView.complete();
                 try {
                     Gson jsonMapper = new Gson();
                     CollectModel model = jsonMapper.fromJson(response, CollectModel.class);
                     // Page 1 replaces the list. Rows are cleared once parsing succeeds but before
                     // the result check, so a refresh that returns a non-success result leaves the
                     // list empty.
                     if (page == 1) {
                         rows.clear();
                         adapter.notifyDataSetChanged();
                     }
                     // Only a result string of "1" counts as success; any other value shows the
                     // empty view, and rows from earlier pages stay in place.
                     if (model != null && model.getResult().equals("1")) {
                         rows.addAll(model.getRows());
                         LogUtils.log("LYG-onResponse", response);
                         adapter.notifyDataSetChanged();
                         if (rows.size() == 0) {
                             recyclerView.setEmptyView(emptyView);
                         }
                         // A page shorter than the page size ends paging. For example, 7 rows on
                         // page 3 shows the no-more footer at once, while exactly 10 rows on the
                         // last page only shows it after the next, empty page arrives.
                         if (model.getRows().size() < 10) {
                             recyclerView.showNoMore("已经全部加载完毕！");
                         }
                     } else {
                         recyclerView.setEmptyView(emptyView);
                     }
                 } catch (Exception e) {
                     LogUtils.log("LYG", "Exception: " + e.getMessage());
                     e.printStackTrace();
                     showToast("暂时没有数据");
                     recyclerView.setEmptyView(emptyView);
                     adapter.notifyDataSetChanged();
                 }
             }
         });
    }

    /**
     * SupplyDemandPagerAdapter passes 0 for the technical tab and 1 for the talent tab.
     */
    public static QifuFragment newInstance(int sectionNumber) {
        QifuFragment fragment = new QifuFragment();
        Bundle args = new Bundle();
        args.putInt(SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the mode stored by newInstance; loadData and the adapter both read types, so this
        // must run before either.
        types = getArguments().getInt(SECTION_NUMBER);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Adapter over the fragment's rows list; it reads types, dialogBuilder and rows from the
     * enclosing fragment, so it only works inside a QifuFragment.
     */
    class QifuAdapter extends RecyclerView.Adapter<QifuAdapter.QifuViewHolder> {
        Context context;
        List<CollectModel.RowsBean> items;
        /**
         * Holds only the most recently inflated row view; each view holder keeps its own
         * references.
         */
        View itemView;

        public QifuAdapter(Context context, List<CollectModel.RowsBean> items) {
            this.context = context;
            this.items = items;
        }

        @NonNull
        @NotNull
        @Override
        public QifuViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qifu, parent, false);
            return new QifuViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull QifuViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // Captured for the delete handler, which acts on this row object rather than on a
            // position.
            final CollectModel.RowsBean item = items.get(position);
            // The delete icon is made visible on every bind, in both modes.
            holder.deleteIcon.setVisibility(View.VISIBLE);
            // Mode 0 shows a two-line title with territory and budget lines; the other mode shows
            // a one-line title, the content text and a formatted salary.
            if (types == 0) {
                holder.contentText.setMaxLines(2);
                holder.zqydImg.setVisibility(View.GONE);
                // TextUtils.isEmpty treats null and "" alike, so a missing field shows a
                // placeholder instead of a blank label.
                if (TextUtils.isEmpty(item.getTerritory())) {
                    holder.subContent.setText("技术领域: 暂无");
                } else {
                    holder.subContent.setText("技术领域: " + item.getTerritory());
                }

                if (TextUtils.isEmpty(item.getSalary())) {
                    holder.subContent2.setText("预算: 暂无");
                } else {
                    holder.subContent2.setText("预算: " + item.getSalary());
                }

            } else {
                holder.contentText.setMaxLines(1);
                holder.zqydImg.setVisibility(View.GONE);
                holder.subContent.setText(item.getContent());
                if (TextUtils.isEmpty(item.getSalary())) {
                    holder.subContent2.setText("薪资: 暂无");
                } else {
                    // Html.fromHtml renders the salary in bold with a font colour inside the label
                    // text.
                    holder.subContent2.setText(Html.fromHtml("薪资: <font color=#F9293D size=40 ><b>" + item.getSalary() + "</b></font>"));
                }
            }
            holder.contentText.setText(item.getTitle());

            holder.baseBank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty stored user id means no one is logged in, so a dialog offering
                    // LoginActivity is shown instead of the detail page.
                    if (UserUtils.getUser(QifuFragment.this.getActivity()).getUserid().equals("")) {
                        dialogBuilder.reset()
                                .setTitle("提示")
                                .setMessage("请先登录")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("去登录", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(QifuFragment.this.getActivity(), LoginActivity.class);
                                        startActivity(intent);
                                    }
                                }).show();
                    } else {
                        Intent intent = new Intent(QifuFragment.this.getActivity(), DetailWebView.class);
                        // The detail page depends on the mode; the URL carries the row id, state 4
                        // and the user id that loadData last stored in APP_KEY.
                        if (types == 0) {
                            intent.putExtra("url", ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "ZCJishuDetail.html?id=" + items.get(position).getId() + "&state=4" + "&userid=" + ApiConstants.APP_KEY);
                        } else {
                            intent.putExtra("url", ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "ZCRencai.html?id=" + items.get(position).getId() + "&state=4" + "&userid=" + ApiConstants.APP_KEY);
                        }
                        // The detail page is started for a result with request code 1.
                        startActivityForResult(intent, 1);
                    }
                }
            });

            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion needs confirmation; only the positive button calls deleteItem, and
                    // the negative button passes no listener.
                    dialogBuilder.reset()
                            .setTitle("提示")
                            .setMessage("确定要删除吗？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // item is the row bound here, wherever it has moved since.
                                    deleteItem(item);
                                }
                            }).show();
                }
            });
        }

        /****
         * 删除收藏
         * @param item
         */
        final void deleteItem(final CollectModel.RowsBean item) {
            // Posts the row id to the delete endpoint. The list changes only when the server
            // answers with result "1"; a parse error is logged and shows no message.
            String url = ApiConstants.getDeleteCollectUrl();
            OkHttpUtils.post().url(url)
                    .addParams("id", item.getId())
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.log("LYG-onError", e.getMessage());
                    showToast("删除失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.log("LYG-onResponse", response);
                    try {
                        Gson jsonMapper = new Gson();
                        CollectModel model = jsonMapper.fromJson(response, CollectModel.class);
                        if (model != null && model.getResult().equals("1")) {
                            showToast("删除成功");
                            // Removal is by id, so a refresh meanwhile does not make it take
                            // another row.
                            rows.removeIf(row -> row.getId().equals(item.getId()));
                            // Redraws the whole list because removeIf may drop several rows at
                            // unknown positions.
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast("删除失败");
                        }
                    } catch (Exception e) {
                        LogUtils.log("LYG", "Exception: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts the shared rows list, so the size follows every change that loadData and
            // deleteItem make.
            return items.size();
        }

        /**
         * Caches the row views once per inflated row, so binding only sets text, visibility and
         * listeners.
         */
        class QifuViewHolder extends RecyclerView.ViewHolder {
            ImageView zqydImg;
            TextView contentText;
            TextView subContent;
            RelativeLayout baseBank;
            TextView subContent2;
            ImageView deleteIcon;

            public QifuViewHolder(@NonNull @NotNull View itemView) {
                super(itemView);
                zqydImg = itemView.findViewById(R.id.zqyd_img);
                // The second image view in the row layout serves as the delete button.
                deleteIcon = itemView.findViewById(R.id.zqyd_img2);
                contentText = itemView.findViewById(R.id.content_text);
                subContent = itemView.findViewById(R.id.sub_content);
                baseBank = itemView.findViewById(R.id.base_bank);
                subContent2 = itemView.findViewById(R.id.sub_content2);
            }
        }
    }
}
