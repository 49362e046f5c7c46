/*
 * Lists the current user's published rent entries in a pull-to-refresh, paged RecyclerView. The
 * data lives in six parallel lists that share indexes. loadPage appends one element to each list
 * per entry in the response, onRefresh clears them all, and ServiceAdapter reads them by position,
 * with ids giving the count. Before load-more calls loadPage, it uses the size of ids to decide
 * whether another page can exist. Each row opens either an edit screen filled with the entry's
 * fields or a web detail page.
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

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.activities.CloudFWOrderActivity;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyServiceListFragment extends Fragment {

    private UserEntity user;
    private SwipeRecyclerView recyclerView;
    private View rootView;
    private LinearLayout container;
    private TextView emptyText;

    /**
     * Index i of each list belongs to the same entry, so the lists must grow and shrink together;
     * getItemCount uses ids alone.
     */
    private List<String> types,names,contents,ids,createDates;
    private List<String[]> labels;
    /**
     * The requested page size, which onLoadMore also uses to judge whether the pages loaded so far
     * were full.
     */
    private int pageSize = 10;
    private int pageNum =1;

    /**
     * Holds only the most recent page parsed in loadPage, because each success replaces it rather
     * than adding to it.
     */
    private ArrayList<GardenGXEntity> entities = new ArrayList<>();
    private ServiceAdapter serviceAdapter;


    /**
     * The lists are created here so that onRefresh and the adapter can use them before any
     * response arrives.
     */
    public MyServiceListFragment() {
        types = new ArrayList<>();
        createDates = new ArrayList<>();
        names = new ArrayList<>();
        contents = new ArrayList<>();
        ids = new ArrayList<>();
        labels = new ArrayList<>();
    }

    private void initViews() {

        recyclerView = rootView.findViewById(R.id.swipeRecyclerView);
        recyclerView.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));

        // Handed to the SwipeRecyclerView once, before any data loads.
        View emptyView = View.inflate(getContext(), R.layout.no_data, null);
        ((TextView) emptyView.findViewById(R.id.tv_msg)).setText("暂无发布");
        recyclerView.setEmptyView(emptyView);
        serviceAdapter = new ServiceAdapter();
        recyclerView.setAdapter(serviceAdapter);

        recyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // pageNum is advanced first, then the check asks whether every page loaded so far
                // was full. If page 1 gave 7 rows, pageNum becomes 2 and 7 < 10, so no request is
                // made. With 10 rows, 10 < 10 is false and page 2 is requested. pageNum stays
                // advanced even when nothing is loaded.
                pageNum++;
                if (ids.size() < (pageNum - 1) * pageSize) {
                    recyclerView.showNoMore("已经全部加载完毕！");
                } else {
                    loadPage(pageNum);
                }
            }

            @Override
            public void onRefresh() {
                // All six lists are cleared together and the adapter is notified before the
                // request, so the list empties at once instead of when page 1 arrives.
                pageNum = 1;
                types.clear();
                createDates.clear();
                names.clear();
                contents.clear();
                ids.clear();
                labels.clear();
                serviceAdapter.notifyDataSetChanged();
                loadPage(1);
            }
        });

        // Shows the refresh indicator once the listener is in place.
        recyclerView.setRefreshing(true);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Starts a refresh on every resume unless a load is already running. That also reloads the
        // list after returning from the edit or detail screen; recyclerView is set in
        // onCreateView, which runs first.
        if(!recyclerView.isLoading())
            recyclerView.startRefresh();
    }

    /**
     * The parameter shadows the field of the same name, so inside the callbacks the field is
     * reached as MyServiceListFragment.this.pageNum.
     */
    private void loadPage(final int pageNum) {
        // Empties the previous page's entities; the local alias only carries the null check.
        ArrayList<GardenGXEntity> list = entities;
        if (list != null) {
            list.clear();
        }
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(ApiConstants.getMyGardenRentListUrl());
        LoginRequest request = new LoginRequest();
        // APP_KEY is whatever user key another screen stored last.
        params.addParameter("userid", ApiConstants.APP_KEY);
        params.addParameter("pageNum", "" + pageNum);
        params.addParameter("pageSize", "" + pageSize);
        // An empty LoginRequest is passed along with the form params, and every request value here
        // is set on params.
        new ApiClient<>().request(getActivity(), request, params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty response and a result other than "1" both just call complete(), leaving
                // the lists as they were.
                if (!TextUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    // The whole response is parsed here only to read its result field; the entries
                    // are parsed separately below.
                    if (gson.fromJson(response, GardenGXAllEntity.class).getResult().equals("1")) {
                        // 截取响应中的 JSON 数组部分
                        int position = StringUtils.countChar(response, ']');
                        String json = response.substring(response.indexOf("["), StringUtils.endIndex(response, position));
                        // TypeToken keeps the element type that erasure would lose; without it
                        // Gson would build maps instead of GardenGXEntity objects.
                        Type type = new TypeToken<ArrayList<GardenGXEntity>>() {}.getType();
                        entities = gson.fromJson(json, type);
                        // This appends rather than replaces, so page 2's entries follow page 1's
                        // in every parallel list.
                        for (int i = 0; i < entities.size(); i++) {
                            types.add(entities.get(i).getType());
                            createDates.add(entities.get(i).getCreateDate());
                            names.add(entities.get(i).getName());
                            contents.add(entities.get(i).getContent());
                            ids.add(entities.get(i).getId());
                            labels.add(entities.get(i).getLable());
                        }
                        recyclerView.complete();
                        serviceAdapter.notifyDataSetChanged();
                        Log.e("gx", "" + entities.size());
                    } else {
                        recyclerView.complete();
                    }
                } else {
                    recyclerView.complete();
                }
            }

            @Override
            public void onFinished() {}

            // The equality check makes a failure leave pageNum alone when a refresh has reset it
            // since this request started.
            @Override
            public void onError(Throwable throwable, int code) {
                // A failed later page is asked for again at the next scroll.
                if (pageNum > 1 && pageNum == MyServiceListFragment.this.pageNum) MyServiceListFragment.this.pageNum--;
                recyclerView.complete();
                Toast.makeText(recyclerView.getContext(), "数据加载失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so group supplies no layout parameters. rootView must be
        // set before initViews runs.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.activity_my_myfwlist, null);
        user = UserUtils.getUser(getContext());
        initViews();
        return rootView;
    }

    static class ServiceViewHolder extends RecyclerView.ViewHolder {
        TextView descText;
        ConstraintLayout contentLayout;
        /**
         * These initializers run after super(itemView), so itemView is already set when they call
         * findViewById.
         */
        LinearLayout titleLayout = itemView.findViewById(R.id.lr_title);
        LinearLayout editLayout = itemView.findViewById(R.id.lr_edit);
        ConstraintLayout itemLayout = itemView.findViewById(R.id.cl_all);
        RecyclerView labelRecyclerView = itemView.findViewById(R.id.RV_hor_Id_text);
        ConstraintLayout infoLayout = itemView.findViewById(R.id.lr_info_gx);
        TextView titleText;
        TextView timeText;
        ImageView typeImage;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.gx_title);
            timeText = itemView.findViewById(R.id.notice_time);
            typeImage = itemView.findViewById(R.id.IVhorLinear_picture_Id);
        }
    }

    private class ServiceAdapter extends RecyclerView.Adapter<ServiceViewHolder> {

        @Override
        @SuppressLint("ResourceAsColor")
        public void onBindViewHolder(ServiceViewHolder viewHolder, final int position) {
            viewHolder.titleText.setText(names.get(position));
            viewHolder.timeText.setText(createDates.get(position));
            // Entries whose type is "求租" show cloud_qz; any other type value shows cloud_cz.
            if (types.get(position).equals("求租")) {
                viewHolder.typeImage.setImageResource(R.drawable.cloud_qz);
            } else {
                viewHolder.typeImage.setImageResource(R.drawable.cloud_cz);
            }
            viewHolder.editLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MyServiceListFragment.this.getContext(), CloudFWOrderActivity.class);
                    // NEW_TASK with CLEAR_TOP starts the edit screen and clears any activities
                    // above an existing instance of it in its task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("gx_id", ids.get(position));
                    intent.putExtra("gx_title", names.get(position));
                    intent.putExtra("gx_content", contents.get(position));
                    intent.putExtra("gx_type", types.get(position));
                    // 标签以空格拼接
                    StringBuilder labelText = new StringBuilder();
                    // Labels {"a", "b", "c"} become "a b c", and a null or empty array gives an
                    // empty string.
                    if (labels.get(position) != null && labels.get(position).length > 0) {
                        for (int i = 0; i < labels.get(position).length; i++) {
                            if (i < labels.get(position).length - 1) {
                                labelText.append(labels.get(position)[i] + " ");
                            } else {
                                labelText.append(labels.get(position)[i]);
                            }
                        }
                    }
                    intent.putExtra("gx_lable", labelText.toString());
                    MyServiceListFragment.this.startActivity(intent);
                }
            });
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MyServiceListFragment.this.getContext(), DetailWebView.class);
                    intent.putExtra("url",
                            ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH
                            + "myGardenRentDetail.html?id=" + ids.get(position));
                    MyServiceListFragment.this.startActivityForResult(intent, 1);
                }
            });
            // A new horizontal layout manager and LabelAdapter are made on each bind, so a
            // recycled holder shows the labels of its new position.
            RecyclerView labelView = viewHolder.labelRecyclerView;
            LinearLayoutManager manager = new LinearLayoutManager(MyServiceListFragment.this.getContext());
            manager.setAutoMeasureEnabled(true);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            labelView.setLayoutManager(manager);
            labelView.setAdapter(new LabelAdapter(MyServiceListFragment.this.getContext(), labels.get(position)));
        }

        @Override
        public int getItemCount() {
            // The count comes from ids only, so the other five lists must be at least as long for
            // binding to stay in range.
            return ids == null ? 0 : ids.size();
        }

        @Override
        public ServiceViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(MyServiceListFragment.this.getContext()).inflate(R.layout.item_my_fwlist, viewGroup, false);
            return new ServiceViewHolder(view);
        }
    }


}
