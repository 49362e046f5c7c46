/*
 * Checks the home tab of MainActivity against the stub server, across the accounts ServerTest can
 * log in: a resident of a garden, a private board member whose layout swaps in the _zs views, an
 * account with an empty garden, and guests or unjoined users who see the garden list instead.
 * homeTab builds a fresh MainActivity into main, and every helper reads views from it, so it must
 * run first and again after SERVER.answer for a changed answer to be loaded. next pops the most
 * recent intent the activity started, so each click is followed by exactly one next call. Lists
 * are measured and laid out by hand so their rows exist as children to click.
 */
package cn.com.dordaza.tengyun.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;
import cn.com.dordaza.tengyun.activities.CloudBankIndexActivity;
import cn.com.dordaza.tengyun.activities.CloudBusinessActivity;
import cn.com.dordaza.tengyun.activities.CloudGXListActivity;
import cn.com.dordaza.tengyun.activities.CloudListActivity;
import cn.com.dordaza.tengyun.activities.CloudServiceActivity;
import cn.com.dordaza.tengyun.activities.DetailWebView;
import cn.com.dordaza.tengyun.activities.LoginActivity;
import cn.com.dordaza.tengyun.activities.MainActivity;
import cn.com.dordaza.tengyun.activities.NoticeListActivity;
import cn.com.dordaza.tengyun.activities.CloudFWOrderActivity;
import cn.com.dordaza.tengyun.activities.CloudGXOrderActivity;
import cn.com.dordaza.tengyun.activities.CloudReadListActivity;
import cn.com.dordaza.tengyun.activities.CloudVideoListActivity;
import cn.com.dordaza.tengyun.activities.CloudYQListActivity;
import cn.com.dordaza.tengyun.activities.CloudZCPolicyActivity;
import cn.com.dordaza.tengyun.activities.CloudZSNEWSListActivity;
import cn.com.dordaza.tengyun.activities.CloudZSReadEditActivity;
import cn.com.dordaza.tengyun.activities.CloudZSVideoListActivity;
import cn.com.dordaza.tengyun.activities.CloudZSYQListActivity;
import cn.com.dordaza.tengyun.activities.CloudZSZCPolicyActivity;
import cn.com.dordaza.tengyun.activities.QiYeNumberActivity;
import cn.com.dordaza.tengyun.activities.YQenterpriseActivity;
import cn.com.dordaza.tengyun.activities.ZBPolicyActivity;
import cn.com.dordaza.tengyun.smallclass.ZSSmallEditDetailActivity;
import cn.com.dordaza.tengyun.smallclass.util.PlayVideoActivity;
import cn.com.dordaza.tengyun.view.SwipeRecyclerView;

public class HomeFragmentTest extends ServerTest {

    private MainActivity main;

    private void homeTab() {
        // Each call replaces main, so intents started by the earlier instance are no longer seen
        // by next.
        main = Robolectric.setupActivity(MainActivity.class);
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    private boolean shown(int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
        return view(id).getVisibility() == View.VISIBLE;
    }

    private RecyclerView list(int id) {
        RecyclerView list = (RecyclerView) view(id);
        // Waits for bound children first, then forces a measure with unspecified specs and a fixed
        // 1000 by 1000 layout so getChildAt returns clickable rows in a fixed order.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    private RecyclerView gardens() {
        // The garden list sits inside a SwipeRecyclerView, so the inner RecyclerView is the one
        // waited on and laid out, with a taller area than list uses so all three garden rows
        // become children.
        RecyclerView list = ((SwipeRecyclerView) view(R.id.rc_no_cloud)).getRecyclerView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private int bannerPages() {
        // The banner's first child is its ViewPager; before an adapter is set the count reads as
        // 0, so waits on it simply keep polling.
        ViewPager pages = (ViewPager) ((ViewGroup) view(R.id.banner)).getChildAt(0);
        return pages.getAdapter() == null ? 0 : pages.getAdapter().getCount();
    }

    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking the positive button posts its handling, so the main looper is idled before any
        // started intent is checked.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void residentSeesTheirGardenWithStripsNoticesAndBadge() {
        logIn("13800000001", "123456");
        homeTab();
        // The garden name and the sc layout appear only after the stub answers, so both are waited
        // for before the strips are read.
        waitFor(() -> ((TextView) view(R.id.tv_yqname)).getText().toString().equals("腾云科技园") && shown(R.id.sc));
        waitFor(() -> bannerPages() == 4);
        assertEquals(4, list(R.id.RV_hor_Id).getAdapter().getItemCount());
        assertEquals(3, list(R.id.RV_hor_Id_fw).getAdapter().getItemCount());
        assertEquals(3, list(R.id.RV_hor_Id_yqdt).getAdapter().getItemCount());
        // The badge becomes visible only once its unread count has loaded, here a count of 1.
        waitFor(() -> shown(R.id.tv_notice_num));
        assertEquals("1", ((TextView) view(R.id.tv_notice_num)).getText().toString());
        list(R.id.RV_hor_Id).getChildAt(3).performClick();
        assertEquals(CloudGXListActivity.class.getName(), target(next()));
        list(R.id.RV_hor_Id).getChildAt(0).performClick();
        // Row 0 opens a web page whose URL carries the row id p1, the logged-in user id and the
        // phone used to log in.
        assertTrue(next().getStringExtra("url").endsWith("pages/myGardenSendDetail.html?state=4&id=p1&userid=u1001&tele=13800000001"));
    }

    @Test
    public void newsOpenByCategory() {
        logIn("13800000001", "123456");
        homeTab();
        RecyclerView news = list(R.id.RV_hor_Id_yqdt);
        // The news row's category picks its screen: the second row is a video opened in
        // PlayVideoActivity with its file URL, the third a web detail page.
        news.getChildAt(1).performClick();
        Intent video = next();
        assertEquals(PlayVideoActivity.class.getName(), target(video));
        assertEquals("http://localhost/video/n2.mp4", video.getStringExtra("url"));
        news.getChildAt(2).performClick();
        assertTrue(next().getStringExtra("url").endsWith("pages/ZSNewsDetail.html?id=n3&state=4&userid=u1001"));

        // A read with no publisher opens too.
        SERVER.answer("/garden/news", "{\"result\":\"1\",\"rows\":[{\"id\":\"n20\",\"title\":\"无署名\",\"category\":\"6\"}]}");
        // A fresh MainActivity is needed for the one-row answer above to be fetched.
        homeTab();
        list(R.id.RV_hor_Id_yqdt).getChildAt(0).performClick();
        Intent read = next();
        assertEquals(ZSSmallEditDetailActivity.class.getName(), target(read));
        // A row with no publisher field still starts the read screen, with an empty string rather
        // than a missing extra.
        assertEquals("", read.getStringExtra("read_publisher"));
    }

    @Test
    public void noticesOpenTheirList() {
        logIn("13800000001", "123456");
        homeTab();
        TextSwitcher ticker = (TextSwitcher) view(R.id.text_switcher);
        // A TextSwitcher holds two TextViews and either may be the current one, so both texts are
        // joined before looking for the notice title.
        waitFor(() -> shown(R.id.text_switcher) && (((TextView) ticker.getChildAt(0)).getText() + "" + ((TextView) ticker.getChildAt(1)).getText()).contains("停电检修"));
        view(R.id.lr_notice).performClick();
        Intent notices = next();
        assertEquals(NoticeListActivity.class.getName(), target(notices));
        // The whole notice list travels as a serializable extra; the stub returns two notices.
        assertEquals(2, ((java.util.List<?>) notices.getSerializableExtra("notice_list")).size());
    }

    @Test
    public void emptyGardenShowsItsMessages() {
        logIn("13800000005", "555555");
        homeTab();
        // This account's garden has no content, so all four empty messages must be visible
        // together.
        waitFor(() -> shown(R.id.tv_gxmsg) && shown(R.id.tv_fwmsg) && shown(R.id.tv_yqdtmsg) && shown(R.id.textView68));
    }

    @Test
    public void privateBoardMemberSeesReadsAndBoardNews() {
        logIn("13800000003", "333333");
        homeTab();
        // The board layout replaces the normal one, and its banner holds a single page.
        waitFor(() -> shown(R.id.linearLayout4_zs) && !shown(R.id.linearLayout4) && bannerPages() == 1);
        RecyclerView reads = list(R.id.RV_hor_Id_zs);
        assertEquals(3, reads.getAdapter().getItemCount());
        reads.getChildAt(0).performClick();
        Intent read = next();
        assertEquals(ZSSmallEditDetailActivity.class.getName(), target(read));
        assertEquals("数字化 管理", read.getStringExtra("read_lable"));
        list(R.id.RV_hor_Id_yqdt_zs).getChildAt(1).performClick();
        assertEquals("王会长", next().getStringExtra("read_publisher"));

        // A read with no publisher opens too.
        SERVER.answer("/garden/news", "{\"result\":\"1\",\"rows\":[{\"id\":\"n20\",\"title\":\"无署名\",\"category\":\"6\",\"publisher\":[]}]}");
        homeTab();
        list(R.id.RV_hor_Id_yqdt_zs).getChildAt(0).performClick();
        Intent noPublisher = next();
        assertEquals(ZSSmallEditDetailActivity.class.getName(), target(noPublisher));
        assertEquals("", noPublisher.getStringExtra("read_publisher"));
    }

    /** The title of the first row of a list screen. */
    private static String firstTitle(Activity screen) {
        // List screens opened from the tiles use the swipeRecyclerView id, not the
        // swipe_recyclerView id CloudListActivity uses.
        RecyclerView rows = ((SwipeRecyclerView) screen.findViewById(R.id.swipeRecyclerView)).getRecyclerView();
        waitFor(() -> rows.getChildCount() > 0);
        return ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void privateBoardVideoAndReadTilesListVideosAndReads() {
        logIn("13800000003", "333333");
        homeTab();
        waitFor(() -> shown(R.id.linearLayout4_zs));
        view(R.id.lr_video_zs).performClick();
        // The video tile opens CloudZSYQListActivity and the read tile opens
        // CloudZSVideoListActivity, matching the tile table in tilesOpenTheirScreens; each started
        // intent is replayed to build that screen.
        assertEquals("园区数字化转型路演", firstTitle(Robolectric.buildActivity(CloudZSYQListActivity.class, next()).setup().get()));
        view(R.id.lr_read_zs).performClick();
        assertEquals("数字化转型的十个问题", firstTitle(Robolectric.buildActivity(CloudZSVideoListActivity.class, next()).setup().get()));
    }

    @Test
    public void guestSeesTheGardenListAndOpensAGarden() {
        homeTab();
        waitFor(() -> shown(R.id.cl_nocloud));
        RecyclerView gardens = gardens();
        assertEquals(3, gardens.getAdapter().getItemCount());
        gardens.getChildAt(0).findViewById(R.id.lr_info_gx).performClick();
        // The %25 sequences are encoded percent signs, so the garden name in the URL has been
        // percent-encoded twice.
        assertTrue(next().getStringExtra("url").contains("gardenDetail.html?state=4&id=g01&yqname=%25E8%2585%25BE"));
    }

    @Test
    public void followThenUnfollowAfterAConfirm() {
        logIn("13800000004", "444444");
        homeTab();
        waitFor(() -> shown(R.id.cl_nocloud));
        RecyclerView gardens = gardens();
        // Following replaces the list's adapter rather than updating the old one, so the wait
        // compares adapter references.
        RecyclerView.Adapter<?> before = gardens.getAdapter();
        gardens.getChildAt(2).findViewById(R.id.tv_togz).performClick();
        waitFor(() -> "关注成功！".equals(ShadowToast.getTextOfLatestToast()) && gardens.getAdapter() != before);
        // The third garden's icon switches to the followed drawable once the toast confirms.
        assertEquals(R.drawable.nocloud_gzed, followIcon(2));
        RecyclerView.Adapter<?> followed = gardens.getAdapter();
        // gardens() is called again so the new adapter's rows are laid out before clicking;
        // unfollowing, unlike following, asks for confirmation first.
        gardens().getChildAt(2).findViewById(R.id.tv_togz).performClick();
        confirm();
        waitFor(() -> gardens.getAdapter() != followed);
        assertEquals(R.drawable.nocloud_togz, followIcon(2));
    }

    private int followIcon(int row) {
        ImageView icon = gardens().getChildAt(row).findViewById(R.id.tv_togz);
        // getCreatedFromResId gives the resource the icon was loaded from, which tells the
        // followed and unfollowed drawables apart.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void joinThenLeaveAfterAConfirm() {
        logIn("13800000004", "444444");
        homeTab();
        waitFor(() -> shown(R.id.cl_nocloud));
        gardens().getChildAt(0).findViewById(R.id.tv_into).performClick();
        // Joining the first garden switches the tab from the garden list to the sc layout.
        waitFor(() -> shown(R.id.sc) && "入驻成功！".equals(ShadowToast.getTextOfLatestToast()));
        view(R.id.fl_top).performClick();
        // Tapping fl_top asks before leaving; confirming returns the tab to the garden list and
        // hides the notice badge.
        confirm();
        waitFor(() -> shown(R.id.cl_nocloud) && "退出成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!shown(R.id.tv_notice_num));
    }

    @Test
    public void gridAndBankOpenTheirScreens() {
        logIn("13800000001", "123456");
        homeTab();
        RecyclerView grid = list(R.id.zc_recyclerView);
        waitFor(() -> shown(R.id.lr_bank) && grid.getAdapter().getItemCount() == 6);
        grid.getChildAt(1).performClick();
        Intent category = next();
        assertEquals(CloudListActivity.class.getName(), target(category));
        assertEquals("c2", category.getStringExtra("id"));
        assertEquals(2, category.getIntExtra("type", 0));
        view(R.id.lr_bank).performClick();
        assertEquals(CloudBankIndexActivity.class.getName(), target(next()));
    }

    @Test
    public void tilesOpenTheirScreens() {
        logIn("13800000001", "123456");
        homeTab();
        waitFor(() -> shown(R.id.sc));
        // Each pair maps a tile's view id to the screen its click must start; performClick works
        // whether or not the tile is visible, so tiles from the board layout are clicked too.
        Object[][] tiles = {{R.id.iv_jcfu_bg, CloudServiceActivity.class}, {R.id.iv_jcfu_zs, CloudServiceActivity.class},
                {R.id.iv_yqqy_bg, YQenterpriseActivity.class}, {R.id.lr_gxtoedit, CloudGXOrderActivity.class},
                {R.id.lr_cztoedit, CloudFWOrderActivity.class}, {R.id.lr_zcpolicy, CloudZCPolicyActivity.class},
                {R.id.lr_zbpolicy, ZBPolicyActivity.class}, {R.id.lr_zbpolicy_zs, ZBPolicyActivity.class},
                {R.id.lr_zcpolicy_zs, CloudZSZCPolicyActivity.class}, {R.id.lr_yqmore, CloudYQListActivity.class},
                {R.id.lr_yqmore_zs, CloudZSNEWSListActivity.class}, {R.id.lr_video, CloudVideoListActivity.class},
                {R.id.lr_video_zs, CloudZSYQListActivity.class}, {R.id.lr_read, CloudReadListActivity.class},
                {R.id.lr_read_zs, CloudZSVideoListActivity.class}, {R.id.lr_gxtoedit_zs, CloudZSReadEditActivity.class},
                {R.id.ll_ysj, CloudBusinessActivity.class}, {R.id.img_shuzihua, QiYeNumberActivity.class},
                {R.id.iv_qyfu_zs, DetailWebView.class}, {R.id.iv_yqqy_zs, DetailWebView.class}};
        for (Object[] tile : tiles) {
            view((Integer) tile[0]).performClick();
            // Each click's intent is popped by next right away, so a tile that started nothing
            // would fail with a null intent rather than match an earlier one.
            assertEquals(((Class<?>) tile[1]).getName(), target(next()));
        }
        // This tile starts no screen and only shows a toast.
        view(R.id.lr_qiye).performClick();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guestIsAskedToLogInBeforeThePolicies() {
        homeTab();
        waitFor(() -> shown(R.id.cl_nocloud));
        // A guest tapping the policy tile gets a dialog, and confirming it starts LoginActivity.
        view(R.id.lr_zcpolicy).performClick();
        confirm();
        assertEquals(LoginActivity.class.getName(), target(next()));
    }
}
