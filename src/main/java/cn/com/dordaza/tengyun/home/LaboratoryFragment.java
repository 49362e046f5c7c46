/*
 * Builds a lab home screen. It fills several lists and a banner carousel from server GET requests,
 * and sends taps to detail web pages or to second-level activities. onCreateView inflates the
 * layout and calls initViews, which creates each adapter over one of the fragment's ArrayLists. It
 * then starts the requests. Each success callback clears its list, refills it in place and
 * notifies that adapter. Every loader first writes the current user id into the static
 * ApiConstants.APP_KEY, and the click handlers later read that value when they build detail URLs.
 * The selected news tab is kept in zixunType, which the tab listener writes and the news "more"
 * click reads.
 */
package cn.com.dordaza.tengyun.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
import cn.com.dordaza.tengyun.activities.LabNewsActivity;
import cn.com.dordaza.tengyun.activities.SecondGridActivity;
import cn.com.dordaza.tengyun.activities.SecondListActivity;
import cn.com.dordaza.tengyun.activities.SecondServiceActivity;
import cn.com.dordaza.tengyun.adapter.LabImageAdapter;
import cn.com.dordaza.tengyun.adapter.LabDateAdapter;
import cn.com.dordaza.tengyun.adapter.LabItemAdapter;
import cn.com.dordaza.tengyun.adapter.LabPriceAdapter;
import cn.com.dordaza.tengyun.adapter.LabServiceAdapter;
import cn.com.dordaza.tengyun.bean.LabModel;
import cn.com.dordaza.tengyun.bean.LabModel2;
import cn.com.dordaza.tengyun.fragment.BaseFragment;
import cn.com.dordaza.tengyun.radar.util.DateUtils;
import cn.com.dordaza.tengyun.radar.util.FilterGridSpacingThreeColumns;
import cn.com.dordaza.tengyun.radar.util.GridSpacingDecoration;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.utils.LogUtils;
import cn.com.dordaza.tengyun.utils.UserUtils;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * One onClick serves every "more" header registered in initViews and dispatches on the view id.
 */
public class LaboratoryFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private Banner banner;
    private TextView titleView;
    /**
     * Each layout is a "more" entry that onClick maps to a target activity and an integer "type"
     * extra.
     */
    private LinearLayout moreLabLayout,moreAnli0Layout, moreAnliLayout, moreAnli2Layout, moreAnli3Layout;
    private RecyclerView labRecycler1, labRecycler2, labRecycler3, labRecycler4, labRecycler5;
    LabImageAdapter labAdapter1;
    LabServiceAdapter labAdapter2;
    LabItemAdapter caseAdapter;
    LabPriceAdapter deviceAdapter;
    LabDateAdapter newsAdapter;
    RelativeLayout zixunMoreLayout;
    /**
     * Adapters are built over these exact list objects, and the callbacks clear and addAll into
     * them rather than reassigning them. Click handlers look up a row with the adapter position,
     * so each list's order is the order on screen.
     */
    ArrayList<LabModel2.RowsBean> labList1 = new ArrayList<>();
    ArrayList<LabModel2.RowsBean> labList2 = new ArrayList<>();
    ArrayList<LabModel2.RowsBean> caseList = new ArrayList<>();
    ArrayList<LabModel2.RowsBean> deviceList = new ArrayList<>();
    /**
     * Filled together from the same response rows, so bannerPaths index i is the image of
     * bannerItems index i. OnBannerClick relies on that alignment.
     */
    ArrayList<String> bannerPaths = new ArrayList<>();
    ArrayList<LabModel2.RowsBean> bannerItems = new ArrayList<>();
    ArrayList<LabModel.DataDTO> newsList = new ArrayList<>();
    /**
     * Ranges over 1 to 4 and follows the checked news tab. It starts at 1 to match the tab-1 load
     * that setupNewsTabs starts, and it is forwarded to LabNewsActivity.
     */
    int zixunType = 1;

    /**
     * Nothing reloads here. Data is requested only in onCreateView, so the lists refresh only when
     * the view is created again.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_laboratory, container, false);
        // Must run before the loaders, because their callbacks call notifyDataSetChanged on the
        // adapters created here.
        initViews();
        // The requests run asynchronously and may complete in any order. Each callback touches
        // only its own list, but all of them share ApiConstants.APP_KEY.
        loadLabList();
        loadLabServices();
        setupNewsTabs();
        loadDevices();
        // setupBanner runs only from this request's callbacks, so the carousel is configured only
        // after the banner request completes.
        loadBanners();
        return rootView;
    }

    private void initViews() {
        moreLabLayout = rootView.findViewById(R.id.more_lab);
        moreAnli0Layout = rootView.findViewById(R.id.more_anli0);
        moreAnliLayout = rootView.findViewById(R.id.more_anli);
        moreAnli2Layout = rootView.findViewById(R.id.more_anli2);
        moreAnli3Layout = rootView.findViewById(R.id.more_anli3);
        moreLabLayout.setOnClickListener(this);
        moreAnli0Layout.setOnClickListener(this);
        moreAnliLayout.setOnClickListener(this);
        moreAnli2Layout.setOnClickListener(this);
        moreAnli3Layout.setOnClickListener(this);
        zixunMoreLayout = rootView.findViewById(R.id.zixun_more);
        zixunMoreLayout.setOnClickListener(this);
        labRecycler1 = rootView.findViewById(R.id.lab_recyclerView_1);
        // The guard stops a second spacing decoration from stacking on a RecyclerView that already
        // has one. The divider decorations of recyclers 4 and 5 are added without such a guard.
        if (labRecycler1.getItemDecorationCount() == 0) {
            labRecycler1.addItemDecoration(new GridSpacingDecoration(getContext(), 4));
        }
        labAdapter1 = new LabImageAdapter(getContext(), labList1, false);
        labAdapter1.setOnItemClickListener(new LabImageAdapter.OnImageClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Built at click time, so it uses whatever APP_KEY holds at that moment. For
                // example, id 12 with key "u9" gives the host and pages path followed by
                // "laboratoryDetail.html?id=12&userid=u9".
                String url = ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "laboratoryDetail.html?id=" + labList1.get(position).getId() +
                        "&userid=" + ApiConstants.APP_KEY;
                openWebPage(url);
            }
        });
        labRecycler1.setAdapter(labAdapter1);

        labRecycler2 = rootView.findViewById(R.id.lab_recyclerView_2);
        if (labRecycler2.getItemDecorationCount() == 0) {
            labRecycler2.addItemDecoration(new FilterGridSpacingThreeColumns(getContext(), 8));
        }
        labAdapter2 = new LabServiceAdapter(getContext(), labList2, false);
        labAdapter2.setOnItemClickListener(new LabServiceAdapter.OnServiceClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Intent intent = new Intent(getActivity(), SecondServiceActivity.class);
                // The row's status is sent under the "type" key, alongside its id and its name as
                // the screen title.
                intent.putExtra("type", labList2.get(position).getStatus());
                intent.putExtra("id", labList2.get(position).getId());
                intent.putExtra("title", labList2.get(position).getName());
                startActivity(intent);
            }
        });
        labRecycler2.setAdapter(labAdapter2);


        labRecycler4 = rootView.findViewById(R.id.lab_recyclerView_4);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        labRecycler4.setLayoutManager(linearLayoutManager2);
        DividerItemDecoration dividerItemDecoration2 = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // DividerItemDecoration.setDrawable rejects null, so the divider_line drawable must
        // resolve here or initViews throws.
        dividerItemDecoration2.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line));
        labRecycler4.addItemDecoration(dividerItemDecoration2);

        deviceAdapter = new LabPriceAdapter(getContext(), deviceList, false);
        deviceAdapter.setOnItemClickListener(new LabPriceAdapter.OnPriceClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Same URL shape as the lab detail but aimed at deviceDetail.html, again reading
                // APP_KEY when the row is tapped.
                String url = ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "deviceDetail.html?id=" + deviceList.get(position).getId() +
                        "&userid=" + ApiConstants.APP_KEY;
                openWebPage(url);
            }
        });
        labRecycler4.setAdapter(deviceAdapter);

        labRecycler5 = rootView.findViewById(R.id.lab_recyclerView_5);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getContext());
        linearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        labRecycler5.setLayoutManager(linearLayoutManager3);
        DividerItemDecoration dividerItemDecoration3 = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration3.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line));
        labRecycler5.addItemDecoration(dividerItemDecoration3);

        newsAdapter = new LabDateAdapter(getContext(), newsList, 4);
        newsAdapter.setOnItemClickListener(new LabDateAdapter.OnDateClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                String url = "";
                // If the position is outside newsList, or the row type matches none of the four
                // labels, url stays "" and openWebPage still opens DetailWebView with that empty
                // value.
                if (position < newsList.size()) {
                    // getType() is called with equals on the row's value, so a row whose type is
                    // null throws here when it is tapped.
                    if (newsList.get(position).getType().equals("产经")) {
                        // The "产经", "会展" and "政策" pages get the id and userid plus a matching type
                        // and pageFrom=1. The "公告" page gets only the id and userid.
                        url = ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "chanyeDetail.html?id=" + newsList.get(position).getId() +
                                "&userid=" + ApiConstants.APP_KEY + "&type=产经&pageFrom=1";
                    } else if (newsList.get(position).getType().equals("公告")) {
                        url = ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "noticeDetails.html?id=" + newsList.get(position).getId() +
                                "&userid=" + ApiConstants.APP_KEY;
                    } else if (newsList.get(position).getType().equals("会展")) {
                        url = ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "huizhanDetail.html?id=" + newsList.get(position).getId() +
                                "&userid=" + ApiConstants.APP_KEY + "&type=会展&pageFrom=1";
                    } else if (newsList.get(position).getType().equals("政策")) {
                        url = ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "zhengCeDatail.html?id=" + newsList.get(position).getId() +
                                "&userid=" + ApiConstants.APP_KEY + "&type=政策&pageFrom=1";
                    }
                }
                // Every tap reaches openWebPage, whichever branch set url or none did.
                openWebPage(url);
            }
        });
        labRecycler5.setAdapter(newsAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent;
        // Type codes: more_lab is 1, more_anli0 is 2, more_anli is 3 and more_anli3 is 5, all
        // opening SecondGridActivity. more_anli2 is 4 and is the only entry that opens
        // SecondListActivity.
        switch (id) {
            case R.id.more_lab:
                intent = new Intent(getActivity(), SecondGridActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.more_anli0:
                intent = new Intent(getActivity(), SecondGridActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.more_anli:
                intent = new Intent(getActivity(), SecondGridActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.more_anli2:
                intent = new Intent(getActivity(), SecondListActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
                break;
            case R.id.more_anli3:
                intent = new Intent(getActivity(), SecondGridActivity.class);
                intent.putExtra("type", 5);
                startActivity(intent);
                break;
            case R.id.zixun_more:
                intent = new Intent(getActivity(), LabNewsActivity.class);
                // Passes the currently checked news tab, so the full news screen opens on the same
                // category that the preview list shows.
                intent.putExtra("type", zixunType);
                startActivity(intent);
                break;
        }
    }

    /**
     * Requests page 1 with up to 100 lab rows and shows them in the first grid.
     */
    private void loadLabList() {
        String userId = UserUtils.getUser(getContext()).getUserid();
        // APP_KEY is static, so this overwrites the value every other reader of ApiConstants sees,
        // including the click handlers here.
        ApiConstants.APP_KEY = userId;
        // TextUtils.isEmpty is true for both null and "", so a missing user id is replaced by the
        // fixed default id on the next line.
        if (TextUtils.isEmpty(ApiConstants.APP_KEY)) {
            ApiConstants.APP_KEY = "dc929bce521c5fc8f116de9221304f53";
        }
        String url = ApiConstants.getLabListUrl();
        OkHttpUtils.get()
                .url(url)
                .addParams("userid", ApiConstants.APP_KEY)
                .addParams("pageNum", "1")
                .addParams("pageSize", "100")
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure is only logged. The list keeps its previous rows, so on a
                        // first load the section stays empty.
                        LogUtils.log("LYG-onError-2", e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("LYG-onResponse-2", response);
                        try {
                            Gson mapper = new Gson();
                            LabModel2 model = mapper.fromJson(response, LabModel2.class);
                            // result is compared as the string "1". A null result throws inside
                            // the try and goes to the catch below, leaving the list untouched.
                            if (model != null && model.getResult().equals("1")) {
                                labList1.clear();
                                labList1.addAll(model.getRows());
                                labAdapter1.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            LogUtils.log("LYG", "Exception: " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Same request-and-refill pattern as loadLabList, but from the service URL, feeding the
     * three-column service grid.
     */
    private void loadLabServices() {
        String userId = UserUtils.getUser(getContext()).getUserid();
        ApiConstants.APP_KEY = userId;
        if (TextUtils.isEmpty(ApiConstants.APP_KEY)) {
            ApiConstants.APP_KEY = "dc929bce521c5fc8f116de9221304f53";
        }
        String url = ApiConstants.getLabServiceUrl();
        OkHttpUtils.get()
                .url(url)
                .addParams("userid", ApiConstants.APP_KEY)
                .addParams("pageNum", "1")
                .addParams("pageSize", "100")
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.log("LYG-onError-2", e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("LYG-onResponse-3", response);
                        try {
                            Gson mapper = new Gson();
                            LabModel2 model = mapper.fromJson(response, LabModel2.class);
                            if (model != null && model.getResult().equals("1")) {
                                labList2.clear();
                                labList2.addAll(model.getRows());
                                labAdapter2.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            LogUtils.log("LYG", "Exception: " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Same pattern against the case URL with a page size of 10, refilling caseList.
     */
    private void loadCases() {
        String userId = UserUtils.getUser(getContext()).getUserid();
        ApiConstants.APP_KEY = userId;
        if (TextUtils.isEmpty(ApiConstants.APP_KEY)) {
            ApiConstants.APP_KEY = "dc929bce521c5fc8f116de9221304f53";
        }
        String url = ApiConstants.getCaseListUrl();
        OkHttpUtils.get()
                .url(url)
                .addParams("userid", ApiConstants.APP_KEY)
                .addParams("pageNum", "1")
                .addParams("pageSize", "10")
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.log("LYG-onError-ANLI", e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("LYG-onResponse-anli", response);
                        try {
                            Gson mapper = new Gson();
                            LabModel2 model = mapper.fromJson(response, LabModel2.class);
                            if (model != null && model.getResult().equals("1")) {
                                caseList.clear();
                                caseList.addAll(model.getRows());
                                // Nothing in this class assigns caseAdapter or calls loadCases.
                                caseAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            LogUtils.log("LYG-ANLI", "Exception: " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requests page 1 with at most 10 device rows. typeid is always sent with an empty value.
     */
    private void loadDevices() {
        String userId = UserUtils.getUser(getContext()).getUserid();
        ApiConstants.APP_KEY = userId;
        if (TextUtils.isEmpty(ApiConstants.APP_KEY)) {
            ApiConstants.APP_KEY = "dc929bce521c5fc8f116de9221304f53";
        }
        String url = ApiConstants.getDeviceListUrl();
        OkHttpUtils.get()
                .url(url)
                .addParams("userid", ApiConstants.APP_KEY)
                .addParams("pageNum", "1")
                .addParams("pageSize", "10")
                .addParams("typeid", "").build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.log("LYG-onError-ANLI", e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("LYG-onResponse-anli", response);
                        try {
                            Gson mapper = new Gson();
                            LabModel2 model = mapper.fromJson(response, LabModel2.class);
                            if (model != null && model.getResult().equals("1")) {
                                deviceList.clear();
                                deviceList.addAll(model.getRows());
                                // The device list is vertical with a divider between rows, so it
                                // grows by one divided row for each returned item.
                                deviceAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            LogUtils.log("LYG-ANLI", "Exception: " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends only userid. No paging parameters are added for the banner list.
     */
    private void loadBanners() {
        String userId = UserUtils.getUser(getContext()).getUserid();
        ApiConstants.APP_KEY = userId;
        if (TextUtils.isEmpty(ApiConstants.APP_KEY)) {
            ApiConstants.APP_KEY = "dc929bce521c5fc8f116de9221304f53";
        }
        String url = ApiConstants.getLabBannerUrl();
        OkHttpUtils.get()
                .url(url)
                .addParams("userid", ApiConstants.APP_KEY)
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.log("LYG-onError-BANNER", e.getMessage());
                        // The banner is still built on a network error, from whatever bannerPaths
                        // already holds, and that is the bundled images on a first load.
                        setupBanner();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("LYG-onResponse-BANNER", response);
                        try {
                            Gson mapper = new Gson();
                            LabModel2 model = mapper.fromJson(response, LabModel2.class);
                            // setupBanner() shows the rows of a successful response. If this
                            // request fails or returns another result, it shows the bundled images
                            // (or the rows shown before).
                            if (model != null && model.getResult().equals("1")) {
                                // bannerItems is replaced before collectBannerPaths rebuilds the
                                // paths from the same rows, which keeps the two lists
                                // index-aligned.
                                bannerItems.clear();
                                bannerItems.addAll(model.getRows());
                                collectBannerPaths(model.getRows());
                                setupBanner();
                            } else {
                                setupBanner();
                            }
                        } catch (Exception e) {
                            LogUtils.log("LYG-ANLI", "Exception: " + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    // Replaces bannerPaths with each row's filepath in order, null included. An
                    // empty row list leaves bannerPaths empty, so setupBanner falls back to the
                    // bundled images.
                    private void collectBannerPaths(List<LabModel2.RowsBean> data) {
                        bannerPaths.clear();
                        for (int i = 0; i < data.size(); i++) {
                            String filepath = data.get(i).getFilepath();
                            bannerPaths.add(filepath);
                        }
                    }
                });
    }

    /**
     * Runs once per banner response or error, configuring and restarting the same Banner view each
     * time. It decides between the server paths and three bundled mipmap images.
     */
    private void setupBanner() {
        //轮播图
        banner = rootView.findViewById(R.id.lab_banner);
        ArrayList<String> imageList = new ArrayList<String>();
        String path1 = "android.resource://" + getResources().getResourcePackageName(R.mipmap.lab_banner1)
                + "/" + getResources().getResourceTypeName(R.mipmap.lab_banner1)
                + "/" + getResources().getResourceEntryName(R.mipmap.lab_banner1);
        String path2 = "android.resource://" + getResources().getResourcePackageName(R.mipmap.lab_banner2)
                + "/" + getResources().getResourceTypeName(R.mipmap.lab_banner2)
                + "/" + getResources().getResourceEntryName(R.mipmap.lab_banner2);
        String path3 = "android.resource://" + getResources().getResourcePackageName(R.mipmap.lab_banner3)
                + "/" + getResources().getResourceTypeName(R.mipmap.lab_banner3)
                + "/" + getResources().getResourceEntryName(R.mipmap.lab_banner3);
        imageList.add(path1);
        imageList.add(path2);
        imageList.add(path3);
        banner.setBannerStyle(1);
        banner.setImageLoader(new BannerImageLoader());
        //设置图片网址或地址的集合
        if (bannerPaths.size() > 0) {
            banner.setImages(bannerPaths);
        } else {
            banner.setImages(imageList);
        }
        banner.setBannerAnimation(com.youth.banner.Transformer.Default);
        // Each slide stays for 3000 ms before auto-play moves to the next one.
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(6)
                .setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // the bundled fallback images have no matching banner item
                        if (position < bannerItems.size() && !TextUtils.isEmpty(bannerItems.get(position).getResource())) {
                            // Opens the row's resource string as a URI with ACTION_VIEW.
                            // startActivity throws ActivityNotFoundException if no installed app
                            // handles that URI.
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(bannerItems.get(position).getResource()));
                            startActivity(intent);
                        }
                    }
                })
                .start();
    }

    /**
     * Registers the tab listener, then loads tab 1 directly, because setting a listener does not
     * fire it for the tab that is already checked.
     */
    private void setupNewsTabs() {
        RadioGroup headRadioGroup = rootView.findViewById(R.id.rg_news);
        headRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LogUtils.log("LYG-httpZiXun-check", "----------");
                // Each case sets zixunType before loading, so the "more" link and the shown list
                // always name the same tab. Unknown ids change nothing.
                switch (checkedId) {
                    case R.id.zixun_1:
                        zixunType = 1;
                        loadNews(ApiConstants.getNewsTab1Url());
                        break;
                    case R.id.zixun_2:
                        zixunType = 2;
                        loadNews(ApiConstants.getNewsTab2Url());
                        break;
                    case R.id.zixun_3:
                        zixunType = 3;
                        loadNews(ApiConstants.getNewsTab3Url());
                        break;
                    case R.id.zixun_4:
                        zixunType = 4;
                        loadNews(ApiConstants.getNewsTab4Url());
                        break;
                    default:
                        break;
                }
            }
        });
        // The initial load, matching zixunType's starting value of 1.
        loadNews(ApiConstants.getNewsTab1Url());
    }

    /**
     * Casts every path to String and hands it to Glide. This covers both the server filepaths and
     * the android.resource URIs. The application context ties each load to the app rather than to
     * this fragment's view.
     */
    private class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //图片加载框架
            Glide.with(context.getApplicationContext())
                    .load((String) path)
                    .into(imageView);
        }
    }

    /**
     * Uses a different request shape from the other loaders: user_id, skip 0, limit 10 and a
     * timestamp from DateUtils. A response succeeds when its integer code is 0.
     */
    private void loadNews(String url) {
        String user_id = UserUtils.getUser(getContext()).getUserid();
        // Unlike the other loaders, this writes the raw id into APP_KEY with no default
        // substitution, so an empty id leaves APP_KEY empty until another loader runs.
        ApiConstants.APP_KEY = user_id;
        // guests and the default user id are sent as user 1234
        String requestUserId = TextUtils.isEmpty(user_id) || user_id.equals("dc929bce521c5fc8f116de9221304f53") ? "1234" : user_id;
        LogUtils.log("LYG-httpZiXun", url);
        OkHttpUtils.get()
                .url(url)
                .addParams("user_id", requestUserId)
                .addParams("skip", "0")
                .addParams("limit", "10")
                .addParams("timestamp", DateUtils.getTimestamp())
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.log("LYG-onError-zixun", e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("LYG-onResponse-zixun", response);
                        try {
                            Gson mapper = new Gson();
                            LabModel model = mapper.fromJson(response, LabModel.class);
                            // Responses carry no tab marker. If the tabs are switched quickly,
                            // whichever response arrives last fills newsList.
                            if (model != null && model.getCode() == 0) {
                                newsList.clear();
                                newsList.addAll(model.getData());
                                // Only a successful response replaces the rows. Errors and
                                // exceptions leave the previous tab's rows on screen.
                                newsAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            LogUtils.log("LYG", "Exception: " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Every detail page opens in DetailWebView, which receives the URL under the "url" extra. The
     * URL is logged first.
     */
    private void openWebPage(String urlStr) {
        LogUtils.log("LYG-URL", urlStr);
        Intent intent = new Intent(getActivity(), DetailWebView.class);
        intent.putExtra("url", urlStr);
        startActivity(intent);
    }
}
