/*
 * Tests SubCloudFragment2 at section 0, hosted alone in a bare AppCompatActivity. The fragment has
 * a horizontal strip of followed companies and parks, and a feed inside a SwipeRecyclerView. The
 * tests check the rows each shows, the detail URL or video each row opens, a guest's empty state,
 * the fallback to company dynamics when nothing followed is published, and paging on refresh and
 * on load-more. The helpers scroll a row into place, click its base view and return the started
 * intent, so openTab must run first.
 */
package cn.com.dordaza.tengyun.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;
import cn.com.dordaza.tengyun.activities.DetailWebView;
import cn.com.dordaza.tengyun.radar.util.RadarState;
import cn.com.dordaza.tengyun.smallclass.util.PlayVideoActivity;
import cn.com.dordaza.tengyun.view.SwipeRecyclerView;

public class SubCloudFragment2Test extends ServerTest {

    /**
     * Holds the host controller so a test can pause and resume the fragment's activity.
     */
    private ActivityController<AppCompatActivity> host;

    /**
     * RadarState.listInitialized is static and outlives each test instance, so every test starts
     * with it false.
     */
    @Before
    public void freshList() {
        RadarState.listInitialized = false;
    }

    /** The 关注 tab, as the cloud-business pager shows it. */
    private void openTab() {
        // commitNow attaches the fragment synchronously into the content frame, so its views can
        // be found as soon as openTab returns.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SubCloudFragment2.newInstance(0)).commitNow();
    }

    private RecyclerView list(int id) {
        return host.get().findViewById(id);
    }

    private RecyclerView feed() {
        return ((SwipeRecyclerView) host.get().findViewById(R.id.swipe_recyclerView)).getRecyclerView();
    }

    /**
     * Scrolling and then idling lays the row out. findViewHolderForAdapterPosition returns null
     * for an unlaid position, and reading itemView would then throw.
     */
    private View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Intent click(View row) {
        row.findViewById(R.id.base).performClick();
        return shadowOf(host.get()).getNextStartedActivity();
    }

    /**
     * Checks that the row opened DetailWebView, then drops everything up to the last "/pages/"
     * through a greedy match. For example, ".../pages/ZSNewsDetail.html?id=f4" becomes
     * "ZSNewsDetail.html?id=f4".
     */
    private String clickedUrl(RecyclerView list, int position) {
        Intent intent = click(row(list, position));
        assertEquals(DetailWebView.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url").replaceFirst(".*/pages/", "");
    }

    /**
     * The feed's adapter stays null until its first data arrives, so this waits on both the
     * adapter and an exact count.
     */
    private void waitForRows(int count) {
        waitFor(() -> feed().getAdapter() != null && feed().getAdapter().getItemCount() == count);
    }

    @Test
    public void stripShowsFollowedCompaniesThenParksAndOpensTheirPages() {
        logIn("13800000001", "123456");
        openTab();
        RecyclerView strip = list(R.id.focus_recyclerView);
        // The strip holds three entries, with followed companies first and the park last.
        waitFor(() -> strip.getAdapter().getItemCount() == 3);
        assertEquals("腾云科技有限公司", text(row(strip, 0), R.id.name));
        assertEquals("焦作高新区", text(row(strip, 2), R.id.name));
        // Entry 0 opens companyDetails with type=1, entry 1 opens companyZBDetails with type=0,
        // and the park opens gardenDetail with its id g01. The name parameter is percent-encoded
        // twice, which is why each escape starts with %25.
        assertEquals("companyDetails.html?type=1&name=%25E8%2585%25BE%25E4%25BA%2591%25E7%25A7%2591%25E6%258A%2580%25E6%259C%2589%25E9%2599%2590%25E5%2585%25AC%25E5%258F%25B8&backflag=2&userid=u1001",
                clickedUrl(strip, 0));
        assertTrue(clickedUrl(strip, 1).startsWith("companyZBDetails.html?type=0&name="));
        assertTrue(clickedUrl(strip, 2).matches("gardenDetail\\.html\\?type=%25.+&name=%25.+&backflag=2&userid=u1001&id=g01"));
    }

    @Test
    public void guestGetsNoStripAndNoFeed() {
        SERVER.requests().clear();
        openTab();
        shadowOf(Looper.getMainLooper()).idle();
        // A guest gets a strip adapter with no items, no feed adapter at all, and no request to
        // any /follow/ endpoint.
        assertEquals(0, list(R.id.focus_recyclerView).getAdapter().getItemCount());
        assertEquals(null, feed().getAdapter());
        assertTrue(SERVER.requests().stream().noneMatch(r -> r.startsWith("/follow/")));
    }

    @Test
    public void feedShowsFollowedItemsAndOpensEachCategory() {
        logIn("13800000001", "123456");
        openTab();
        waitForRows(6);
        assertEquals("腾云科技完成智能工厂改造", text(row(feed(), 0), R.id.content_text));
        // Each of the six followed items maps by its category to its own page. Item 1 opens
        // PlayVideoActivity with the raw video URL instead of a web page, and item 2 adds the
        // user's phone as tele.
        assertEquals("myGardenQyDetail.html?id=f1", clickedUrl(feed(), 0));
        Intent video = click(row(feed(), 1));
        assertEquals(PlayVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://video.example/f2.mp4", video.getStringExtra("url"));
        assertEquals("办公桌椅 50套", text(row(feed(), 2), R.id.sub_content));
        assertEquals("myGardenSendDetail.html?id=f3&tele=13800000001", clickedUrl(feed(), 2));
        assertEquals("ZSNewsDetail.html?id=f4", clickedUrl(feed(), 3));
        assertEquals("ZSActivityNoticeDetail.html?id=f5", clickedUrl(feed(), 4));
        assertEquals("高新区宣传片", text(row(feed(), 5), R.id.content3));
        assertEquals("ZSZySquare.html?id=f6", clickedUrl(feed(), 5));
    }

    @Test
    public void itemsWithNoPublisherShowTheirParkAlone() {
        logIn("13800000001", "123456");
        // Overrides the lectures reply with two items whose publisher arrays are empty, so the
        // rows must fall back to the park name alone.
        SERVER.answer("/follow/lectures", "{\"result\":\"1\",\"rows\":["
                + "{\"category\":\"2\",\"id\":\"f2\",\"title\":\"园区直播\",\"yqname\":\"焦作高新区\",\"createDate\":\"2024-05-05\",\"coverphoto\":\"\",\"lyurl\":\"\",\"publishstatus\":\"2\",\"publisher\":[]},"
                + "{\"category\":\"6\",\"id\":\"f6\",\"title\":\"高新区宣传片\",\"yqname\":\"焦作高新区\",\"createDate\":\"2024-05-01\",\"coverphoto\":\"\",\"publisher\":[]}]}");
        openTab();
        // Uses ">= 2" because other followed endpoints may add their own rows.
        waitFor(() -> feed().getAdapter() != null && feed().getAdapter().getItemCount() >= 2);
        assertEquals("\u2002焦作高新区", text(row(feed(), 0), R.id.loc2));
        assertEquals("高新区宣传片", text(row(feed(), 1), R.id.content3));
        assertEquals("", text(row(feed(), 1), R.id.loc3));
    }

    @Test
    public void nothingFollowedPublishedShowsTheCompanyDynamicsOnce() {
        logIn("13800000002", "654321");
        openTab();
        waitForRows(2);
        // The second user has nothing followed published, so the feed asks /follow/dynamics for
        // that user's company, passed as a JSON array.
        assertTrue(SERVER.requests().stream().anyMatch(r -> r.startsWith("/follow/dynamics") && r.contains("company=[\"豫北物流有限公司\"]")));
        View notice = row(feed(), 0);
        assertEquals("中标公告", text(notice, R.id.ztb_sub_content));
        assertEquals(View.VISIBLE, notice.findViewById(R.id.ztb_sub_content4).getVisibility());
        // Place and date are joined by four spaces.
        assertEquals("焦作市    2024-05-06", text(notice, R.id.ztb_company_sub));
        assertEquals("noticeDetails.html?id=n1&userid=u1002&pageFrom=1", clickedUrl(feed(), 0));
        assertEquals("huizhanDetail.html?id=h1&userid=u1002&type=会展&pageFrom=1", clickedUrl(feed(), 1));

        // Coming back to the tab reloads the company rows in place of the old ones.
        SERVER.requests().clear();
        // Pausing and resuming triggers a reload. Waiting until the swipe stops refreshing, then
        // finding the count still at 2, shows that the new rows replace the old ones instead of
        // being appended.
        host.pause().resume();
        SwipeRecyclerView swipe = host.get().findViewById(R.id.swipe_recyclerView);
        waitFor(() -> SERVER.requests().stream().anyMatch(r -> r.startsWith("/follow/dynamics")) && !swipe.getSwipeRefreshLayout().isRefreshing());
        assertEquals(2, feed().getAdapter().getItemCount());
    }

    @Test
    public void aRefreshWithNoFollowedItemsLeftShowsTheCompanyDynamicsInstead() {
        logIn("13800000001", "123456");
        openTab();
        waitForRows(6);
        // From now on the lectures endpoint answers result "0", so the refresh finds no followed
        // items and shows ten company dynamics rows instead of six followed ones.
        SERVER.answer("/follow/lectures", "{\"result\":\"0\"}");
        ((SwipeRecyclerView) host.get().findViewById(R.id.swipe_recyclerView)).setRefreshing(true);
        waitForRows(10);
        assertEquals("【焦作】园区资讯动态1", text(row(feed(), 0), R.id.content_text4));
    }

    @Test
    public void loadMoreGoesFromFollowedItemsToCompanyPagesUntilTheEnd() {
        logIn("13800000001", "123456");
        openTab();
        waitForRows(6);
        // Scrolling far past the end triggers load-more. The first load-more appends a ten-row
        // company page (6 + 10 = 16). The second asks for skip=1 and adds one last row (17), after
        // which the footer reads as fully loaded.
        feed().scrollBy(0, 100000);
        waitForRows(16);
        assertEquals("【焦作】园区资讯动态1", text(row(feed(), 6), R.id.content_text4));
        feed().scrollBy(0, 100000);
        waitForRows(17);
        assertTrue(SERVER.requests().stream().anyMatch(r -> r.startsWith("/follow/dynamics") && r.contains("skip=1")));
        ArrayList<View> footer = new ArrayList<>();
        host.get().findViewById(R.id.swipe_recyclerView).findViewsWithText(footer, "已经全部加载完毕！", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(View.VISIBLE, footer.get(0).getVisibility());
    }
}
