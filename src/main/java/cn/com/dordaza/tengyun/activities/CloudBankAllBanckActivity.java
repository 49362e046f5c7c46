/*
 * Shows financial institutions as a flow of tags, each with a logo and name, and opens a product
 * list for the tapped one. onCreate sets the layout, hides the soft keyboard, wires the back
 * header and requests page 1 with up to 100 entries. On a result of "1" the rows are appended to
 * bankList and rendered by showBankTags. The tag views and the click handler index into that same
 * list, so tag positions line up with bankList entries.
 */
package cn.com.dordaza.tengyun.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.adapter.LoadingDialog;
import cn.com.dordaza.tengyun.bean.BankProductEntity;
import cn.com.dordaza.tengyun.bean.LoginRequest;
import cn.com.dordaza.tengyun.net.ApiClient;
import cn.com.dordaza.tengyun.utils.ApiConstants;

import com.google.gson.Gson;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class CloudBankAllBanckActivity extends DialogActivity implements View.OnClickListener {
    private TagFlowLayout businessTagLayout, tagLayoutQ, tagLayoutR;
    private TextView titleView;
    private ImageView backImage;
    private LinearLayout backLayout, secondLayout, thirdLayout, fourthLayout;
    private SearchView searchView;
    private RelativeLayout relativeLayout;
    private ConstraintLayout constraintLayoutS, constraintLayoutT;

    /**
     * Sent once from onCreate. Rows are appended with addAll, so a second call would add duplicate
     * tags. Errors and completion are ignored, so a failed request leaves the tag area
     * unpopulated.
     */
    private void loadBankList() {
        RequestParams params = new RequestParams(ApiConstants.getFinanceBankListUrl());
        LoginRequest request = new LoginRequest();
        params.addParameter("userid", ApiConstants.APP_KEY);
        params.addParameter("pageNum", "1");
        params.addParameter("pageSize", "100");

        ApiClient<LoginRequest> apiClient = new ApiClient<>();
        apiClient.request(this, request, params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String responseData) {
                if (!TextUtils.isEmpty(responseData)) {
                    Gson jsonMapper = new Gson();
                    BankProductEntity entity = jsonMapper.fromJson(responseData, BankProductEntity.class);
                    Log.e("1", "1");
                    // Any result other than "1" leaves bankList empty and sets no adapter on the
                    // tag layout.
                    if (entity.getResult().equals("1")) {
                        bankList.addAll(entity.getRows());
                        showBankTags(bankList);

                    }
                }
            }

            @Override
            public void onError(Throwable error, int errorCode) {
            }

            @Override
            public void onFinished() {
            }

        });


    }

    @SuppressLint("ResourceAsColor")
    private void initViews() {
        titleView = findViewById(R.id.middle_title_tv);
        titleView.setText("金融机构");
        backImage = findViewById(R.id.left_back);
        backLayout = findViewById(R.id.left_ll);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishDirectly();
            }
        });
    }


    private int pageSize = 10;
    private int pageNum = 1;
    private String keyword = "";
    private LoadingDialog loadingDialog;
    private ArrayList<BankProductEntity.Info_my> filteredBanks = new ArrayList<>();
    /**
     * Holds every bank received so far. showBankTags is given this same list, so the tag adapter
     * and click handler read from it live.
     */
    private ArrayList<BankProductEntity.Info_my> bankList = new ArrayList<BankProductEntity.Info_my>();
    private RecyclerView recyclerView;
    private boolean loaded = false;
    private int offsetY = 0, offsetZ = 0;


    @Override
    public void onClick(View v) {

        switch (v.getId()) {


        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankallbanck);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        // Views are wired before the request starts, so the header is ready whenever the reply
        // arrives.
        initViews();
        loadBankList();

    }

    /**
     * Builds a name list in the same order as banks, so each tag position maps to one bank. The
     * adapter receives only names, and getView reaches back into banks by position for the logo.
     */
    private void showBankTags(final ArrayList<BankProductEntity.Info_my> banks) {
        List<String> bankNames = new ArrayList<>();
        for (int i = 0; i < banks.size(); i++) {
            bankNames.add(banks.get(i).getName());

        }
        businessTagLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout_business);
        final LayoutInflater mInflater = LayoutInflater.from(this);
        TagAdapter<String> mAdapter = new TagAdapter<String>(bankNames) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                ConstraintLayout constraintLayoutTag = (ConstraintLayout) mInflater.inflate(R.layout.item_cloud_bank, businessTagLayout, false);
                TextView tv = (TextView) constraintLayoutTag.findViewById(R.id.textView17);
                ImageView iv = (ImageView) constraintLayoutTag.findViewById(R.id.imageView16);
                // A null or empty logo URL shows the bundled default image; otherwise Glide loads
                // the URL, bound to this activity's lifecycle.
                if (banks.get(position).getLogoUrl() != null && !banks.get(position).getLogoUrl().equals("")) {
                    com.bumptech.glide.Glide.with(CloudBankAllBanckActivity.this).load(banks.get(position).getLogoUrl()).into(iv);
                } else {
                    iv.setImageResource(R.drawable.bnak_defualt);
                }
                tv.setText(s);

                return constraintLayoutTag;
            }
        };
        businessTagLayout.setAdapter(mAdapter);

        businessTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Passes the tapped bank's id and name to the product screen under the keys
                // bank_id and bank_name, and starts it with request code 1.
                Intent intent = new Intent(CloudBankAllBanckActivity.this, CloudBankAllProductActivity.class);
                intent.putExtra("bank_id", banks.get(position).getId());
                intent.putExtra("bank_name", banks.get(position).getName());
                startActivityForResult(intent, 1);

                return false;
            }
        });

    }


}
