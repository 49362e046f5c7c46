/*
 * Lets the user choose up to five companies to follow from a paged list of recommended companies,
 * then saves that choice to the server. On start it sends two requests, each answered later
 * through ApiClient callbacks: one for a page of recommendations, filtered by values from the
 * launching intent and by the search text, and one for the companies the user already follows. Two
 * groups of parallel lists hold the state. The typeList group backs the recommended tag flow and
 * the typeShow group backs the selected tag flow. Tapping a tag moves its name, id and type from
 * one group to the other, then both flows are rebuilt, and the save button joins the selected
 * group into comma-separated request fields.
 */
package cn.com.dordaza.tengyun.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.bean.GardenEntity;
import cn.com.dordaza.tengyun.bean.GardenGXAllEntity;
import cn.com.dordaza.tengyun.bean.LoginRequest;
import cn.com.dordaza.tengyun.bean.UserEntity;
import cn.com.dordaza.tengyun.net.ApiClient;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.utils.LogUtils;
import cn.com.dordaza.tengyun.utils.UserUtils;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.xutils.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的企业
 */
public class MyBusinessCompany extends DialogActivity implements View.OnClickListener {

    private EditText et_industry, et_keyword;
    private PopupWindow mWindow;
    private LinearLayout left_ll, ll_item1, ll_item2, ll_item3, ll_item4;
    private TextView tv_title, tv_toptitle, tv_recommend, tv_nodata, tv_nocompany;
    private TagFlowLayout tf_industry, tflt, tf_selectType;
    private LayoutInflater mInflater;
    private Button bnt_cancel, btn_save, bnt_submit;
    private ConstraintLayout cl_reflsh;

    /**
     * Sent as the limit of each recommendation request. loadData steps its offset by, and compares
     * page sizes against, a literal 5 that matches this value.
     */
    private int PageSize = 5;//全部每页返回数量
    /**
     * Offset of the page the refresh button asks for next. loadData's response sets it, and it
     * goes back to 0 when a page comes back short.
     */
    private int Pageranking = 0;//全部排名分页
    private String[] industrys = {"IT", "环保", "绿化",
            "能源", "水利", "电力热力",
            "化工", "矿业", "通信", "医疗卫生",
            "交通运输", "市政工程", "农林牧渔",
            "建筑", "教育文化", "制造业", "其他"};
    private String[] serviceArray = new String[]{};
    private UserEntity userEntity;

    /**
     * typeList, typeIdList and typeTypeList are index-aligned: entry i of each holds the name, id
     * and first type of the i-th company shown in tflt.
     */
    private List<String> typeList = new ArrayList<>();
    private List<String> typeIdList = new ArrayList<>();
    private List<String> typeTypeList = new ArrayList<>();
    /**
     * typeShowList, typeShowIdList and selectTypeList are the matching index-aligned group for the
     * selected companies, shown in tf_selectType and read by submit.
     */
    private List<String> typeShowList = new ArrayList<>();
    private List<String> typeShowIdList = new ArrayList<>();
    private String[] selectTypeStrArray = new String[]{};
    private List<String> selectTypeList = new ArrayList<>();

    @Override
    public void onClick(View view) {
        // Submit saves the selection. The refresh area asks for the page at Pageranking with the
        // current search text, so repeated taps walk through the results.
        switch (view.getId()) {
            case R.id.bnt_submit:
                submit();
                break;
            case R.id.cl_reflsh:
                String key = et_industry.getText().toString().trim();
                loadData(Pageranking, key);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_business_company);

        initView();
        // initView has already sent both requests by this point; their responses arrive later on
        // callbacks.
        userEntity = UserUtils.getUser(this);

    }

    /**
     * Builds a new adapter over typeList on each call, so tag positions always match the list
     * indices that the click handler uses.
     */
    private void refreshType() {
        tflt.setAdapter(new TagAdapter<String>(typeList) {

            @Override
            public View getView(FlowLayout parent, int position, String o) {
                LinearLayout ll = (LinearLayout) mInflater.inflate(R.layout.item_business_text,
                        tflt, false);
                TextView tv_title = ll.findViewById(R.id.TV_RVhorLinear_title_Id_text);
                tv_title.setTextColor(Color.parseColor("#156FFF"));
                tv_title.setText(o);

                return ll;
            }
        });
        tflt.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The size > 4 test caps the selection at five: with five selected, a sixth tap
                // only shows the toast and changes no list.
                if (typeShowList.size() > 4) {
                    UserUtils.showToast(MyBusinessCompany.this, "已超过最大条目5条");
                } else {
                    // Values are read at position before the removals below, because each removal
                    // shifts the later entries down by one.
                    typeShowList.add(typeList.get(position));
                    typeShowIdList.add(typeIdList.get(position));
                    // showData keeps an empty type for a company whose type is null, so typeTypeList
                    // stays in step with typeList. The type is moved only when this position exists in it.
                    if(position < typeTypeList.size()){
                        selectTypeList.add(typeTypeList.get(position));
                        typeTypeList.remove(position);
                    }
                    typeList.remove(position);
                    typeIdList.remove(position);
                    // Both flows are rebuilt because each adapter was created over lists that have
                    // just changed.
                    refreshType();
                    refreshSelectType();
                }
                return false;
            }
        });

    }

    /**
     * Rebuilds the selected flow and switches between it and the empty-state text, which shows
     * only while no company is selected.
     */
    private void refreshSelectType() {
        if (typeShowList.size() == 0) {
            tv_nodata.setVisibility(View.VISIBLE);
            tf_selectType.setVisibility(View.GONE);
        } else {
            tv_nodata.setVisibility(View.GONE);
            tf_selectType.setVisibility(View.VISIBLE);
        }
        tf_selectType.setAdapter(new TagAdapter<String>(typeShowList) {

            @Override
            public View getView(FlowLayout parent, int position, String o) {
                ConstraintLayout cl = (ConstraintLayout) mInflater.inflate(R.layout.item_business_text_cha,
                        tf_selectType, false);
                TextView tv_title = cl.findViewById(R.id.TV_RVhorLinear_title_Id_text);
                tv_title.setText(o);
                return cl;
            }
        });

        tf_selectType.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping a selected tag puts its name, id and type back at the end of the
                // recommended lists and rebuilds both flows.
                typeList.add(typeShowList.get(position));
                typeIdList.add(typeShowIdList.get(position));
                if(position < selectTypeList.size()){
                    typeTypeList.add(selectTypeList.remove(position));
                }
                typeShowList.remove(position);
                typeShowIdList.remove(position);
                refreshType();
                refreshSelectType();
                return false;
            }
        });

    }

    /**
     * Binds views and listeners, then sends the first recommendation request, at offset 0 with no
     * search text, and the followed-companies request for page 1.
     */
    private void initView() {
        left_ll = findViewById(R.id.left_ll);
        et_industry = findViewById(R.id.et_industry);
        cl_reflsh = findViewById(R.id.cl_reflsh);
        bnt_submit = findViewById(R.id.bnt_submit);
        tv_nodata = findViewById(R.id.tv_nodata);
        tv_nocompany = findViewById(R.id.tv_nocompany);
        cl_reflsh.setOnClickListener(this);
        bnt_submit.setOnClickListener(this);

        left_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishDirectly();
            }
        });
        et_industry.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Send, Done or an Enter key-down starts a fresh search at offset 0, while the
                // refresh button goes on from Pageranking. Returning false leaves the event
                // unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                                && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String key = et_industry.getText().toString().trim();
                    loadData(0, key);
                }
                return false;
            }
        });

        mInflater = LayoutInflater.from(this);
        tflt = (TagFlowLayout) findViewById(R.id.id_flowlayout_type);
        tf_selectType = (TagFlowLayout) findViewById(R.id.id_flowlayout_select_type);

        loadData(0,"");

        loadGardenData(1);
    }

    private void submit() {
        String companyname = "";
        String companyIds = "";
        String companyType = "";

        // With nothing selected, all three strings stay empty, and the request below is still sent
        // with empty follow fields.
        if (typeShowList.size() > 0) {
            for (int i = 0; i < typeShowList.size(); i++) {
                companyname += typeShowList.get(i)+",";
            }

            for (int i = 0; i < typeShowIdList.size(); i++) {
                companyIds += typeShowIdList.get(i)+",";
            }

            for (int i = 0; i < selectTypeList.size(); i++) {
                companyType += selectTypeList.get(i)+",";
            }

            // Each loop leaves one trailing comma, which is dropped here, so names A and B turn
            // "A,B," into "A,B". Both lists are non-empty in this branch, so length - 1 is at
            // least 0.
            companyname = companyname.substring(0, companyname.length() - 1);
            companyIds = companyIds.substring(0, companyIds.length() - 1);
            // selectTypeList holds a type, maybe empty, for each selected company; its trailing comma
            // is trimmed only when something was joined.
            if (!companyType.isEmpty()) {
                // For example, types x and an empty type join to "x,," and trim to "x,", so the
                // empty type keeps its position.
                companyType = companyType.substring(0, companyType.length() - 1);
            }
            try {
                // The whole joined string is URL-encoded, commas included, so "A,B" is sent as
                // "A%2CB". Ids and types go out as plain text. UTF-8 is a charset every Java
                // platform supports, so the catch is not expected to run.
                companyname = URLEncoder.encode(companyname, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        LogUtils.log("LYG-companytype",companyType);
        RequestParams params = new RequestParams(ApiConstants.saveInformationUrl());
        LoginRequest body = new LoginRequest();

        // A step 3 save: only the follow fields and companytype carry values, and every other
        // field is sent empty.
        params.addParameter("userid", ApiConstants.APP_KEY);
        params.addParameter("step", "3");
        params.addParameter("companyname", "");
        params.addParameter("industry", "");
        params.addParameter("servi", "");
        params.addParameter("keywordid", "");
        params.addParameter("keyword", "");
        params.addParameter("followcompanyid", companyIds);
        params.addParameter("followcompany", companyname);
        params.addParameter("named", "");
        params.addParameter("companytype", companyType);

        new ApiClient<>().request(this, body, params, new ApiClient.ResponseCallback() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onError(Throwable ex, int errCode) {
                LogUtils.log("LYG-Error", ex.getMessage());
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.log("LYG-Success", result);

                // An empty body is ignored and the screen stays open. A result of "1" means saved,
                // so the screen closes; any other result shows the server's message.
                if (!TextUtils.isEmpty(result)) {
                    com.google.gson.Gson mapper = new com.google.gson.Gson();
                    GardenEntity back = mapper.fromJson(result, GardenEntity.class);
                    if (back.getResult().equals("1")) {
                        UserUtils.showToast(MyBusinessCompany.this, "保存成功");
                        finishDirectly();
                    } else {
                        UserUtils.showToast(MyBusinessCompany.this, back.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Replaces the selected group with the followed companies in server order, so it overwrites
     * any selection made before this response arrived. An empty list only switches to the
     * empty-state text and leaves the three lists as they were.
     */
    private void showGardenData(List<GardenGXAllEntity.Info_my> list){
        if(list.size() == 0){
            tv_nodata.setVisibility(View.VISIBLE);
            tf_selectType.setVisibility(View.GONE);
        }else{
            tv_nodata.setVisibility(View.GONE);
            tf_selectType.setVisibility(View.VISIBLE);
            typeShowList.clear();
            typeShowIdList.clear();
            selectTypeList.clear();
            for(int i = 0;i<list.size();i++){
                typeShowList.add(list.get(i).getCompanyname());
                typeShowIdList.add(list.get(i).getCompanyid());
                selectTypeList.add(list.get(i).getCompanytype());
            }
            refreshSelectType();
        }
    }

    /***
     * 加载数据
     */
    private void loadData(int offset, String key) {
        // The filters come from the launching intent: the servi extra is sent as industry and the
        // product extra as companies.
        String industry = getIntent().getStringExtra("servi");
        String naSee = getIntent().getStringExtra("industry");
        String company = getIntent().getStringExtra("product");

        RequestParams params = new RequestParams(ApiConstants.getRecommendCompaniesUrl());
        LoginRequest body = new LoginRequest();

        params.addParameter("userid", ApiConstants.APP_KEY);
        params.addParameter("com_type", "0");
        params.addParameter("industry", industry);
        params.addParameter("q", key);
        params.addParameter("skip", offset + "");
        params.addParameter("limit", PageSize + "");
        params.addParameter("companies", company);

        new ApiClient<>().request(this, body, params, new ApiClient.ResponseCallback() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onError(Throwable ex, int errCode) {
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.log("LYG-BIG", result);
                if (!TextUtils.isEmpty(result)) {
                    com.google.gson.Gson mapper = new com.google.gson.Gson();
                    // The next offset is this page's offset plus 5, matching PageSize, so a search
                    // started at offset 0 goes on from 5. For example, refreshes go 0, 5, 10.
                    Pageranking=offset+5;
                    // Gson maps the body onto GardenGXAllEntity. The page is shown first, and the
                    // branches below then set visibility and the next offset.
                    GardenGXAllEntity entity = mapper.fromJson(result, (Type) GardenGXAllEntity.class);
                    List<GardenGXAllEntity.Info> rankList = entity.getCompanies();
                    showData(rankList);

                    // A page with fewer than 5 companies ends the results, so Pageranking goes
                    // back to 0. A page at offset 10 with 3 companies makes the next refresh load
                    // offset 0. An empty page also hides the flow and shows the no-company text.
                    if(rankList.size() == 0){
                        Pageranking = 0;
                        tv_nocompany.setVisibility(View.VISIBLE);
                        tflt.setVisibility(View.GONE);
                    }else if(rankList.size() < 5){
                        Pageranking = 0;
                        tv_nocompany.setVisibility(View.GONE);
                        tflt.setVisibility(View.VISIBLE);
                    }else{
                        tv_nocompany.setVisibility(View.GONE);
                        tflt.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /***
     * 加载已关注企业数据
     */
    private void loadGardenData(int offset) {

        // Asks for page number offset with up to 1000 rows, so the followed companies come back as
        // one page.
        RequestParams params = new RequestParams(ApiConstants.getFollowCompanyListUrl());
        LoginRequest body = new LoginRequest();

        params.addParameter("userid", ApiConstants.APP_KEY);
        params.addParameter("pageNum", offset + "");
        params.addParameter("pageSize", "1000");

        new ApiClient<>().request(this, body, params, new ApiClient.ResponseCallback() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onError(Throwable ex, int errCode) {
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.log("LYG-my", result);

                if (!TextUtils.isEmpty(result)) {
                    com.google.gson.Gson mapper = new com.google.gson.Gson();
                    // The body is parsed twice, first as GardenEntity to read the result flag and
                    // then as GardenGXAllEntity for its rows. Any result other than "1" is shown
                    // as no followed companies.
                    GardenEntity back = mapper.fromJson(result, GardenEntity.class);
                    if (back.getResult().equals("1")) {
                        GardenGXAllEntity entity = mapper.fromJson(result, (Type) GardenGXAllEntity.class);
                        List<GardenGXAllEntity.Info_my> rankList = entity.getRows();

                        showGardenData(rankList);
                    }else{
                        List<GardenGXAllEntity.Info_my> list = new ArrayList<>();
                        showGardenData(list);
                    }
                }

            }
        });
    }

    /**
     * 显示全部企业
     */
    private void showData(List<GardenGXAllEntity.Info> list){
        // Clears the recommended group so that it holds only this page. Selected entries live in
        // the other group and are kept.
        typeList.clear();
        typeIdList.clear();
        typeTypeList.clear();

        for (int i = 0; i < list.size(); i++) {
            typeList.add(list.get(i).getName());
            typeIdList.add(list.get(i).get_id());
            // Only the first entry of a company's type list is kept. A null list becomes an empty
            // string, so typeTypeList stays as long as typeList.
            if(list.get(i).getType()!=null){
                typeTypeList.add(list.get(i).getType().get(0));
            }else{
                typeTypeList.add("");
            }
        }

        refreshType();
    }

    /**
     * Copies old into an array one slot longer and puts value in the last slot, treating a null
     * old as empty: ["a"] with "b" gives ["a","b"], and null with "b" gives ["b"].
     */
    private static String[] appendString(String[] old, String value) {
        int len = old == null ? 0 : old.length;
        String[] newArray = new String[len + 1];
        for (int i = 0; i < len; i++) {
            newArray[i] = old[i];
        }
        newArray[len] = value;
        return newArray;
    }



}
