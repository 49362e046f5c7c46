/*
 * Shows a section of bank loan products: on its first resume it requests up to five products for a
 * bank filter and lists them, or shows a no-data panel when the reply is not a success. Three
 * radio buttons choose no bank or one of two fixed banks. A fourth opens a bottom popup with a
 * three-column grid of bank names, and a pick there reloads the products and puts the bank's name
 * on that button. The shared products list is filled by loadProductsByBank and read by
 * ProductAdapter. Static RadarState fields are reset on destroy and detach so a later instance
 * starts fresh.
 */
package cn.com.dordaza.tengyun.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.activities.CloudBankAllProductActivity;
import cn.com.dordaza.tengyun.activities.DetailWebView;
import cn.com.dordaza.tengyun.bean.BankProductEntity;
import cn.com.dordaza.tengyun.bean.LoginRequest;
import cn.com.dordaza.tengyun.net.ApiClient;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.utils.LogUtils;
import cn.com.dordaza.tengyun.radar.ui.QiFuActivity;
import cn.com.dordaza.tengyun.radar.util.FilterGridSpacingThreeColumns;
import cn.com.dordaza.tengyun.radar.util.RadarState;
import cn.com.dordaza.tengyun.view.DialogBuilder;
import cn.com.dordaza.tengyun.viewmodel.LoadingViewModel;
import com.google.gson.Gson;
import org.jetbrains.annotations.NotNull;
import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class BankLoanFragment extends BaseFragment implements View.OnClickListener{
    private static final String SECTION_NUMBER = "section_number";

    /**
     * Inflated in onCreateView. Every view in initViews is looked up through it.
     */
    View rootView;

    /**
     * Copied from the arguments that newInstance stores.
     */
    int sectionNumber = 0;
    RecyclerView productList;
    RelativeLayout moreLayout;
    RadioButton radioAll;
    RadioButton radioFirst;
    RadioButton radioSecond;
    RadioButton radioMore;
    RadioGroup radioGroup;
    /**
     * Built once in initPopup. The fourth radio button shows it, and a bank pick dismisses it.
     */
    PopupWindow bankPopup;
    TextView headerText1;
    TextView headerText2;
    ProductAdapter productAdapter;
    LinearLayout baseLayout;
    ConstraintLayout noDataLayout;
    /**
     * Scoped to the host activity, so the loading flag set here is shared with it. It is true
     * while the bank popup is open.
     */
    LoadingViewModel viewModel;

    /**
     * The current bank filter, where empty is the "all" choice. It goes to loadProductsByBank and,
     * as an extra, to the full product list screen.
     */
    String selectedBank = "";

    /**
     * Index of the checked cell in the popup grid. It starts at 0, so the first bank in the grid
     * shows as checked before any pick.
     */
    int selectedIndex = 0;
    /**
     * Filled by loadProducts, and only when the reply's result is "1".
     */
    private ArrayList<BankProductEntity.Info_my> allProducts =new ArrayList();
    /**
     * ProductAdapter holds this same list object, so clearing and refilling it followed by
     * notifyDataSetChanged redraws the rows.
     */
    private ArrayList<BankProductEntity.Info_my> products = new ArrayList();//用于展示在界面上限制显示的5个产品
    private DialogBuilder loader;
    String keyword = "";

    /**
     * Needs rootView already inflated and non-null arguments, which newInstance provides.
     * Otherwise getArguments() returns null and the getInt call throws.
     */
    private void initViews() {
        viewModel = new ViewModelProvider(getActivity()).get(LoadingViewModel.class);
        baseLayout = rootView.findViewById(R.id.base_zhaozijin);
        noDataLayout = rootView.findViewById(R.id.base_nodata_layout);
        sectionNumber = this.getArguments().getInt(SECTION_NUMBER);
        productList = rootView.findViewById(R.id.zhaozijin_recyclerview);
        DividerItemDecoration divider = new DividerItemDecoration(this.getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.divider_line));
        productList.addItemDecoration(divider);
        // The adapter keeps a reference to products rather than a copy, so later changes to the
        // list show after a notify.
        productAdapter = new ProductAdapter(this.getContext(), products);
        productList.setAdapter(productAdapter);
        moreLayout = rootView.findViewById(R.id.product_more);
        moreLayout.setOnClickListener(this);

        radioGroup = rootView.findViewById(R.id.zhaozijin_rg);
        radioAll = rootView.findViewById(R.id.sub_dk_1);
        radioFirst = rootView.findViewById(R.id.sub_dk_2);
        radioSecond = rootView.findViewById(R.id.sub_dk_3);
        radioMore = rootView.findViewById(R.id.sub_dk_4);
        radioAll.setOnClickListener(this);
        radioFirst.setOnClickListener(this);
        radioSecond.setOnClickListener(this);
        radioMore.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Selection is handled by the buttons' click listeners
            }
        });

        // Runs last so radioMore and viewModel are already assigned when the popup's bank click
        // handler uses them.
        initPopup();
    }

    private void initPopup() {
        View windLayout = LayoutInflater.from(getContext()).inflate(R.layout.window_zhaodaikuai, null);
        bankPopup = new PopupWindow(windLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable plus focusable lets a tap outside or the back key dismiss the popup,
        // which also runs the dismiss listener below.
        bankPopup.setOutsideTouchable(true);
        bankPopup.setFocusable(true);
        bankPopup.setAnimationStyle(R.style.PopupWindowAnimation);
        // Pairs with setLoading(true) in onClick. It runs on every dismissal, whether from a bank
        // pick or an outside tap.
        bankPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
             viewModel.setLoading(false);
            }
        });
        initBankList(windLayout);
    }


    /**
     * Requests page 1 of up to 60 rows. The finish and error callbacks do nothing, so a failed
     * request leaves allProducts as it was.
     */
    private void loadProducts() {
        RequestParams requestParams = new RequestParams(ApiConstants.getFinanceBankListUrl());
        LoginRequest loginRequest = new LoginRequest();
        requestParams.addParameter("userid", ApiConstants.APP_KEY);
        requestParams.addParameter("pageNum", "1");
        requestParams.addParameter("pageSize", "60");
        new ApiClient<BankProductEntity>().request(getActivity(), loginRequest, requestParams, new ApiClient.ResponseCallback() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable throwable, int i) {

            }

            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    BankProductEntity entity = new Gson().fromJson(result, BankProductEntity.class);
                    Log.e("1", "1");
                    // Rows replace the list only when result equals "1". Any other reply, or a
                    // blank body, leaves allProducts unchanged.
                    if (entity.getResult().equals("1")) {
                        allProducts.clear();
                        allProducts.addAll(entity.getRows());
                    }
                }
            }
        });
    }

    /**
     * Grid positions map one-to-one to indexes in bankList, which holds a fixed set of 17 names,
     * so a click position selects the name directly.
     */
    private void initBankList(View windLayout) {
        final List<String> bankList = new ArrayList<>();
        bankList.add("郑州银行");
        bankList.add("工商银行");
        bankList.add("光大银行");
        bankList.add("广发银行");
        bankList.add("农业银行");
        bankList.add("洛阳银行");
        bankList.add("兴业银行");
        bankList.add("浦发银行");
        bankList.add("招商银行");
        bankList.add("中信银行");
        bankList.add("建设银行");
        bankList.add("华夏银行");
        bankList.add("交通银行");
        bankList.add("中国银行");
        bankList.add("民生银行");
        bankList.add("邮政储蓄");
        bankList.add("中原银行");
        final RecyclerView bankRecycler = windLayout.findViewById(R.id.window_recyclerview);
        bankRecycler.setLayoutManager(new GridLayoutManager(this.getContext(), 3));
        // Adds the spacing decoration only when none exists, so spacing does not stack if this
        // runs again on the same RecyclerView.
        if(bankRecycler.getItemDecorationCount()==0){
            bankRecycler.addItemDecoration(new FilterGridSpacingThreeColumns(this.getContext(), 4));
        }

        final BankAdapter bankAdapter = new BankAdapter(this.getContext(), bankList);
        bankRecycler.setAdapter(bankAdapter);
        // Order of steps: update selectedIndex and notify so the checked radio moves, then
        // dismiss, which clears loading, then load and relabel. For example, tapping the third
        // cell sets selectedIndex to 2, requests products for bankList.get(2), and writes that
        // name on the fourth button.
        bankAdapter.setOnBankClickListener(new QiFuActivity.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                selectedIndex = position;
                bankAdapter.notifyDataSetChanged();
                bankPopup.dismiss();
                selectedBank = bankList.get(position);
                loadProductsByBank(selectedBank);
                radioMore.setText(selectedBank);

            }
        });
    }

    /**
     * Scans the displayed products comparing getName with the argument. Because the loop does not
     * stop early, the last match wins. It returns "" when the list is empty or nothing matches.
     */
    private String findProductId(String name) {
        String id = "";
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).getName().equals(name)) {
                id = products.get(i).getId();
            }
        }
        return id;
    }


    public interface OnBankClickListener {
        public void onBankClick(int position, View view);
    }


    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static BankLoanFragment newInstance(int sectionNumber) {
        BankLoanFragment fragment = new BankLoanFragment();
        Bundle args = new Bundle();
        args.putInt(SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public BankLoanFragment() {

    }

    /**
     * Puts the static RadarState indices back to 0, 0 and -1, so values left by this screen do not
     * carry into a later instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RadarState.industryIndex=0;
        RadarState.regionIndex=0;
        RadarState.tabIndex=-1;
    }

    /**
     * Clearing the static flag here lets the next attached instance run its first load in
     * onResume.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        RadarState.hasLoaded=false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is static and shared by every instance, so this first load runs once until onDetach
        // clears it again.
        if(!RadarState.hasLoaded){
            RadarState.hasLoaded=true;
            loadProductsByBank("");
        }
    }

    /**
     * The first three buttons set the filter, reload and reset the fourth button to its default
     * label. The fourth only opens the popup, and the actual load happens on a bank pick. The more
     * link opens the full list with the same bank filter and request code 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sub_dk_1:
                selectedBank = "";
                loadProductsByBank(selectedBank);
                radioMore.setText("更多");

                break;
            case R.id.sub_dk_2:
                selectedBank = "郑州银行";
                loadProductsByBank(selectedBank);
                radioMore.setText("更多");
                break;
            case R.id.sub_dk_3:
                selectedBank = "中原银行";
                loadProductsByBank(selectedBank);
                radioMore.setText("更多");
                break;
            case R.id.sub_dk_4:
                viewModel.setLoading(true);
                // Anchored to baseLayout only to reach its window, and placed at the bottom with
                // zero offsets.
                bankPopup.showAtLocation(baseLayout, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.product_more:
                Intent intent = new Intent(getActivity(), CloudBankAllProductActivity.class);
                intent.putExtra("bank_name", selectedBank);
                intent.putExtra("formRadar",true);
                startActivityForResult(intent, 1);
        }
    }

    @SuppressLint({"ResourceAsColor", "ResourceType"})
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must be set before initViews, which finds every view through it.
        rootView = inflater.inflate(R.layout.fragment_zhaozijin2, container, false);
        initViews();
        // loadProducts starts its request as soon as the view exists. The visible rows instead
        // wait for the first onResume.
        loader=new DialogBuilder(getActivity()).build();
        loadProducts();
        return rootView;
    }


    /**
     * Lists the fragment's products, showing each product name with the bank name and quota.
     */
    private class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

        Context context;
        ArrayList<BankProductEntity.Info_my> products;
        View holderView;

        public ProductAdapter(Context context, ArrayList<BankProductEntity.Info_my> products) {
            this.context = context;
            this.products = products;
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull ProductViewHolder holder, int position) {
            // The icon is hidden on every row.
            holder.icon.setVisibility(View.GONE);
            holder.titleText.setText(products.get(position).getProductName());
            // Falls back to "--" when the quota name is null or empty. For example, a row with no
            // quota shows the bank name followed by "额度: --".
            String edu = "--";
            if (!TextUtils.isEmpty(products.get(position).getQuotaName())) {
                edu = products.get(position).getQuotaName();
            }
            holder.contentText.setText(products.get(position).getBankName() + "   额度: " + edu);

            // The listener captures this bind's position. The detail page URL joins the server
            // host, pages path, the product id, state=4 and the user id, and opens with request
            // code 1.
            holder.bankLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    Intent intent = new Intent(getActivity(), DetailWebView.class);
                    intent.putExtra("url", ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "ZSFinanceServeDetail.html?id=" + products.get(position).getId() + "&state=4&userid=" + ApiConstants.APP_KEY);
                    startActivityForResult(intent, 1);
                }
            });

        }

        @Override
        public int getItemCount() {
            // At most five rows are shown however many products arrive. For example, more rows
            // from loadProductsByBank still show as five, and the full list is reached through the more
            // link.
            return products.size() > 5 ? 5 : products.size();
        }

        @NonNull
        @Override
        @NotNull
        public ProductViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup viewGroup, int i) {
            // Overwritten on every create, so it only ever holds the most recently inflated row.
            holderView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_zhaozijin_fengtou, viewGroup, false);
            return new ProductViewHolder(holderView);
        }

        class ProductViewHolder extends RecyclerView.ViewHolder {

            ImageView icon;
            TextView titleText, contentText;
            RelativeLayout bankLayout;

            public ProductViewHolder(@NonNull @NotNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.zqyd_img);
                titleText = itemView.findViewById(R.id.content_text);
                contentText = itemView.findViewById(R.id.sub_content);
                bankLayout = itemView.findViewById(R.id.base_bank);
            }
        }
    }


    /**
     * Backs the popup grid. Each cell is a radio button whose checked state follows the fragment's
     * selectedIndex.
     */
    private class BankAdapter extends RecyclerView.Adapter<BankAdapter.BankViewHolder> {

        View itemView;
        Context context;
        List<String> bankNames;
        QiFuActivity.OnItemClickListener onItemClickListener;

        public BankAdapter(Context context, List<String> bankNames) {

            this.context = context;
            this.bankNames = bankNames;
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull BankViewHolder holder, int position) {
            holder.radio.setText(bankNames.get(position));
            // Sets the checked state explicitly on every bind, so a recycled radio never keeps a
            // stale check from another position.
            if (position == selectedIndex) {
                holder.radio.setChecked(true);
            } else {
                holder.radio.setChecked(false);
            }

            // Forwards the click with its position. setOnBankClickListener must be called before
            // any click, or onItemClickListener is still null.
            holder.radio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position, v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return bankNames.size();
        }

        @NonNull
        @Override
        @NotNull
        public BankViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup viewGroup, int i) {
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_qifudrawer, viewGroup, false);
            return new BankViewHolder(itemView);
        }

        class BankViewHolder extends RecyclerView.ViewHolder {
            TextView nameText;
            RadioButton radio;
            public BankViewHolder(@NonNull @NotNull View itemView) {
                super(itemView);
                // The radio is the view found by the base_layout id in the row layout.
                radio = itemView.findViewById(R.id.base_layout);
            }
        }

        public void setOnBankClickListener(QiFuActivity.OnItemClickListener listener) {
            onItemClickListener = listener;
        }

    }

    /**
     * Requests page 1 with a page size of 5, filtered only by bankname. Every other filter is sent
     * empty, and an empty name is sent unchanged for the "all" choice.
     */
    private void loadProductsByBank(String name) {

        LogUtils.log("LYG-11", ApiConstants.APP_KEY + "<>" + name);
        if (TextUtils.isEmpty(name)) {

        }
        RequestParams requestParams = new RequestParams(ApiConstants.getFinanceProductAllUrl());
        LoginRequest loginRequest = new LoginRequest();
        requestParams.addParameter("userid", ApiConstants.APP_KEY);
        requestParams.addParameter("productName", "");
        requestParams.addParameter("bankname", name);
        requestParams.addParameter("bankid", "");
        requestParams.addParameter("area", "");
        requestParams.addParameter("pageNum", "1");
        requestParams.addParameter("pageSize", "5");
        requestParams.addParameter("orgtype", "");
        requestParams.addParameter("timelimit", "");
        requestParams.addParameter("modetype", "");
        requestParams.addParameter("quota", "");
        requestParams.addParameter("applycount", "");
        requestParams.addParameter("timeLimitsort", "");
        requestParams.addParameter("lendingRatesort", "");
        new ApiClient<BankProductEntity>().request(getActivity(), loginRequest, requestParams, new ApiClient.ResponseCallback() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable throwable, int i) {
                // A failure is only logged, so the rows and panels stay as they were.
                LogUtils.log("LYG-Error2",i+"");
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.log("LYG-initproduct", result);
                // A blank body changes nothing. Any non-blank reply clears the rows first, so a
                // reply whose result is not "1" leaves the list empty.
                if (!TextUtils.isEmpty(result)) {
                    products.clear();
                    BankProductEntity entity = new Gson().fromJson(result, BankProductEntity.class);
                    // On success the rows and more link show and the no-data panel hides. Any
                    // other result shows the server message as a toast and swaps the two panels.
                    if (entity.getResult().equals("1")) {
                        noDataLayout.setVisibility(View.GONE);
                        moreLayout.setVisibility(View.VISIBLE);
                        products.addAll(entity.getRows());
                        Log.e("gx",""+products.size());
                    } else {
                        showToast(entity.getMsg());
                        moreLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }

                    // Runs on both branches so the list redraws after it is cleared or refilled.
                    productAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
