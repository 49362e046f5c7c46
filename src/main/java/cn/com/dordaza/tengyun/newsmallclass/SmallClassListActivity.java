/*
 * Lists one teacher's micro-class articles in a paged RecyclerView, with pull-to-refresh,
 * load-more, and per-row edit, delete, publish and unpublish. Every request goes through
 * HttpHelper with a callback from callbackFor, and every reply lands in onResponse, which branches
 * on requestType: 1 fills or extends the list, 2 drops the deleted row, 3 reloads from page one
 * after publishing, and 4 marks the withdrawn row as a draft. pageIndex and refreshing are shared
 * between the load triggers and the reply, and pageIndex is read when the reply arrives to choose
 * between replacing and appending rows. Row actions arrive either from the adapter's child-click
 * listener or from onOperation.
 */
package cn.com.dordaza.tengyun.newsmallclass;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.newsmallclass.adapter.SmallClassInfoAdapter;
import cn.com.dordaza.tengyun.newsmallclass.bean.SmallClassInfoBean;
import cn.com.dordaza.tengyun.newsmallclass.bean.SmallClassOperationBean;
import cn.com.dordaza.tengyun.newsmallclass.listener.OperationListener;
import cn.com.dordaza.tengyun.smallclass.util.BaseActivity;
import cn.com.dordaza.tengyun.smallclass.util.CacheReader;
import cn.com.dordaza.tengyun.smallclass.util.Constants;
import cn.com.dordaza.tengyun.smallclass.util.DensityUtil;
import cn.com.dordaza.tengyun.smallclass.util.DividerItemDecoration;
import cn.com.dordaza.tengyun.smallclass.util.HttpHelper;
import cn.com.dordaza.tengyun.smallclass.util.MultiStateView;
import cn.com.dordaza.tengyun.smallclass.util.ToastUtil;
import cn.com.dordaza.tengyun.utils.ApiConstants;

import com.umeng.socialize.ShareAction;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one teacher's micro-class articles, paged. Every request shares the one onResponse
 * callback, and requestType tells it which request is answering: each request's callback sets it
 * to that request's type as the reply comes, so replies that cross are each routed correctly.
 */
public class SmallClassListActivity extends BaseActivity implements HttpHelper.GetDataCallback,OperationListener{


    private TextView titleView;
    private ImageView backButton;
    private TextView publishedNumView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Button addButton;

    private SmallClassInfoAdapter adapter;

    private MultiStateView multiStateView;




    private ShareAction shareAction;

    /**
     * True for loads started by pull-to-refresh or onRestart; loadList then skips the full-screen
     * loading view, so the current rows stay visible while page one reloads.
     */
    private boolean refreshing;
    /**
     * One-based page number sent as PageIndex; 1 means the reply replaces the list, and higher
     * values append to it.
     */
    private int pageIndex = 1;
    private int requestType =0;
    private String keyword ="";
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Row index of the pending delete or unpublish; each reply recomputes it from selectedId and
     * resets it to -1 when done.
     */
    private int selectedPosition=-1;
    /**
     * Id of the row that a pending delete or unpublish names; its reply finds the row again by it.
     */
    private String selectedId;

    public static final String EXTRA_ID = "id";
    public static final String EXTRA_MASTER_USER_ID = "masteruserid";

    /**
     * Teacher whose articles are listed; read from the launching intent, sent with every list
     * request and passed to the editor.
     */
    private String masterUserId ="";

    /**
     * Launches the list with the id and the teacher id as intent extras.
     */
    public static void start(Activity activity,String id,String masterUserId){
        Intent intent = new Intent(activity,SmallClassListActivity.class);
        intent.putExtra(SmallClassListActivity.EXTRA_ID,id);
        intent.putExtra(EXTRA_MASTER_USER_ID,masterUserId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smallclass_list);

        initViews();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen, such as after the editor closes, reloads page one as a
        // refresh, so changes show without the loading view covering the list.
        pageIndex = 1;
        refreshing = true;
        loadList();
    }

    private void initViews(){
        masterUserId = getIntent().getStringExtra(EXTRA_MASTER_USER_ID);
        screenWidth = DensityUtil.getScreenWidth(this);
        screenHeight = DensityUtil.getScreenHeight(this);
        titleView = findViewById(R.id.tv_title);
        TextView listHeadingView = findViewById(R.id.tv_published);
        listHeadingView.setText("微课列表");
        backButton = findViewById(R.id.left_back);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recycle_smallclass_list);
        multiStateView = findViewById(R.id.multiStateView);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row gets a top gap of 20 in light gray and no side padding.
        recyclerView.addItemDecoration(new DividerItemDecoration(){
            @Override
            public Divider getItemDivider(int position) {
                DividerItemDecoration.Builder builder = new Builder();
                builder.paddingTop = 20;
                builder.paddingBottom = 0;
                builder.paddingLeft = 0;
                builder.paddingRight = 0;
                builder.color = ContextCompat.getColor(getApplicationContext(),R.color.grayF5F5F5);
                return builder;
            }
        });
        setupAdapter(recyclerView);
        publishedNumView = findViewById(R.id.tv_published_num);
        titleView.setText(R.string.smallclass_helper);
        addButton=findViewById(R.id.btn_add_smallclass);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Type 1 opens the editor for a new article, so no id is passed.
                openEditor(1,"");
            }
        });
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorAccent));
        // A pull reloads page one as a refresh; the spinner is stopped after one second whether or
        // not the reply has come.
        swipeRefreshLayout.setOnRefreshListener(()->{
            refreshing =true;
            pageIndex = 1;
                    loadList();
                    // 1 秒后结束刷新状态
                swipeRefreshLayout.getHandler().postDelayed(() -> {
                    swipeRefreshLayout.setRefreshing(false);
                },1000);
                });
        loadList();
    }

    private void loadList(){
        // The full-screen loading view appears only for a first-page load that is not a refresh,
        // such as the first open; later pages rely on the adapter's load-more footer.
        if (!refreshing&&pageIndex==1){
            multiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }

        Map<String,Object> params = new HashMap<>();
        // Set before sending, and again by its callback as the reply comes, so onResponse treats
        // the reply as a list page.
        requestType =1;
        params.put("PageIndex", pageIndex);
        params.put("masteruserid",masterUserId);
        HttpHelper.request(ApiConstants.WEB_API_HOST + "api//MicroClass/GetTeacherList", params, callbackFor(1));
    }

    private List<SmallClassInfoBean> loadCachedList(){
        CacheReader cacheReader = new CacheReader();
        String json= cacheReader.read(this,"smalltest");
        return com.alibaba.fastjson.JSON.parseArray(json,SmallClassInfoBean.class);
    }

    private void deleteArticle(String id){
        requestType = 2;
        Map<String,Object> params = new HashMap<>();
        params.put("id", id);
        HttpHelper.request(ApiConstants.WEB_API_HOST + "api//MicroClass/DeleteArcitle", params, callbackFor(2));
    }


    private void publishArticle(String id){
        requestType =3;
        Map<String,Object> params = new HashMap<>();
        params.put("id", id);
        HttpHelper.request(ApiConstants.WEB_API_HOST + "api//MicroClass/PublishArticle", params, callbackFor(3));
    }

    /**
     * This screen's callback for a request of the given type, which it names to onResponse and
     * onLoadError when the reply comes, whatever was sent since.
     */
    private HttpHelper.GetDataCallback callbackFor(final int type){
        return new HttpHelper.GetDataCallback() {
            @Override
            public void onResponse(String response) {
                requestType = type;
                SmallClassListActivity.this.onResponse(response);
            }

            @Override
            public void onEvent(org.xutils.common.Callback.CancelledException event) {
                SmallClassListActivity.this.onEvent(event);
            }

            @Override
            public void onLoadError(String... message) {
                requestType = type;
                SmallClassListActivity.this.onLoadError(message);
            }
        };
    }

    private void setupAdapter(RecyclerView recyclerView){
        // Starts with no data; rows arrive through setNewData or addData in showList.
        adapter = new SmallClassInfoAdapter(null,this);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            SmallClassInfoBean bean = (SmallClassInfoBean)adapter.getData().get(position);
        });
        // Load-more asks for the next page; refreshing is cleared, and showList appends because
        // pageIndex is then above 1.
        adapter.setOnLoadMoreListener(()->{
            refreshing = false;
            pageIndex+=1;
            loadList();
        },recyclerView);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            SmallClassInfoBean bean = (SmallClassInfoBean)adapter.getData().get(position);
            String id=bean.getId();

            // The row's own buttons route by view id: edit opens the editor with type 2 and the
            // row's id, delete asks first, and share publishes only a draft (newstype 5).
            switch (view.getId()) {
                case R.id.btn_edit:
                    openEditor(2,id);
                    break;
                case R.id.btn_delete:
                    confirmDelete(adapter,position);
                    break;
                case R.id.btn_share:
                    if(bean.getNewstype()!=1 && bean.getNewstype() ==5){
                        publishArticle(id);
                        // The loading dialog stays up until the publish reply or error dismisses
                        // it.
                        showLoading();
                    }

                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }


    // 将“共有 ”与“ 条发布记录”之间的数字标红
    private void highlightCount(TextView view,String str){
        int color = Color.parseColor("#FF5533");
        int length = str.length();
        SpannableString spannable = new SpannableString(str);
        // Start 3 skips 共有 and its space, and the 6 trailing chars are the space and 条发布记录: for 共有
        // 12 条发布记录 (length 11) the span runs from 3 to 5, covering 12.
        spannable.setSpan(new ForegroundColorSpan(color), 3, length-6, 0);
        view.setText(spannable);
    }
    private void openEditor(int type,String id) {
        // The type is passed as a string: 1 creates, 2 edits the given id.
        cn.com.dordaza.tengyun.smallclass.ZSSmallEditDetailActivity.start(this,id,type+"",masterUserId);
    }

    /**
     * Records the row, which the reply turns back into a draft, and sends the withdraw request.
     */
    private void unpublishArticle(com.chad.library.adapter.base.BaseQuickAdapter adapter,int position){
        this.selectedPosition = position;
        selectedId = ((SmallClassInfoBean) adapter.getData().get(position)).getId();
        requestType = 4;
        Map<String,Object> params = new HashMap<>();
        params.put("id", selectedId);
        HttpHelper.request(ApiConstants.WEB_API_HOST + "api//MicroClass/UnpublishArticle", params, callbackFor(4));
        showLoading();
    }


    @Override
    public void onResponse(String response) {
        // All four request types share this reply shape: status 0 is success, and anything else
        // shows the server's message.
        com.alibaba.fastjson.JSONObject jsonObject= com.alibaba.fastjson.JSON.parseObject(response);
        if (jsonObject.containsKey("status") && jsonObject.getIntValue("status")==0){

               if (requestType ==1) {

                   List<SmallClassInfoBean> list =null;
                   // A missing list array leaves list null, which showList treats as no more data.
                   if(jsonObject.getJSONArray("list")!=null) {
                       String json = jsonObject.getJSONArray("list").toString();
                       list = com.alibaba.fastjson.JSON.parseArray(json, SmallClassInfoBean.class);
                   }
                   // The heading uses the server's ShowTotal here, while a delete reply recounts
                   // the loaded rows instead.
                   int showTotal = jsonObject.getIntValue("ShowTotal");
                   // pageIndex is read now, at reply time, so page one replaces the rows and later
                   // pages append.
                   showList(pageIndex==1,list);
                   highlightCount(publishedNumView,"共有 "+showTotal+" 条发布记录");
               } else if(requestType==2){
                   // Removes the row whose delete was confirmed, wherever a list reply since has put
                   // it; a reloaded list that no longer holds it loses no other row.
                   selectedPosition = positionOf(selectedId);
                   if (selectedPosition >= 0) adapter.getData().remove(selectedPosition);
                   selectedPosition =-1;
                   // With fewer than 3 rows left, the padding footer is dropped and the state view
                   // switches to empty or content, as the list now stands.
                   if(adapter.getData().size()<3){
                      adapter.removeAllFooterView();
                      if(adapter.getData().size()==0){
                          multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                      } else {
                          multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                      }
                   }

                   adapter.notifyDataSetChanged();
                   // Counts only the published rows (newstype 1) among those loaded so far, so the
                   // number can be lower than ShowTotal when more pages exist.
                   int publishedCount = 0;
                   for (int i = 0; i < adapter.getData().size(); i++) {
                       if (adapter.getData().get(i).getNewstype() == 1) {
                           publishedCount++;
                       }
                   }
                   highlightCount(publishedNumView,"共有 "+publishedCount+" 条发布记录");
               } else if(requestType==3){
                 dismissLoading();
                 // Instead of patching the row, the list is reloaded from page one; refreshing
                 // keeps its last value, which decides in loadList whether the loading view covers
                 // the list.
                 pageIndex=1;
                 ToastUtil.show("发布成功",this);
                 loadList();
               } else if(requestType==4){
                   dismissLoading();
                   selectedPosition = positionOf(selectedId);
                   if (selectedPosition >= 0) {
                       // Type 5 is the draft state, so the adapter rebinds the row with the draft
                       // label and the publish buttons.
                       adapter.getData().get(selectedPosition).setNewstype(5);
                       adapter.notifyItemChanged(selectedPosition);
                   }
                   selectedPosition =-1;
                   ToastUtil.show("下架成功",this);
               }

        } else {
            ToastUtil.show(jsonObject.getString("message"),context);
            dismissLoading();
        }
    }

    @Override
    public void onLoadError(String... message) {
        // Hides the dialog and toasts; the list stays as it was, and a loading view gives way to
        // its rows, or to the empty view when it has none.
        dismissLoading();
        multiStateView.setViewState(adapter.getData().isEmpty() ? MultiStateView.ViewState.EMPTY : MultiStateView.ViewState.CONTENT);
        Toast.makeText(this,"数据加载失败",Toast.LENGTH_SHORT).show();
    }
    private void showList(boolean reload,List<SmallClassInfoBean> dataList){

        // With a null list, page one shows the empty view; on later pages load-more ends with its
        // end marker left visible.
        if (dataList==null){
            if (pageIndex==1){
                multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            }else {
                adapter.loadMoreEnd(false);
            }

            return;
        }

        // Page one turns load-more back on, since an earlier short page may have ended it, then
        // shows either the rows or the empty view.
        if (reload){
            adapter.setEnableLoadMore(true);
            if (dataList==null||dataList.size() <1){
                multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                return;
            }else {
                multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                adapter.setNewData(dataList);
            }
        }else {
            // A later page is appended only when it is no longer than PAGE_SIZE.
            if (Constants.PAGE_SIZE >= dataList.size()){
                adapter.addData(dataList);
            }
        }

        // A page shorter than PAGE_SIZE is the last one: load-more ends with its end view hidden,
        // and when that page had at least 3 rows, a single padding footer replaces any earlier
        // one. A full page lets load-more fire again.
        if (Constants.PAGE_SIZE > dataList.size()){
            adapter.loadMoreEnd(true);
            if(dataList.size()>=3) {
                adapter.removeAllFooterView();
                View view = LayoutInflater.from(this).inflate(R.layout.list_view_padding, null, false);
                adapter.addFooterView(view);
            }
        }else {
            adapter.loadMoreComplete();
        }


    }
    /**
     * The row is taken when the dialog is built, so a list reply while it shows changes nothing.
     * selectedPosition is set only when the user confirms, just before the request is sent.
     */
    private void confirmDelete(com.chad.library.adapter.base.BaseQuickAdapter adapter,int position){
        String articleId = ((SmallClassInfoBean)adapter.getData().get(position)).getId();
        MessageDialog.show(this,"提示","是否删除课程？","确定","取消")
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog dialog, View view) {
                        selectedPosition = position;
                        selectedId = articleId;
                        deleteArticle(articleId);
                        dialog.doDismiss();
                        return true;
                    }
                })
                .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog dialog, View view) {
                        // Cancel sends nothing; returning false lets the dialog close in its
                        // default way, whereas OK returns true and dismisses itself.
                        return false;
                    }
                });
    }

    /**
     * Where the row with the given id stands in the list now, or -1 when it holds none.
     */
    private int positionOf(String id){
        for (int i = 0; i < adapter.getData().size(); i++) {
            // TextUtils.equals also matches two nulls, so a row with no id is matched by a null
            // selectedId.
            if (android.text.TextUtils.equals(adapter.getData().get(i).getId(), id)) return i;
        }
        return -1;
    }

    @Override
    public void onEvent(org.xutils.common.Callback.CancelledException event) {

    }

    @Override
    public void onOperation(int p, SmallClassOperationBean bean) {
        // p is the row's adapter position, taken when the button was clicked, and bean.getId() is
        // the operation id the adapter assigned: 1 edit, 2 delete, 3 unpublish, 5 publish; 4,
        // share, has no case and does nothing here.
        SmallClassInfoBean article = adapter.getData().get(p);
        String id = article.getId();
        switch (bean.getId()){
            case 1:
                openEditor(2,id);
                break;
            case 2:
                confirmDelete(adapter,p);
                break;
            case 3:
                unpublishArticle(adapter,p);
                break;
            case 5:
                publishArticle(id);
                showLoading();
                break;

        }
    }
}
