/*
 * Shows a paged, pull-to-refresh list of the user's supply and demand posts fetched from the
 * business API. Each page's JSON entries are unpacked into six index-aligned lists that the inner
 * adapter reads by row position. Refreshing clears those lists and reloads page one, and scrolling
 * to the end requests the next page until a short page shows the data is exhausted. A row opens an
 * edit screen or a web detail page for its post. onCreateView must run first, since it inflates
 * the root view that the list setup searches.
 */
package cn.com.dordaza.tengyun.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.activities.CloudGXOrderActivity;
import cn.com.dordaza.tengyun.activities.DetailWebView;
import cn.com.dordaza.tengyun.adapter.LabelAdapter;
import cn.com.dordaza.tengyun.bean.GardenGXAllEntity;
import cn.com.dordaza.tengyun.bean.GardenGXEntity;
import cn.com.dordaza.tengyun.bean.LoginRequest;
import cn.com.dordaza.tengyun.bean.UserEntity;
import cn.com.dordaza.tengyun.net.ApiClient;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.utils.StringUtils;
import cn.com.dordaza.tengyun.utils.UserUtils;
import cn.com.dordaza.tengyun.view.SwipeRecyclerView;

import org.xutils.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GardenGXListFragment extends Fragment {
    /**
     * Read from UserUtils in onCreateView; its phone number goes into the detail page URL.
     */
    private UserEntity userInfo;
    private UserEntity currentUser;
    /**
     * These six lists stay index-aligned, with one entry per post in load order. Each page's
     * results are appended to all of them together, and a refresh clears all of them.
     */
    private List<String> types = new ArrayList<String>();
    private List<String> createDates = new ArrayList<String>();
    private List<String> titles = new ArrayList<String>();
    private List<String> contents = new ArrayList<String>();
    private List<String> ids = new ArrayList<String>();
    private List<String[]> labels = new ArrayList<String[]>();
    private View rootView;
    private LinearLayout contentLayout;
    private TextView titleView;
    private SwipeRecyclerView recyclerView;
    private GXAdapter adapter;
    /**
     * Sent as the page size; the end-of-data check in onLoadMore also uses it.
     */
    private int pageSize = 10;
    /**
     * One-based number of the highest page requested so far.
     */
    private int pageNum = 1;
    /**
     * Holds only the entries of the most recent response, not the accumulated list.
     */
    private ArrayList<GardenGXEntity> gxList = new ArrayList<GardenGXEntity>();

    private void initRecyclerView() {
        recyclerView = (SwipeRecyclerView) rootView.findViewById(R.id.swipeRecyclerView);
        // Tints the pull-to-refresh spinner with the app's primary color.
        recyclerView.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        // Empty-state view that the SwipeRecyclerView shows when the adapter has no rows.
        View view = View.inflate(getContext(), R.layout.no_data, null);
        ((TextView) view.findViewById(R.id.tv_msg)).setText("暂无发布");
        recyclerView.setEmptyView(view);

        adapter = new GXAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // Example: page 1 returned 7 rows, so pageNum becomes 2 and 7 < 10 stops paging.
                // With 10 rows, 10 < 10 is false and page 2 is loaded.
                pageNum++;
                // Fewer rows than full pages so far mean the last page was short, the end of the data; it switches the list to its
                // no-more state.
                if (ids.size() < (pageNum - 1) * pageSize) {
                    recyclerView.showNoMore("已经全部加载完毕！");
                } else {
                    loadPage(pageNum);
                }
            }

            @Override
            public void onRefresh() {
                // All six lists are cleared and the adapter notified before the reload, so no row
                // is bound against data that is about to be replaced.
                pageNum = 1;
                types.clear();
                createDates.clear();
                titles.clear();
                contents.clear();
                ids.clear();
                labels.clear();
                adapter.notifyDataSetChanged();
                loadPage(1);
            }
        });

        // Shows the loading indicator as soon as the list is built.
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for a refresh each time the fragment comes back to the foreground, unless one is
        // already in progress.
        if (!recyclerView.isRefreshing()) recyclerView.startRefresh();
    }

    private void loadPage(final int pageNumber) {
        // Drops the previous response's entries; the accumulated lists are left untouched.
        if (gxList != null) gxList.clear();
        RequestParams requestParams = new RequestParams(ApiConstants.getBusinessUrl());
        LoginRequest request = new LoginRequest();
        // The app key is sent as the user id, and the page values are sent as strings.
        requestParams.addParameter("userid", ApiConstants.APP_KEY);
        requestParams.addParameter("pageNum", "" + pageNumber);
        requestParams.addParameter("pageSize", "" + pageSize);

        ApiClient<LoginRequest> apiClient = new ApiClient<LoginRequest>();
        apiClient.request(getActivity(), request, requestParams, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                // An empty response body changes nothing but the loading indicator, which it ends.
                if (!TextUtils.isEmpty(data)) {
                    Gson gson = new Gson();
                    GardenGXAllEntity entity = gson.fromJson(data, GardenGXAllEntity.class);
                    // Only a result of "1" counts as success; any other value ends loading without
                    // adding rows.
                    if (entity.getResult().equals("1")) {
                        // Cut the JSON array of entries out of the response
                        int position = StringUtils.countChar(data, ']');
                        data = data.substring(data.indexOf("["), StringUtils.endIndex(data, position));
                        Type entityType = new TypeToken<ArrayList<GardenGXEntity>>() {
                        }.getType();
                        // Replaces gxList with a new list parsed from the extracted array.
                        gxList = gson.fromJson(data, entityType);
                        // Appends to the existing lists rather than replacing them, so page 2 rows
                        // follow page 1 rows at positions 10 to 19.
                        for (int index = 0; index < gxList.size(); index++) {
                            types.add(gxList.get(index).getType());
                            createDates.add(gxList.get(index).getCreateDate());
                            titles.add(gxList.get(index).getTitle());
                            contents.add(gxList.get(index).getContent());
                            ids.add(gxList.get(index).getId());
                            labels.add(gxList.get(index).getLabel());
                        }
                        // Ends the loading indicator before the adapter is told about the new
                        // rows.
                        recyclerView.complete();
                        adapter.notifyDataSetChanged();
                        Log.e("gx", "" + gxList.size());
                    } else {
                        recyclerView.complete();
                    }
                } else {
                    recyclerView.complete();
                }
            }

            @Override
            public void onError(Throwable ex, int errorCode) {
                // A failed later page is asked for again at the next scroll.
                if (pageNumber > 1 && pageNumber == pageNum) pageNum--;
                recyclerView.complete();
                Toast.makeText(recyclerView.getContext(), "数据加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent. rootView must be set here before initRecyclerView looks up
        // views in it.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.activity_my_mygxlist, null);
        currentUser = UserUtils.getUser(getContext());
        initRecyclerView();
        userInfo = UserUtils.getUser(getContext());
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Caches the views of one item_my_gxlist row so that binding does not search the layout again.
     */
    static class GXViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView timeText;
        TextView extraText;
        ImageView typeImage;
        RecyclerView labelRecycler;
        LinearLayout titleLayout;
        LinearLayout editLayout;
        ConstraintLayout allLayout;
        ConstraintLayout infoLayout;

        public GXViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.gx_title);
            timeText = (TextView) view.findViewById(R.id.notice_time);
            typeImage = (ImageView) view.findViewById(R.id.IVhorLinear_picture_Id);
            labelRecycler = (RecyclerView) view.findViewById(R.id.RV_hor_Id_text);
            titleLayout = (LinearLayout) view.findViewById(R.id.lr_title);
            editLayout = (LinearLayout) view.findViewById(R.id.lr_edit);
            allLayout = (ConstraintLayout) view.findViewById(R.id.cl_all);
            infoLayout = (ConstraintLayout) view.findViewById(R.id.lr_info_gx);
        }
    }

    /**
     * Gets its row count from ids and reads every other list at the same position, so all six
     * lists must stay the same length.
     */
    private class GXAdapter extends RecyclerView.Adapter<GXViewHolder> {
        @Override
        public GXViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_my_gxlist, parent, false);
            return new GXViewHolder(view);
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onBindViewHolder(final GXViewHolder holder, final int position) {
            holder.titleText.setText(titles.get(position));
            holder.timeText.setText(createDates.get(position));
            // A type equal to "需求" selects one icon; any other value, including other strings,
            // selects the other.
            if (types.get(position).equals("需求")) {
                holder.typeImage.setImageResource(R.drawable.cloud_xu);
            } else {
                holder.typeImage.setImageResource(R.drawable.cloud_gong);
            }
            // Created for each bind and shared by that row's edit click handler, which resets it
            // on every click so repeated clicks do not pile up labels.
            final StringBuilder stringBuilder = new StringBuilder();
            holder.editLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stringBuilder.setLength(0);
                    Intent intent = new Intent(getContext(), CloudGXOrderActivity.class);
                    // Opened with NEW_TASK and CLEAR_TOP flags and as a request-code-1 activity.
                    // onActivityResult only passes the result on to the superclass.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("gx_id", ids.get(position));
                    intent.putExtra("gx_title", titles.get(position));
                    intent.putExtra("gx_content", contents.get(position));
                    intent.putExtra("gx_type", types.get(position));
                    // Joins the row's labels with single spaces and no trailing space; for example
                    // {"a", "b", "c"} becomes "a b c". A null or empty label array yields an empty
                    // string.
                    if (labels.get(position) != null && labels.get(position).length > 0) {
                        for (int index = 0; index < labels.get(position).length; index++) {
                            if (index < labels.get(position).length - 1) {
                                stringBuilder.append(labels.get(position)[index] + " ");
                            } else {
                                stringBuilder.append(labels.get(position)[index]);
                            }
                        }
                    }
                    intent.putExtra("gx_lable", stringBuilder.toString());
                    startActivityForResult(intent, 1);
                }
            });

            holder.allLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), DetailWebView.class);
                    // The detail URL carries state=4, the post id, the app key as userid and the
                    // logged-in user's phone as tele.
                    intent.putExtra("url", ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "myGardenSendDetail.html?state=4&id=" + ids.get(position) + "&userid=" + ApiConstants.APP_KEY + "&tele=" + userInfo.getPhone());
                    startActivityForResult(intent, 1);
                }
            });

            RecyclerView recyclerView = holder.labelRecycler;
            // Each bind gives the row's inner label list a new horizontal layout manager and a new
            // LabelAdapter built from that post's label array.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setAutoMeasureEnabled(true);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            LabelAdapter labelAdapter = new LabelAdapter(getContext(), labels.get(position));
            recyclerView.setAdapter(labelAdapter);
        }

        @Override
        public int getItemCount() {
            // The null check is defensive; the field is initialized at declaration and is only
            // ever cleared.
            return ids == null ? 0 : ids.size();
        }
    }
}
