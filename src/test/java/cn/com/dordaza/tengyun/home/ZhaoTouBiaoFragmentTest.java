/*
 * Drives the bidding-notice fragment that ZBPolicyActivity hosts, under Robolectric, against the
 * stub server that ServerTest provides. The tests cover paging, row binding, the three filter
 * popups, the search links and the guest login prompt. Each test calls open() first; the helpers
 * then read the fragment's RecyclerView through its adapter, binding fresh holders instead of
 * waiting for layout. Link checks go through opened(), which clicks a view and returns the "url"
 * extra of the DetailWebView intent it started; that value is compared with addresses built by
 * page().
 */
package cn.com.dordaza.tengyun.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;
import cn.com.dordaza.tengyun.activities.DetailWebView;
import cn.com.dordaza.tengyun.activities.LoginActivity;
import cn.com.dordaza.tengyun.activities.ZBPolicyActivity;
import cn.com.dordaza.tengyun.utils.ApiConstants;

public class ZhaoTouBiaoFragmentTest extends ServerTest {

    /**
     * open() sets both fields and every helper reads them, so calling a helper before open() fails
     * with a NullPointerException.
     */
    private ZBPolicyActivity activity;
    private ZhaoTouBiaoFragment bids;

    /** Opens 招投标 as the Home tab's tile does, once its filter popups exist. */
    private void open() {
        activity = Robolectric.buildActivity(ZBPolicyActivity.class,
                new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup().get();
        bids = (ZhaoTouBiaoFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Advancing the main looper's clock by 200 ms runs what setup posted, so
        // bids.industryPopup and the other popup fields exist before pick() uses them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private RecyclerView list() {
        return bids.swipeRecyclerView.getRecyclerView();
    }

    private int rows() {
        // This counts adapter items rather than laid-out children, so it includes rows that were
        // never drawn.
        return list().getAdapter().getItemCount();
    }

    /** A holder bound to the row at position i. */
    private RecyclerView.ViewHolder bind(RecyclerView.ViewHolder holder, int i) {
        // Binding straight through the adapter skips layout. The same holder can be bound twice;
        // the recycling test relies on this to see whether a second bind clears what the first one
        // showed.
        list().getAdapter().bindViewHolder(holder, i);
        return holder;
    }

    private View row(int i) {
        // View type 0 is passed for every position, so all rows are expected to share one layout.
        return bind(list().getAdapter().createViewHolder(list(), 0), i).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static boolean shown(View view, int id) {
        return view.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private boolean shows(String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // isShown also requires every ancestor to be visible, so a matching footer or empty view
        // that is hidden does not count.
        return found.stream().anyMatch(View::isShown);
    }

    /** Taps a filter and picks its popup's tag at this position. */
    private void pick(int filter, PopupWindow popup, int position) {
        activity.findViewById(filter).performClick();
        // The popup must open on the filter's click and close again on a tag's click. Position 0
        // is the first child of id_flowlayout, which the later steps use to clear a filter.
        assertTrue(popup.isShowing());
        ((ViewGroup) popup.getContentView().findViewById(R.id.id_flowlayout)).getChildAt(position).performClick();
        assertFalse(popup.isShowing());
    }

    private String opened(View view) {
        view.performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only the latest
        // click. It returns null if nothing was started, which would fail here with a
        // NullPointerException.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailWebView.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    private static String page(String name) {
        // The parts are joined with no separator, so name carries its own query string.
        return ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + name;
    }

    @Test
    public void noticesPageInNewestFirstAndOpenTheirDetail() {
        logIn("13800000001", "123456");
        open();
        // The first page holds 10 rows.
        waitFor(() -> rows() == 10);
        View first = row(0);
        assertEquals("长安街沿线市政道路改造工程施工招标公告", text(first, R.id.content_text));
        assertEquals("招标公告", text(first, R.id.sub_content));
        assertEquals("市政工程", text(first, R.id.sub_content2));
        assertEquals("北京", text(first, R.id.sub_content3));
        assertTrue(shown(first, R.id.sub_content4));
        assertEquals("2023-12-20", text(first, R.id.sub_content5));
        // The day count is computed from today's date at run time, so the expected text stays
        // right on whatever day the test runs.
        assertEquals(ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(2099, 1, 15)) + "天", text(first, R.id.sub_content6));

        // Scrolling far past the end starts a load-more. The second page adds 2 rows, for 12 in
        // all, and the footer text then says everything is loaded.
        list().scrollBy(0, 100000);
        waitFor(() -> rows() == 12 && shows("已经全部加载完毕！"));
        // The second page is requested with skip=1 and the logged-in user's id.
        assertTrue(SERVER.requests().stream().anyMatch(r -> r.startsWith("/cloud/biddings/newest") && r.contains("skip=1") && r.contains("user_id=u1001")));
        // Row 11 is the last of the 12. Tapping its base_bank opens the notice, with both its id
        // and the userid in the query.
        assertEquals(page("noticeDetails.html?id=b12&userid=u1001"), opened(row(11).findViewById(R.id.base_bank)));
    }

    @Test
    public void rowsShowTheirTypeOnlyAndTheClockOnlyBeforeTheOpening() {
        open();
        waitFor(() -> rows() == 10);
        assertEquals("中标公告", text(row(1), R.id.sub_content));
        assertEquals("招标预告", text(row(2), R.id.sub_content));
        // A recycled row of another type (变更公告) keeps no tag; no attachments, no marker.
        View recycled = bind(bind(list().getAdapter().createViewHolder(list(), 0), 0), 3).itemView;
        assertFalse(shown(recycled, R.id.sub_content));
        assertFalse(shown(recycled, R.id.sub_content4));
        assertFalse(shown(recycled, R.id.img_clock));
        // An opening already past hides the clock and the days.
        View past = row(4);
        // Row 4's opening date has already passed.
        assertFalse(shown(past, R.id.img_clock) || shown(past, R.id.sub_content6));
    }

    @Test
    public void filtersNarrowTheListAndNameTheChoice() {
        open();
        waitFor(() -> rows() == 10);
        // As a guest, the request carries user_id=1234 instead of a user's id.
        assertTrue(SERVER.requests().stream().anyMatch(r -> r.startsWith("/cloud/biddings/newest") && r.contains("user_id=1234")));
        // The filters stack: industry position 1 leaves 3 rows, and region position 2 on top of it
        // leaves 1.
        pick(R.id.shuaixuan_1, bids.industryPopup, 1);
        assertEquals("环保", text(activity.getWindow().getDecorView(), R.id.hangye_rb));
        waitFor(() -> rows() == 3);
        pick(R.id.shuaixuan_2, bids.regionPopup, 2);
        assertEquals("北京", text(activity.getWindow().getDecorView(), R.id.diqu_rb));
        waitFor(() -> rows() == 1);
        assertEquals(page("noticeDetails.html?id=b08&userid=1234"), opened(row(0).findViewById(R.id.base_bank)));

        pick(R.id.shuaixuan_3, bids.datePopup, 1);
        assertEquals("一周以内", text(activity.getWindow().getDecorView(), R.id.date_rb));
        waitFor(() -> rows() == 0 && shows("暂无数据"));
        // The latest request is passed as the assertion message, so a failure prints the query
        // that was actually sent.
        String last = SERVER.requests().get(SERVER.requests().size() - 1);
        // Date position 1 sends a range from seven days back to today, in LocalDate.toString's
        // yyyy-MM-dd form.
        assertTrue(last, last.contains("startdate=" + LocalDate.now().minusDays(7)) && last.contains("enddate=" + LocalDate.now()));

        // Clearing the filters with position 0, one at a time, reverses the narrowing: 1 row, then
        // 3, then all 10, and the industry label returns to its default text.
        pick(R.id.shuaixuan_3, bids.datePopup, 0);
        waitFor(() -> rows() == 1);
        pick(R.id.shuaixuan_2, bids.regionPopup, 0);
        waitFor(() -> rows() == 3);
        pick(R.id.shuaixuan_1, bids.industryPopup, 0);
        assertEquals("行业", text(activity.getWindow().getDecorView(), R.id.hangye_rb));
        waitFor(() -> rows() == 10 && !shows("暂无数据"));
    }

    @Test
    public void searchAndHotTagsOpenTheSearchPage() {
        open();
        assertEquals(page("seachzbList.html"), opened(activity.findViewById(R.id.search_layout)));
        RecyclerView hot = activity.findViewById(R.id.hot_recyclerView);
        // The hot-tag list never gets a layout pass here, so measuring it and laying it out at
        // 1000×100 creates its children; child 2 is then the third tag.
        hot.measure(0, 0);
        hot.layout(0, 0, 1000, 100);
        // The tag's value is percent-encoded twice, so each % from the first encoding appears as
        // %25.
        assertEquals(page("seachzbList.html?value=%25E7%258E%25AF%25E4%25BF%259D"), opened(hot.getChildAt(2)));
    }

    @Test
    public void subscribeAndRecommendAskAGuestToLogIn() {
        open();
        // The subscribe and recommend tiles behave the same for a guest, so one loop checks both.
        for (int id : new int[]{R.id.dingyue_ztb, R.id.tuijian_ztb}) {
            activity.findViewById(id).performClick();
            // A null result shows that the click started nothing before the dialog appeared.
            assertNull(shadowOf(activity).getNextStartedActivity());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling runs the work posted by the positive button, so the LoginActivity intent is
            // there before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        logIn("13800000001", "123456");
        // Once logged in, the same tiles open their pages directly; each URL ends with a bare "?".
        assertEquals(page("indexDingyue.html?"), opened(activity.findViewById(R.id.dingyue_ztb)));
        assertEquals(page("indexDingyueRecommend.html?"), opened(activity.findViewById(R.id.tuijian_ztb)));
    }
}
