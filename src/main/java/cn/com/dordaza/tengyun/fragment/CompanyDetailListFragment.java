/*
 * Shows a ready-made ZQYDetailListModel passed in through the arguments as a divided RecyclerView,
 * with a "暂无数据" placeholder when the list is empty. onCreateView reads the section number, then
 * initViews wires the list, the placeholder and the "more" row. The "more" row is hidden when
 * there are three items or fewer. A row click and the "more" row both open ZhaoQiYeProductActivity
 * with the whole list and the section under "data" and "pos".
 */
package cn.com.dordaza.tengyun.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.enterprise.adapter.ZqyDetailAdapter;
import cn.com.dordaza.tengyun.radar.model.ShangJiQuanModel;
import cn.com.dordaza.tengyun.radar.model.ZQYDetailListModel;
import cn.com.dordaza.tengyun.radar.ui.ZhaoQiYeProductActivity;

import java.util.ArrayList;

public class CompanyDetailListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle key for the section number, shared by newInstance and onCreateView.
     */
    private static final String SECTION_NUMBER_KEY = "section_number";
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;

    ZqyDetailAdapter listAdapter;
    View rootView;
    RelativeLayout moreLayout;
    View noDataView;
    LinearLayout noDataLayout;
    int pageIndex = 0;
    ArrayList<ShangJiQuanModel> shangJiQuanList = new ArrayList<>();
    /**
     * Taken as-is from the arguments and may be null; initViews checks for null only when deciding
     * what is visible.
     */
    ZQYDetailListModel detailList;
    /**
     * Set in onCreateView before initViews; passed to the adapter and sent as the "pos" extra.
     */
    int section = 0;

    private void refreshData() {
        refreshLayout.setRefreshing(true);
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    private void initViews() {
        // The model arrives already built for this section, unlike CompanyDetailFragment, which
        // builds it with ZQYDetailListModel.of.
        detailList = (ZQYDetailListModel) getArguments().getSerializable("data");
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.layout_no_data);
        recyclerView = rootView.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line));
        recyclerView.addItemDecoration(divider);
        listAdapter = new ZqyDetailAdapter(getContext(), detailList, section);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new ZqyDetailAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Intent intent = new Intent(getContext(), ZhaoQiYeProductActivity.class);
                intent.putExtra("data", detailList);
                intent.putExtra("pos", section);
                getContext().startActivity(intent);
            }
        });
        // The placeholder is inflated with no parent, given its message, and then appended to the
        // no-data container.
        noDataView = View.inflate(getContext(), R.layout.no_data, null);
        TextView textView = (TextView) noDataView.findViewById(R.id.tv_msg);
        textView.setText("暂无数据");
        noDataLayout.addView(noDataView);
        moreLayout = (RelativeLayout) rootView.findViewById(R.id.company_more);
        moreLayout.setOnClickListener(this);
        // Only sections 0 to 3 are checked; e.g. a list of 3 items hides the "more" row and 4
        // items leave it as the layout defines it, and a null list also leaves it unchanged.
        if (section == 0 || section == 1 || section == 2 || section == 3) {
            if (detailList != null) {
                if (detailList.getData().size() <= 3) {
                    moreLayout.setVisibility(View.GONE);
                }
            }
        }
        if (section == 0 || section == 1 || section == 2 || section == 3) {
            // An empty list shows the placeholder instead of the list; a null list falls to the
            // else branch and shows the (empty) RecyclerView.
            if (detailList != null && detailList.getData().size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static CompanyDetailListFragment newInstance(int sectionNumber, ZQYDetailListModel companyDetailModel) {
        CompanyDetailListFragment fragment = new CompanyDetailListFragment();
        Bundle args = new Bundle();
        args.putInt(SECTION_NUMBER_KEY, sectionNumber);
        // The list model is stored as a Serializable under "data" for initViews to read back.
        args.putSerializable("data", companyDetailModel);
        fragment.setArguments(args);

        return fragment;
    }

    @SuppressLint({"ResourceAsColor", "ResourceType"})
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_zhaoqiye_detail2, container, false);
        // The section must be read before initViews, which uses it for the adapter and for
        // visibility.
        section = getArguments().getInt(SECTION_NUMBER_KEY);
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (recyclerView == null) {
            refreshData();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Sends the same extras as a row click, so both entry points open the activity in the
            // same state.
            case R.id.company_more:
                Intent intent = new Intent(getContext(), ZhaoQiYeProductActivity.class);
                intent.putExtra("data", detailList);
                intent.putExtra("pos", section);
                getContext().startActivity(intent);
                break;
            default:
                break;
        }
    }
}
