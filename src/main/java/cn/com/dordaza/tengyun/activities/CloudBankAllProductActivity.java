/*
 * Pages through one bank's loan products into a swipe list. onCreate builds the list with
 * ProductAdapter as its adapter and a load listener: a refresh sets pageNum back to 1, and a
 * load-more raises it by one. Either way loadProducts posts the request, and its callback merges
 * the rows into the shared products list, which the adapter then reads. A tapped row opens the
 * product's server page in DetailWebView.
 */
package cn.com.dordaza.tengyun.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.bean.BankProductEntity;
import cn.com.dordaza.tengyun.bean.LoginRequest;
import cn.com.dordaza.tengyun.net.ApiClient;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.view.SwipeRecyclerView;

/**
 * 全部产品: the loan products of the bank named by "bank_name" (every bank's when it is empty),
 * 10 a page through the route the 找贷款 tab uses, each row opening the product's detail page as
 * there. Opened from a bank of 金融机构 ("bank_id", "bank_name") and from 找贷款's 查看更多
 * ("bank_name", "formRadar").
 */
public class CloudBankAllProductActivity extends DialogActivity {

    /**
     * Sent as the page size, and also the test for the last page: a reply with fewer rows than
     * this ends the list.
     */
    private static final int PAGE_SIZE = 10;

    private String bankName;
    private String bankId;
    /**
     * The 1-based page last asked for. A refresh sets it to 1, and each load-more raises it before
     * the request is sent.
     */
    private int pageNum = 1;
    /**
     * Written only by loadProducts' success callback and read by ProductAdapter, so its position
     * indexes match the rows on screen.
     */
    private final List<BankProductEntity.Info_my> products = new ArrayList<>();
    private SwipeRecyclerView list;
    private View noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_all_product);
        // A missing extra becomes "", so the request parameters and the title check never see
        // null.
        bankName = getIntent().getStringExtra("bank_name") == null ? "" : getIntent().getStringExtra("bank_name");
        bankId = getIntent().getStringExtra("bank_id") == null ? "" : getIntent().getStringExtra("bank_id");
        ((TextView) findViewById(R.id.middle_title_tv)).setText(TextUtils.isEmpty(bankName) ? "全部产品" : bankName);
        findViewById(R.id.left_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes with no exit animation.
                finishDirectly();
            }
        });

        list = findViewById(R.id.swipe_recyclerView);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_line));
        list.getRecyclerView().addItemDecoration(divider);
        // Inflated once. It is set as the list's empty view only after a load leaves products with
        // no rows.
        noDataView = View.inflate(this, R.layout.no_data, null);
        ((TextView) noDataView.findViewById(R.id.tv_msg)).setText("暂无数据");
        list.setAdapter(new ProductAdapter());
        list.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                loadProducts(pageNum);
            }

            @Override
            public void onLoadMore() {
                // The pre-increment both stores and sends the next page, so after page 1 the first
                // load-more asks for page 2.
                loadProducts(++pageNum);
            }
        });
        // Puts the list into its refreshing state. onCreate itself never calls loadProducts.
        list.setRefreshing(true);
    }

    /** A page of the bank's products; page 1 replaces the list. */
    private void loadProducts(final int page) {
        RequestParams params = new RequestParams(ApiConstants.getFinanceProductAllUrl());
        params.addParameter("userid", ApiConstants.APP_KEY);
        params.addParameter("productName", "");
        params.addParameter("bankname", bankName);
        params.addParameter("bankid", bankId);
        params.addParameter("pageNum", page + "");
        params.addParameter("pageSize", PAGE_SIZE + "");
        new ApiClient<BankProductEntity>().request(this, new LoginRequest(), params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // Ends the spinner or the load-more footer first, whatever the reply holds.
                list.complete();
                BankProductEntity entity = new Gson().fromJson(result, BankProductEntity.class);
                // Page 1 clears the rows before the result is checked, so a refresh whose reply is
                // not "1" leaves the list empty and shows noDataView.
                if (page == 1) products.clear();
                if (entity != null && "1".equals(entity.getResult())) {
                    products.addAll(entity.getRows());
                    // With 7 rows returned and PAGE_SIZE 10, the list shows that everything is
                    // loaded. A full page of 10 lets another load follow, and that load may come
                    // back empty.
                    if (entity.getRows().size() < PAGE_SIZE) list.showNoMore("已经全部加载完毕！");
                } else if (entity != null) {
                    // A result other than "1" shows the server's msg. A null entity, from an empty
                    // reply, shows no message.
                    showToast(entity.getMsg());
                }
                if (products.isEmpty()) list.setEmptyView(noDataView);
                list.getRecyclerView().getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable, int i) {
                list.complete();
                // The rows already loaded stay as they were; only a toast is shown.
                showToast("暂时没有数据");
            }
        });
    }

    /** A product as the 找贷款 tab shows it: its name, then its bank and quota ("--" with none). */
    private class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zhaozijin_fengtou, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final BankProductEntity.Info_my product = products.get(position);
            // The row layout's image is hidden because these rows show text only.
            holder.itemView.findViewById(R.id.zqyd_img).setVisibility(View.GONE);
            ((TextView) holder.itemView.findViewById(R.id.content_text)).setText(product.getProductName());
            // A product with no quota name shows "--", for example "某银行   额度: --".
            String quota = TextUtils.isEmpty(product.getQuotaName()) ? "--" : product.getQuotaName();
            ((TextView) holder.itemView.findViewById(R.id.sub_content)).setText(product.getBankName() + "   额度: " + quota);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CloudBankAllProductActivity.this, DetailWebView.class);
                    // The page address is the server host, the pages path, the product id, state=4
                    // and the app key as userid.
                    intent.putExtra("url", ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "ZSFinanceServeDetail.html?id=" + product.getId() + "&state=4&userid=" + ApiConstants.APP_KEY);
                    startActivityForResult(intent, 1);
                }
            });
        }

        @Override
        public int getItemCount() {
            return products.size();
        }
    }
}
