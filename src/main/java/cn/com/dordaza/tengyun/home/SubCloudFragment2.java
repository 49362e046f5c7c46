/*
 * Shows the signed-in user's followed companies and parks as a horizontal strip and, below it, a
 * pull-to-refresh feed that first lists followed-item updates and then company and park updates.
 * onCreateView builds the strip, and onResume, once a user id is present, sets up the feed once
 * per view through a static flag and requests the followed list. That response fills focusRows,
 * which the strip's adapter reads, and splits the names into companyNames and parkNames, which
 * loadCompanies later sends. feedItems holds two bean types: entries before focusCount come from
 * loadHomeList and the rest from loadCompanies, and FeedAdapter picks the row variant by that
 * boundary. A home response with no result "1" turns on companyMode, and from then on paging calls
 * loadCompanies.
 */
package cn.com.dordaza.tengyun.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.activities.DetailWebView;
import cn.com.dordaza.tengyun.bean.FocusListModel;
import cn.com.dordaza.tengyun.bean.FocusModel;
import cn.com.dordaza.tengyun.bean.HomeModel;
import cn.com.dordaza.tengyun.bean.UserEntity;
import cn.com.dordaza.tengyun.fragment.adapter.helper.AdapterHelper;
import cn.com.dordaza.tengyun.fragment.BaseFragment;
import cn.com.dordaza.tengyun.radar.util.DateUtils;
import cn.com.dordaza.tengyun.smallclass.util.ImageLoader;
import cn.com.dordaza.tengyun.radar.util.RadarState;
import cn.com.dordaza.tengyun.smallclass.util.PlayVideoActivity;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.utils.LogUtils;
import cn.com.dordaza.tengyun.utils.UserUtils;
import cn.com.dordaza.tengyun.view.DialogBuilder;
import cn.com.dordaza.tengyun.view.SwipeRecyclerView;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SubCloudFragment2 extends BaseFragment {

    /**
     * Key under which newInstance stores the section number and onCreate reads it back.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Inflated in onCreateView. initRecyclerView and initFocusList look up their views in it, and
     * onResume skips the feed setup while it is still null.
     */
    View rootView;
    SwipeRecyclerView swipeRecyclerView;
    /**
     * Read from the arguments in onCreate. Feed binding compares it to 3 to drop the location
     * prefix from entry titles.
     */
    int sectionNumber = 0;
    /**
     * Page index for loadHomeList. It starts at 1, pull-to-refresh sets it back to 1, and
     * load-more raises it before each call.
     */
    int pageNum = 1;
    /**
     * Page index for loadCompanies, sent as skip. It starts at 0, so the first company page is 0
     * and the next load-more sends 1.
     */
    int companyPage = 0;
    /**
     * Followed companies and parks. The same list instance is handed to FocusAdapter, so
     * loadFocusList changes it in place and then notifies that adapter.
     */
    List<FocusModel.RowsBean> focusRows = new ArrayList<>();
    /**
     * Feed rows of two types: FocusListModel.RowsBean entries at indices below focusCount and
     * HomeModel.DataBean entries from there on. FeedAdapter casts by index, so any insert must
     * keep this order.
     */
    List<Object> feedItems = new ArrayList<>();
    FeedAdapter feedAdapter;
    View emptyView;
    /**
     * Set to true when the home list request does not return result "1". Nothing in this class
     * sets it back to false, and it decides which loader the pull and load-more callbacks call.
     */
    boolean companyMode = false;
    /**
     * Company names of followed rows that have one. They are serialized to a JSON array and sent
     * as the company parameter.
     */
    List<String> companyNames = new ArrayList<>();
    /**
     * Titles of followed rows whose company name is empty. They are sent as the park parameter.
     */
    List<String> parkNames = new ArrayList<>();
    /**
     * Number of leading feedItems that are followed-item rows. Home page 1 resets it to 0 and each
     * home page sets it to the list size, so 10 rows and then 4 more give 14.
     */
    int focusCount = 0;

    /**
     * Posts the user key to the follow-all endpoint and, on result "1", rebuilds focusRows from
     * rows followed by rows1. A failed request is only logged, so the strip keeps its previous
     * contents.
     */
    private void loadFocusList() {
        LogUtils.log("LYG-URL", ApiConstants.getFollowAllUrl() + "<>" + ApiConstants.APP_KEY);
        com.zhy.http.okhttp.OkHttpUtils
                .post()
                .url(ApiConstants.getFollowAllUrl())
                .addParams("userid", ApiConstants.APP_KEY)
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.log("LYG-onError-Focus", e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("LYG-onResponse-FOCUS", response);

                        try {
                            com.google.gson.Gson jsonMapper = new com.google.gson.Gson();
                            FocusModel focusModel = jsonMapper.fromJson(response, cn.com.dordaza.tengyun.bean.FocusModel.class);
                            // A null result field throws here, and the catch below logs it the
                            // same way as a parse error.
                            if (focusModel != null && focusModel.getResult().equals("1")) {
                                // Clearing first stops repeated onResume calls from piling up
                                // duplicate strip items.
                                focusRows.clear();
                                focusRows.addAll(focusModel.getRows());

                                LogUtils.log("LYG-onResponse-FOCUS-1", focusRows.size() + "<>" + new com.google.gson.Gson().toJson(focusModel.getRows()));
                                // rows1 is appended after rows, so 3 rows and 2 rows1 give five
                                // strip items in that order.
                                focusRows.addAll(focusModel.getRows1());
                                LogUtils.log("LYG-onResponse-FOCUS-2", focusRows.size() + "<>" + new com.google.gson.Gson().toJson(focusModel.getRows1()));

                                focusAdapter.notifyDataSetChanged();
                                // 分组
                                splitByCompany();

                                // The grouping above runs first, so companyNames and parkNames are
                                // already filled when the list enters its refreshing state.
                                swipeRecyclerView.setRefreshing(true);

                            }

                        } catch (Exception e) {
                            LogUtils.log("LYG", "Exception-Focus: " + e.getMessage());
                            e.printStackTrace();
                        }

                    }

                    // Puts each followed row in exactly one list: its title goes into parkNames
                    // when the company name is empty or null, otherwise its company name goes into
                    // companyNames. Both lists are cleared first, so they mirror the current
                    // focusRows.
                    private void splitByCompany() {
                        parkNames.clear();
                        companyNames.clear();
                        for (int i = 0; i < focusRows.size(); i++) {
                            FocusModel.RowsBean rowsBean = focusRows.get(i);
                            if (TextUtils.isEmpty(rowsBean.getCompanyname())) {
                                parkNames.add(rowsBean.getTitle());
                            } else {
                                companyNames.add(rowsBean.getCompanyname());
                            }
                        }
                    }
                });
    }

    /**
     * Binds the mixed feedItems list to one item layout that holds every row variant. Each bind
     * hides all top-level variant containers and then shows only the one the row needs.
     */
    private class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.FeedViewHolder> {
        /**
         * This is the fragment's feedItems list itself, so changes made by the loaders show up
         * after a notify.
         */
        List<Object> items;
        Context context;
        AdapterHelper helper;
        View itemLayout;

        public FeedAdapter(Context context, List<Object> data) {
            this.context = context;
            this.items = data;
        }

        @Override
        public void onBindViewHolder(@NonNull @org.jetbrains.annotations.NotNull final FeedViewHolder feedViewHolder, int position) {

            // Holders are recycled, so every variant starts hidden. Otherwise a row could still
            // show a container left by the previous row bound to this holder.
            feedViewHolder.type1Layout.setVisibility(View.GONE);
            feedViewHolder.type2Layout.setVisibility(View.GONE);
            feedViewHolder.type3Layout.setVisibility(View.GONE);
            feedViewHolder.baseType4Layout.setVisibility(View.GONE);
            feedViewHolder.baseType5Layout.setVisibility(View.GONE);

            // The index decides the bean type: below focusCount the row is a followed-item update,
            // otherwise it is an entry from loadCompanies. If the boundary is wrong, the cast
            // below throws ClassCastException.
            if (position < focusCount) {
                // 云端关注
                final FocusListModel.RowsBean entity = (FocusListModel.RowsBean) items.get(position);

                feedViewHolder.flagImage.setVisibility(View.GONE);
                feedViewHolder.subContent.setVisibility(View.GONE);

                // The category must be a decimal string, otherwise NumberFormatException is thrown
                // during bind. It is captured as final with id and lyurl for the click listener.
                final int category = Integer.valueOf(entity.getCategory());
                final String id = entity.getId();
                final String lyurl = entity.getLyurl();
                // Categories 1, 4 and 5 share the plain text variant, 2 is the video variant, 3 is
                // the text variant with a flag and a second line, and 6 is the image variant. Any
                // other value leaves every container hidden.
                switch (category) {
                    case 1:
                    case 4:
                    case 5:
                        feedViewHolder.type1Layout.setVisibility(View.VISIBLE);
                        feedViewHolder.type2Layout.setVisibility(View.GONE);
                        feedViewHolder.type3Layout.setVisibility(View.GONE);

                        feedViewHolder.contentText.setText(entity.getTitle());
                        feedViewHolder.location.setText(entity.getYqname());
                        feedViewHolder.contentText2.setText(entity.getCreateDate());
                        feedViewHolder.divider.setVisibility(View.GONE);

                        break;
                    case 2:
                        feedViewHolder.type1Layout.setVisibility(View.GONE);
                        feedViewHolder.type2Layout.setVisibility(View.VISIBLE);
                        feedViewHolder.type3Layout.setVisibility(View.GONE);


                        // UserUtils.dp2px converts 1 dp to pixels for the current screen density
                        // before the value is passed to the image loader.
                        ImageLoader.load(feedViewHolder.mediaImage, entity.getCoverphoto(),
                                UserUtils.dp2px(context, 1.0F));

                        feedViewHolder.content.setText(entity.getTitle());
                        feedViewHolder.contentText3.setText(entity.getCreateDate());
                        String publishStr = "";
                        if (entity.getPublisher() != null && entity.getPublisher().size() > 0) {
                            // &#8194; is the HTML entity for an en space; Html.fromHtml turns it
                            // into the gap between publisher and park name. Only the first
                            // publisher is shown.
                            publishStr = "&#8194;" + entity.getPublisher().get(0);
                        }
                        feedViewHolder.location2.setText(Html.fromHtml(publishStr + "&#8194;" + entity.getYqname()));
                        // Only publish status "2" shows the ended icon. Every other value,
                        // including an empty one, shows the in-progress icon.
                        if (entity.getPublishstatus().equals("2")) {
                            feedViewHolder.playState.setImageResource(R.drawable.cloud_video_end);
                        } else {
                            feedViewHolder.playState.setImageResource(R.drawable.cloud_video_ing);
                        }

                        break;
                    case 3:
                        feedViewHolder.divider.setVisibility(View.VISIBLE);
                        feedViewHolder.type1Layout.setVisibility(View.VISIBLE);
                        feedViewHolder.type2Layout.setVisibility(View.GONE);
                        feedViewHolder.type3Layout.setVisibility(View.GONE);

                        feedViewHolder.flagImage.setVisibility(View.VISIBLE);
                        feedViewHolder.subContent.setVisibility(View.VISIBLE);
                        // Only these two exact strings select a flag drawable.
                        if (entity.getCoverphoto().equals("需求")) {
                            feedViewHolder.flagImage.setImageResource(R.drawable.cloud_xu);
                        } else if (entity.getCoverphoto().equals("供应")) {
                            feedViewHolder.flagImage.setImageResource(R.drawable.cloud_gong);
                        }
                        feedViewHolder.contentText.setText(entity.getTitle());
                        // lyurl is shown here as text, with each newline replaced by a space so
                        // the second line stays on one line.
                        feedViewHolder.subContent.setText(entity.getLyurl().replaceAll("\n", " "));
                        feedViewHolder.location.setText(entity.getYqname());
                        feedViewHolder.contentText2.setText(entity.getCreateDate());
                        break;
                    case 6:
                        feedViewHolder.type1Layout.setVisibility(View.GONE);
                        feedViewHolder.type2Layout.setVisibility(View.GONE);
                        feedViewHolder.type3Layout.setVisibility(View.VISIBLE);

                        ImageLoader.load(feedViewHolder.mediaImage3, entity.getCoverphoto(),
                                UserUtils.dp2px(context, 1.0F));

                        feedViewHolder.content3.setText(entity.getTitle());
                        feedViewHolder.contentDate3.setText(entity.getCreateDate());
                        // Only the first publisher is shown, and only when the list is non-empty.
                        if (entity.getPublisher() != null && entity.getPublisher().size() > 0) {
                            feedViewHolder.location3.setText(entity.getPublisher().get(0));
                        }

                        break;
                    default:

                        break;
                }

                //子项点击事件
                feedViewHolder.baseLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Every category except 2 starts from the server pages path and appends a
                        // page name. The default case opens that bare path.
                        String url = ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH;
                        switch (category) {
                            case 1:
                                url = url + "myGardenQyDetail.html?id=" + id;
                                break;
                            case 2:
                                // Tapping a video row that has no link does nothing.
                                if (TextUtils.isEmpty(lyurl)) {
                                    return;
                                }
                                Intent intentA = new Intent(SubCloudFragment2.this.getActivity(), PlayVideoActivity.class);
                                intentA.putExtra("url", lyurl);
                                SubCloudFragment2.this.startActivity(intentA);
                                return;
                            case 3:
                                // Category 3 adds the signed-in user's phone to the query.
                                UserEntity userEntity = UserUtils.getUser(SubCloudFragment2.this.getContext());
                                url = url + "myGardenSendDetail.html?id=" + id + "&tele=" + userEntity.getPhone();
                                break;
                            case 4:
                                url = url + "ZSNewsDetail.html?id=" + id;
                                break;
                            case 5:
                                url = url + "ZSActivityNoticeDetail.html?id=" + id;
                                break;
                            case 6:
                                url = url + "ZSZySquare.html?id=" + id;
                                break;
                            default:
                                break;
                        }

                        // Categories 1 and 3 to 6, and any unknown category, end here in the web
                        // view. Category 2 has already returned.
                        Intent intent = new Intent(SubCloudFragment2.this.getActivity(), DetailWebView.class);
                        intent.putExtra("url", url);
                        SubCloudFragment2.this.startActivity(intent);

                    }
                });

            } else {
                LogUtils.log("LYG-------1", position + "<>" + focusCount + "<>" + items.size());
                // From this index on, rows are entries added by loadCompanies.
                final HomeModel.DataBean bean = (HomeModel.DataBean) items.get(position);

                // Entries of type 公告 use the fifth layout variant, and every other type uses the
                // fourth.
                if (!bean.getType().equals("公告")) {

                    feedViewHolder.baseType4Layout.setVisibility(View.VISIBLE);

                    // Optional parts of the fourth variant start hidden, and the code below shows
                    // each one only when the entry has it.
                    feedViewHolder.subType.setVisibility(View.GONE);
                    feedViewHolder.localImage.setVisibility(View.GONE);
                    feedViewHolder.zqydImage.setVisibility(View.GONE);
                    feedViewHolder.moreLayout.setVisibility(View.GONE);
                    feedViewHolder.zqydImageRight.setVisibility(View.GONE);
                    feedViewHolder.policyType.setVisibility(View.GONE);
                    // In section 3 the location prefix is never added. Elsewhere a non-empty
                    // location is put in 【】 in front of the name.
                    if (!TextUtils.isEmpty(bean.getProperties().getLoacal()) && sectionNumber != 3) {
                        feedViewHolder.contentText4.setText("【" + bean.getProperties().getLoacal() + "】" + bean.getName());
                    } else {
                        feedViewHolder.contentText4.setText(bean.getName());
                    }

                    if (bean.getType().equals("园区资讯")) {
                        feedViewHolder.subType.setVisibility(View.VISIBLE);
                        if (bean.getProperties().getPublisher() != null && bean.getProperties().getPublisher().size() > 0) {
                            feedViewHolder.subType.setText(bean.getProperties().getPublisher().get(0));
                        }
                    }

                    String publishStr = "";
                    // The secondary text depends on type: the first industry for 技术, the round for
                    // 创投, the first industry plus location for 会展, and empty for every other type.
                    if (bean.getType().equals("技术") && bean.getProperties().getTecHangYe() != null) {
                        publishStr = bean.getProperties().getTecHangYe().get(0);
                    } else if (bean.getType().equals("创投") && !TextUtils.isEmpty(bean.getProperties().getLunCi())) {
                        publishStr = bean.getProperties().getLunCi();
                    } else if (bean.getType().equals("会展") && bean.getProperties().getHuiZhanHangYe() != null) {
                        publishStr = bean.getProperties().getHuiZhanHangYe().get(0) + "&#8194;" + bean.getProperties().getLoacal();
                    }
                    String dateStr = "";
                    if (!TextUtils.isEmpty(bean.getProperties().getReleaseDate())) {
                        dateStr = DateUtils.format(bean.getProperties().getReleaseDate());
                    }

                    // The en space joins the two parts. For example, "A" and "B" become
                    // "A&#8194;B", shown as A, an en space, then B. If both are empty, only the
                    // space remains.
                    feedViewHolder.subContent4.setText(Html.fromHtml(publishStr + "&#8194;" + dateStr));

                    // Only one or three pictures are shown, and any other count shows none. A
                    // single 园区资讯 picture goes to the right-hand image, and any other single
                    // picture goes to the main image.
                    if (bean.getProperties().getPics() != null) {
                        List<String> pics = bean.getProperties().getPics();
                        if (pics.size() == 1) {
                            if (bean.getType().equals("园区资讯")) {
                                feedViewHolder.zqydImageRight.setVisibility(View.VISIBLE);
                                ImageLoader.load(feedViewHolder.zqydImageRight, pics.get(0), UserUtils.dp2px(context, 2.0F));
                            } else {
                                feedViewHolder.zqydImage.setVisibility(View.VISIBLE);
                                ImageLoader.load(feedViewHolder.zqydImage, pics.get(0), UserUtils.dp2px(context, 2.0F));
                            }
                        } else if (pics.size() == 3) {
                            feedViewHolder.moreLayout.setVisibility(View.VISIBLE);
                            ImageLoader.load(feedViewHolder.zqydImage1, pics.get(0), UserUtils.dp2px(context, 2.0F));
                            ImageLoader.load(feedViewHolder.zqydImage2, pics.get(1), UserUtils.dp2px(context, 2.0F));
                            ImageLoader.load(feedViewHolder.zqydImage3, pics.get(2), UserUtils.dp2px(context, 2.0F));
                        }
                    }

                    final String id = bean.getId();
                    final String type = bean.getType();
                    //子项点击事件
                    feedViewHolder.baseLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty key, or one equal to this fixed key, is replaced by "1234"
                            // before it is put into the URL.
                            String userid = ApiConstants.APP_KEY;
                            if (TextUtils.isEmpty(userid) || userid.equals("dc46e99089f449aea3beec8531694726")) {
                                userid = "1234";
                            }
                            // The empty backFlag adds nothing. For a type outside the six that
                            // buildDetailUrl knows, the bare pages path is opened.
                            String url = buildDetailUrl(id, type, userid, "");
                            LogUtils.log("LYG-URL", url + "<><>");

                            openWebPage(url);
                        }
                    });
                } else {
                    feedViewHolder.baseType5Layout.setVisibility(View.VISIBLE);


                    feedViewHolder.ztbContentText.setText(bean.getName());
                    // Each of the three known notice kinds sets its own text, rounded background
                    // and text colour.
                    if (bean.getProperties().getGongGaoLeiXing().equals("招标公告")) {
                        feedViewHolder.ztbSubContent.setText("招标公告");
                        feedViewHolder.ztbSubContent.setBackground(context.getDrawable(R.drawable.red_corner_shape));
                        feedViewHolder.ztbSubContent.setTextColor(context.getResources().getColor(R.color.red_tag_font));
                    } else if (bean.getProperties().getGongGaoLeiXing().equals("中标公告")) {
                        feedViewHolder.ztbSubContent.setText("中标公告");
                        feedViewHolder.ztbSubContent.setBackground(context.getDrawable(R.drawable.blue_corner_shape));
                        feedViewHolder.ztbSubContent.setTextColor(context.getResources().getColor(R.color.blue_tag_font));
                    } else if (bean.getProperties().getGongGaoLeiXing().equals("招标预告")) {
                        feedViewHolder.ztbSubContent.setText("招标预告");
                        feedViewHolder.ztbSubContent.setBackground(context.getDrawable(R.drawable.green_corner_shape));
                        feedViewHolder.ztbSubContent.setTextColor(context.getResources().getColor(R.color.green_tag_font));
                    } else {
                        // Any other kind shows no tag, rather than the last row's.
                        feedViewHolder.ztbSubContent.setText("");
                        feedViewHolder.ztbSubContent.setBackground(null);
                    }

                    // The industry tag is hidden when empty, so a recycled holder does not keep an
                    // old one.
                    if (!TextUtils.isEmpty(bean.getProperties().getZtbHangYe())) {
                        feedViewHolder.ztbSubContent2.setVisibility(View.VISIBLE);
                        feedViewHolder.ztbSubContent2.setText(bean.getProperties().getZtbHangYe());
                    } else {
                        feedViewHolder.ztbSubContent2.setVisibility(View.GONE);
                    }


                    // The attachment indicator shows only when the attachment list is non-empty.
                    if (bean.getProperties().getFuJian() != null && bean.getProperties().getFuJian().size() > 0) {
                        feedViewHolder.ztbSubContent4.setVisibility(View.VISIBLE);
                    } else {
                        feedViewHolder.ztbSubContent4.setVisibility(View.GONE);
                    }

                    feedViewHolder.ztbCompany.setText(bean.getSource());

                    // Region and date are joined by four spaces. Region R and date D give "R
                    // D", and either one can be missing.
                    String cont = "";
                    if (!TextUtils.isEmpty(bean.getProperties().getDiQu())) {
                        cont += bean.getProperties().getDiQu() + "    ";
                    }
                    if (!TextUtils.isEmpty(bean.getProperties().getDate())) {
                        cont += DateUtils.format(bean.getProperties().getDate());
                    }

                    feedViewHolder.ztbCompanySub.setText(cont);


                    final String id = bean.getId();
                    //子项点击事件
                    feedViewHolder.baseLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String userid = ApiConstants.APP_KEY;
                            if (TextUtils.isEmpty(userid) || userid.equals("dc46e99089f449aea3beec8531694726")) {
                                userid = "1234";
                            }

                            Intent intent = new Intent(SubCloudFragment2.this.getActivity(), DetailWebView.class);
                            // Notices open noticeDetails, using the same key substitution as the
                            // other feed entries, with pageFrom=1.
                            intent.putExtra("url", ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "noticeDetails.html?id=" + id + "&userid=" + userid + "&pageFrom=1");
                            SubCloudFragment2.this.startActivity(intent);
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @org.jetbrains.annotations.NotNull
        @Override
        public FeedViewHolder onCreateViewHolder(@NonNull @org.jetbrains.annotations.NotNull ViewGroup parent, int viewType) {


            // getItemViewType is not overridden, so every row uses item_guanzhu2. itemLayout only
            // keeps the most recently inflated view, and each holder gets its own.
            itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guanzhu2, parent, false);
            return new FeedViewHolder(itemLayout);
        }

        /**
         * Looks up every child view once per inflated layout, so binding does not search the view
         * tree again.
         */
        class FeedViewHolder extends RecyclerView.ViewHolder {
            ImageView flagImage;
            TextView contentText;
            TextView subContent;
            TextView subContent2;
            TextView location;
            ImageView flagImage2;
            TextView contentText2;
            LinearLayout type1Layout;
            LinearLayout type2Layout;
            ImageView mediaImage;
            ImageView playState;
            TextView content;
            TextView contentText3;
            TextView location2;
            LinearLayout type3Layout;
            ImageView mediaImage3;
            TextView content3;
            TextView contentDate3;
            TextView location3;
            View divider;

            LinearLayout baseLayout;

            ImageView zqydImage;
            ImageView zqydImageRight;
            ImageView zqydImage1;
            ImageView zqydImage2;
            ImageView zqydImage3;
            TextView contentText4;
            TextView subContent4;
            TextView subContent3;
            LinearLayout moreLayout;
            TextView subType;
            ImageView localImage;
            TextView policyType;
            LinearLayout baseType4Layout;

            ImageView zqydImageFull;
            TextView ztbContentText;
            TextView ztbSubContent;
            TextView ztbSubContent2;
            TextView ztbSubContent3;
            RadioButton ztbSubContent4;
            TextView ztbSubContent5;
            TextView ztbSubContent6;
            ImageView clockImage;
            LinearLayout baseType5Layout;
            ImageView companyLogo;
            TextView ztbCompany;
            TextView ztbCompanySub;

            public FeedViewHolder(@NonNull @org.jetbrains.annotations.NotNull View itemView) {
                super(itemView);

                flagImage = itemView.findViewById(R.id.flag_img);
                contentText = itemView.findViewById(R.id.content_text);
                subContent = itemView.findViewById(R.id.sub_content);
                subContent2 = itemView.findViewById(R.id.sub_content2);
                location = itemView.findViewById(R.id.loc);
                flagImage2 = itemView.findViewById(R.id.flag_img2);
                contentText2 = itemView.findViewById(R.id.content_text2);
                type1Layout = itemView.findViewById(R.id.type1_ll);
                type2Layout = itemView.findViewById(R.id.type2_ll);
                mediaImage = itemView.findViewById(R.id.media_img);

                playState = itemView.findViewById(R.id.play_state);


                content = itemView.findViewById(R.id.content);
                contentText3 = itemView.findViewById(R.id.content_text3);
                location2 = itemView.findViewById(R.id.loc2);
                type3Layout = itemView.findViewById(R.id.type3_ll);
                mediaImage3 = itemView.findViewById(R.id.media_img3);

                content3 = itemView.findViewById(R.id.content3);
                contentDate3 = itemView.findViewById(R.id.content_date3);
                location3 = itemView.findViewById(R.id.loc3);

                divider = itemView.findViewById(R.id.divider_1);

                baseLayout = itemView.findViewById(R.id.base);

                zqydImage = itemView.findViewById(R.id.zqyd_img);
                zqydImageRight = itemView.findViewById(R.id.zqyd_img_right);
                zqydImage1 = itemView.findViewById(R.id.zqyd_img1);
                zqydImage2 = itemView.findViewById(R.id.zqyd_img2);
                zqydImage3 = itemView.findViewById(R.id.zqyd_img3);
                contentText4 = itemView.findViewById(R.id.content_text4);
                subContent4 = itemView.findViewById(R.id.sub_content4);
                subContent3 = itemView.findViewById(R.id.sub_content2);
                moreLayout = itemView.findViewById(R.id.more_img);
                subType = itemView.findViewById(R.id.sub_type);
                localImage = itemView.findViewById(R.id.img_local);
                policyType = itemView.findViewById(R.id.policy_type);
                baseType4Layout = itemView.findViewById(R.id.base_type4);

                zqydImageFull = itemView.findViewById(R.id.zqyd_img);
                ztbContentText = itemView.findViewById(R.id.ztb_content_text);
                ztbSubContent = itemView.findViewById(R.id.ztb_sub_content);
                ztbSubContent2 = itemView.findViewById(R.id.ztb_sub_content2);
                ztbSubContent3 = itemView.findViewById(R.id.ztb_sub_content3);
                ztbSubContent4 = itemView.findViewById(R.id.ztb_sub_content4);
                ztbSubContent5 = itemView.findViewById(R.id.ztb_sub_content5);
                ztbSubContent6 = itemView.findViewById(R.id.ztb_sub_content6);
                clockImage = itemView.findViewById(R.id.img_clock);
                baseType5Layout = itemView.findViewById(R.id.base_type5);
                companyLogo = itemView.findViewById(R.id.company_logo);
                ztbCompany = itemView.findViewById(R.id.ztb_company);
                ztbCompanySub = itemView.findViewById(R.id.ztb_company_sub);
            }
        }

    }

    /**
     * Wires up the feed list: divider, refresh colour, vertical layout, empty-state view and a
     * FeedAdapter over feedItems, then the pull and load-more callbacks. onResume calls it only
     * when RadarState.listInitialized is false.
     */
    private void initRecyclerView() {

        swipeRecyclerView = rootView.findViewById(R.id.swipe_recyclerView);

        //自定义分割线
        androidx.recyclerview.widget.DividerItemDecoration decoration = new androidx.recyclerview.widget.DividerItemDecoration(getContext(), androidx.recyclerview.widget.DividerItemDecoration.VERTICAL);//添加分割线
        decoration.setDrawable(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.divider_line));//设置分割线样式
        swipeRecyclerView.getRecyclerView().addItemDecoration(decoration); //添加分割线


        //设置下拉刷新进度条的颜色
        swipeRecyclerView.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        //设置adapter
        swipeRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));//设置布局管理器


        // Built once and handed to the list whenever a loader finds the feed empty.
        emptyView = View.inflate(getContext(), R.layout.no_data, null);
        TextView textView = emptyView.findViewById(R.id.tv_msg);
        textView.setText("暂无数据");

        feedAdapter = new FeedAdapter(getContext(), feedItems);
        swipeRecyclerView.setAdapter(feedAdapter);

        //下拉刷新，上拉加载更多的监听
        swipeRecyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // Load-more turns pull-to-refresh back on and then advances the current mode's
                // page counter before the call, so companyPage 0 becomes 1.
                swipeRecyclerView.setRefreshEnable(true);
                if (companyMode) {
                    loadCompanies(++companyPage);
                } else {
                    loadHomeList(++pageNum);
                }

            }

            @Override
            public void onRefresh() {
                LogUtils.log("LYG-page-1", ApiConstants.getLecturesListUrl() + "=======" + ApiConstants.APP_KEY);
                if (companyMode) {
                    companyPage = 0;
                    loadCompanies(companyPage);
                } else {
                    pageNum = 1;
                    loadHomeList(pageNum);
                }

            }
        });
    }

    /**
     * Created in initFocusList. loadFocusList notifies it after changing focusRows, so
     * onCreateView must run initFocusList before onResume requests the list.
     */
    FocusAdapter focusAdapter;

    /**
     * Binds followed rows in the horizontal strip. A non-empty company name marks a company,
     * otherwise the row is treated as a park.
     */
    private class FocusAdapter extends RecyclerView.Adapter<FocusAdapter.FocusViewHolder> {
        List<FocusModel.RowsBean> rows;
        Context context;
        AdapterHelper helper;
        View itemLayout;

        public FocusAdapter(Context context, List<FocusModel.RowsBean> list) {
            this.context = context;
            this.rows = list;
        }

        @Override
        public void onBindViewHolder(@NonNull @org.jetbrains.annotations.NotNull final FocusViewHolder focusViewHolder, int position) {
            final FocusModel.RowsBean bean = rows.get(position);
            // Companies pass company_def as both image fallbacks, while parks pass white_bg as the
            // first one. Both use a 4 dp corner radius converted to pixels.
            if (!TextUtils.isEmpty(bean.getCompanyname())) {
                focusViewHolder.nameView.setText(bean.getCompanyname());
                ImageLoader.loadRounded(focusViewHolder.logo, bean.getPhoto(), R.mipmap.company_def, R.mipmap.company_def,
                        UserUtils.dp2px(context, 4.0F));
            } else {
                focusViewHolder.nameView.setText(bean.getTitle());

                LogUtils.log("LYG-GUANZHU-PHOTO", bean.getPhoto());

                ImageLoader.loadRounded(focusViewHolder.logo, bean.getPhoto(), R.mipmap.white_bg, R.mipmap.company_def,
                        UserUtils.dp2px(context, 4.0F));
            }

            //子项点击事件
            focusViewHolder.baseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty key falls back to a fixed key here, unlike the feed, which replaces
                    // an empty key with "1234".
                    String userid = ApiConstants.APP_KEY;
                    if (TextUtils.isEmpty(userid)) {
                        userid = "dc46e99089f449aea3beec8531694726";
                    }
                    if (!TextUtils.isEmpty(bean.getCompanyname())) {
                        String url = "";
                        String encodeName = "";
                        try {
                            // The name is URL-encoded twice with UTF-8, so "a b" becomes "a+b" and
                            // then "a%2Bb". If encoding throws, the name stays empty.
                            encodeName = URLEncoder.encode(URLEncoder.encode(bean.getCompanyname(), "UTF-8"), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Company type "0" opens the companyZBDetails page, and any other type
                        // opens companyDetails. Both pages get the same query fields.
                        if (!bean.getCompanytype().equals("0")) {
                            url = ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "companyDetails.html?type=" + bean.getCompanytype() + "&name=" + encodeName + "&backflag=2&userid=" + userid;
                        } else {
                            url = ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "companyZBDetails.html?type=" + bean.getCompanytype() + "&name=" + encodeName + "&backflag=2&userid=" + userid;
                        }

                        LogUtils.log("LYG-GUANZHU-URL-C", url);
                        openWebPage(url);
                    } else {
                        String name = "";
                        String type = "";
                        // Type and title are double-encoded only when both are non-empty.
                        // Otherwise both query values stay empty, and the park id is the only
                        // identifier sent.
                        if (!TextUtils.isEmpty(bean.getType()) && !TextUtils.isEmpty(bean.getTitle())) {
                            try {
                                type = URLEncoder.encode(URLEncoder.encode(bean.getType(), "UTF-8"), "UTF-8");
                                name = URLEncoder.encode(URLEncoder.encode(bean.getTitle(), "UTF-8"), "UTF-8");
                            } catch (Exception e) {
                                Log.e("E", e.getMessage());
                            }

                        }

                        // The park is identified by its yqid, not by the row's title.
                        String url = ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "gardenDetail.html?type=" + type + "&name=" + name + "&backflag=2&userid=" + userid + "&id=" + bean.getYqid();
                        LogUtils.log("LYG-GUANZHU-URL", url);
                        openWebPage(url);

                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @NonNull
        @org.jetbrains.annotations.NotNull
        @Override
        public FocusViewHolder onCreateViewHolder(@NonNull @org.jetbrains.annotations.NotNull ViewGroup parent, int viewType) {


            itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guanzhu, parent, false);
            return new FocusViewHolder(itemLayout);
        }

        class FocusViewHolder extends RecyclerView.ViewHolder {
            ImageView logo;
            TextView nameView;
            LinearLayout baseLayout;


            public FocusViewHolder(@NonNull @org.jetbrains.annotations.NotNull View itemView) {
                super(itemView);
                logo = itemView.findViewById(R.id.logo);
                nameView = itemView.findViewById(R.id.name);
                baseLayout = itemView.findViewById(R.id.base);
            }
        }

    }

    private DialogBuilder dialogBuilder;

    /**
     * Sets up the horizontal strip over focusRows and builds the dialog builder. onCreateView
     * calls it on every view inflation.
     */
    private void initFocusList() {
        dialogBuilder = new DialogBuilder(getActivity())
                .build();

        RecyclerView focusRecyclerView = rootView.findViewById(R.id.focus_recyclerView);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // 横向排列
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        focusRecyclerView.setLayoutManager(manager);


        focusAdapter = new FocusAdapter(getContext(), focusRows);
        focusRecyclerView.setAdapter(focusAdapter);
    }

    //启动小程序方法
    public void launchMiniProgram(String pathUrl) {
        // Creates a WeChat API object for the app id and sends a request that opens the release
        // build of the mini program at pathUrl.
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";  //小程序的原始ID
        req.path = pathUrl;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版

        api.sendReq(req);

    }


    /**
     * Posts the followed company and park names as JSON arrays, with the page index as skip and a
     * limit of 10. Every response or error first ends the refresh and load-more indicators.
     */
    private void loadCompanies(final int page) {
        LogUtils.log("LYG-page-2", page + "<>" + ApiConstants.getFollowDynamicListUrl() + "=======" + ApiConstants.APP_KEY);

        // Companies A and B with no parks are sent as ["A","B"] and [].
        String companyStr = new com.google.gson.Gson().toJson(companyNames);
        String parkStr = new com.google.gson.Gson().toJson(parkNames);
        LogUtils.log("LYG-CompanyData", companyStr + "<>" + parkStr);

        com.zhy.http.okhttp.OkHttpUtils
                .post()
                .url(ApiConstants.getFollowDynamicListUrl())
                .addParams("user_id", ApiConstants.APP_KEY)
                .addParams("company", companyStr)
                .addParams("park", parkStr)
                .addParams("skip", page + "")
                .addParams("limit", "10")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.log("LYG-onError20", e.getMessage());

                        // A failed request is shown as the end of the list, not as an error.
                        swipeRecyclerView.complete();
                        swipeRecyclerView.showNoMore("已经全部加载完毕！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("LYG-onResponse-20", response);

                        swipeRecyclerView.complete();
                        // Page 0 turns pull-to-refresh back on, which loadHomeList turned off when
                        // it switched to company mode.
                        if (page == 0) {
                            swipeRecyclerView.setRefreshEnable(true);
                        }

                        try {
                            // 将结果转换成集合，显示到界面上
                            com.google.gson.Gson jsonMapper = new com.google.gson.Gson();
                            // A null data list throws on the size check below and is caught there,
                            // after the indicators have already been completed.
                            HomeModel entity = jsonMapper.fromJson(response, cn.com.dordaza.tengyun.bean.HomeModel.class);

                            if (entity != null && entity.getData().size() > 0) {

                                // Page 0 replaces the company rows loaded before (a resume
                                // or refresh reloads it); later pages append. The followed
                                // rows before focusCount stay.
                                if (page == 0) feedItems.subList(focusCount, feedItems.size()).clear();
                                feedItems.addAll(entity.getData());
                                feedAdapter.notifyDataSetChanged();

                                if (feedItems.size() == 0) {
                                    swipeRecyclerView.setEmptyView(emptyView);
                                }

                                // Fewer than 10 rows means the last page, so 7 rows show the
                                // no-more footer. Exactly 10 rows keep load-more active even if
                                // nothing remains.
                                if (entity.getData().size() < 10) {
                                    swipeRecyclerView.showNoMore("已经全部加载完毕！");
                                }

                            } else {
                                // An empty or null page shows the empty view when the whole feed
                                // is empty, otherwise the no-more footer.
                                if (feedItems.size() == 0) {
                                    swipeRecyclerView.setEmptyView(emptyView);
                                } else {
                                    swipeRecyclerView.showNoMore("已经全部加载完毕！");
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.log("LYG", "Exception: " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts the user key with a 1-based pageNum and a pageSize of 10. The returned rows go in
     * front of any company rows and move the focusCount boundary.
     */
    private void loadHomeList(final int page) {
        LogUtils.log("LYG-page", ApiConstants.getLecturesListUrl() + "=======" + ApiConstants.APP_KEY);

        com.zhy.http.okhttp.OkHttpUtils
                .post()
                .url(ApiConstants.getLecturesListUrl())
                .addParams("userid", ApiConstants.APP_KEY)
                .addParams("pageNum", page + "")
                .addParams("pageSize", "10")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.log("LYG-onError", e.getMessage());

                        swipeRecyclerView.complete();
                        showToast("暂时没有数据");
                        // 传入为空的集合，界面上显示空的界面，而不是崩溃
                        swipeRecyclerView.setEmptyView(emptyView);
                        feedAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("LYG-onResponse-10", response);

                        swipeRecyclerView.complete();
                        try {
                            // 将结果转换成集合，显示到界面上
                            com.google.gson.Gson jsonMapper = new com.google.gson.Gson();
                            FocusListModel entity = jsonMapper.fromJson(response, cn.com.dordaza.tengyun.bean.FocusListModel.class);

                            // Page 1 clears the whole feed, company rows included, before the
                            // result is checked, so a failed first page leaves the feed empty.
                            if (page == 1) {
                                feedItems.clear();
                                focusCount = 0;
                            }

                            // A null body, or any result other than "1", turns on company mode for
                            // good, and the return skips adding rows.
                            if (entity == null || !entity.getResult().equals("1")) {
                                // 跳到第二页，企业动态
                                companyMode = true;
                                feedAdapter.notifyDataSetChanged();
                                swipeRecyclerView.setRefreshing(true);
                                swipeRecyclerView.setRefreshEnable(false); // 企业动态不允许下拉刷新
                                return;
                            }

                            feedItems.addAll(entity.getRows());
                            // All rows in feedItems are now followed-item rows, so the boundary
                            // moves to the end of the list.
                            focusCount = feedItems.size();


                            feedAdapter.notifyDataSetChanged();

                            if (feedItems.size() == 0) {
                                swipeRecyclerView.setEmptyView(emptyView);
                            }

                        } catch (Exception e) {
                            // A parse failure is handled like a network error: a toast, the empty
                            // view and a redraw of whatever rows remain.
                            LogUtils.log("LYG", "Exception: " + e.getMessage());
                            e.printStackTrace();
                            showToast("暂时没有数据");
                            // 传入为空的集合，界面上显示空的界面，而不是崩溃
                            swipeRecyclerView.setEmptyView(emptyView);
                            feedAdapter.notifyDataSetChanged();
                        }

                    }
                });
    }

    /**
     * Builds the fragment with its section number stored in the arguments bundle, where onCreate reads it
     * back.
     */
    public static SubCloudFragment2 newInstance(int sectionNumber) {
        SubCloudFragment2 fragment = new SubCloudFragment2();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }





    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments bundle must exist, so the fragment has to be created through newInstance.
        sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);

    }

    @Override
    public void onDestroy() {
        // RadarState.listInitialized is static and shared, so clearing it here lets the next view
        // run initRecyclerView again.
        super.onDestroy();

        // 视图销毁后需重新初始化列表
        RadarState.listInitialized = false;

    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtils.log("LYG-SubCloud-onResume", "------------------------------------");

        // 未登录时不加载
        UserEntity entity = UserUtils.getUser(getActivity());
        // A user id equal to "" stops here, before the feed is set up or the followed list is
        // requested.
        if (entity.getUserid().equals("")) {
            return;
        }

        // The flag is a static field on RadarState, so initRecyclerView runs once per view and
        // again only after onDestroy clears the flag; rootView must already exist.
        if (!RadarState.listInitialized && rootView != null) {
            RadarState.listInitialized = true;
            initRecyclerView();
        }

        // The followed items are requested again every time onResume runs, not only on first setup.
        loadFocusList();


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new view is inflated on each call, so the views found in it by the init methods belong
        // to this view only.
        rootView = inflater.inflate(R.layout.fragment_subcloud_1, container, false);


        // Runs before onResume, so focusAdapter exists when the followed-list response notifies
        // it.
        initFocusList();

        return rootView;
    }

    /**
     * Only six types get a page name; any other type returns the bare pages path. The type text
     * is put into the query unencoded and backFlag is appended as is, with no separator added.
     */
    private String buildDetailUrl(String id, String type, String userid, String backFlag) {
        String url = "";
        url = ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH;

        if (type.equals("园区资讯")) {
            url = url + "indexGardenDetail.html?id=" + id + "&userid=" + userid + "&type=园区资讯&pageFrom=1";
        } else if (type.equals("创投")) {
            url = url + "chuangtouDetail.html?id=" + id + "&userid=" + userid + "&type=创投&pageFrom=1";
        } else if (type.equals("政策")) {
            url = url + "zhengCeDatail.html?id=" + id + "&userid=" + userid + "&type=政策&pageFrom=1";
        } else if (type.equals("产经")) {
            url = url + "chanyeDetail.html?id=" + id + "&userid=" + userid + "&type=产经&pageFrom=1";
        } else if (type.equals("技术")) {
            url = url + "kejiDetail.html?id=" + id + "&userid=" + userid + "&type=技术&pageFrom=1";
        } else if (type.equals("会展")) {
            url = url + "huizhanDetail.html?id=" + id + "&userid=" + userid + "&type=会展&pageFrom=1";
        }

        url += backFlag;
        return url;
    }

    /**
     * Opens the given URL in DetailWebView through the url extra. Both the feed clicks and the
     * strip clicks go through it.
     */
    private void openWebPage(String url) {
        Intent intent = new Intent(getActivity(), DetailWebView.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

}
