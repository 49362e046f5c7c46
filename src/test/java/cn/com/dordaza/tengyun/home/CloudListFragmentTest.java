/*
 * Drives CloudListActivity under Robolectric against the stub server from ServerTest, checking how
 * a category's article list loads, pages on scroll, refreshes, marks read rows and opens them. A
 * test either reaches the screen by tapping the home grid and replaying the intent MainActivity
 * started, or builds it from an intent with the name, id and type extras the grid sends. open must
 * run before row, shows or any use of list, because those read the screen and list fields it sets.
 * The counts asserted come from the stub's answers: ten rows then one more on page two for c1, two
 * rows for c2 and none for c6.
 */
package cn.com.dordaza.tengyun.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;
import cn.com.dordaza.tengyun.activities.CloudListActivity;
import cn.com.dordaza.tengyun.activities.LoginActivity;
import cn.com.dordaza.tengyun.activities.MainActivity;
import cn.com.dordaza.tengyun.activities.NewCloudListDetailActivity;
import cn.com.dordaza.tengyun.view.SwipeRecyclerView;
import stubserver.StubServer;

public class CloudListFragmentTest extends ServerTest {

    /**
     * Both fields are set by open and replaced each time it runs.
     */
    private CloudListActivity screen;
    private RecyclerView list;

    private void open(Intent intent) {
        // setup() takes the activity through create, start and resume, so the first page request
        // is already under way when open returns.
        screen = Robolectric.buildActivity(CloudListActivity.class, intent).setup().get();
        // The rows live in the RecyclerView wrapped by SwipeRecyclerView, not in the wrapper
        // itself.
        list = ((SwipeRecyclerView) screen.findViewById(R.id.swipe_recyclerView)).getRecyclerView();
    }

    /** The list of a category, opened as the home tab's grid opens it. */
    private void openCategory(String name, String id, int type) {
        open(new Intent().putExtra("name", name).putExtra("id", id).putExtra("type", type));
    }

    private View row(int position) {
        // RecyclerView binds holders only for positions in view, and
        // findViewHolderForAdapterPosition returns null for any other, so the row is scrolled in
        // and polled for until layout has bound it.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TextView textView(View row, int id) {
        return row.findViewById(id);
    }

    private boolean shows(String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText also matches hidden views, such as a footer or empty message that is
        // inflated but not visible, hence the isShown filter below.
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.stream().anyMatch(View::isShown);
    }

    @Test
    public void theGridOpensTheCategorysArticlesAndARowOpensItsDetail() {
        logIn("13800000001", "123456");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView grid = main.findViewById(R.id.zc_recyclerView);
        // Index 1 of the six grid cells is the category sent with id c2 and type 2, as
        // HomeFragmentTest also asserts.
        waitFor(() -> grid.getChildCount() == 6);
        grid.getChildAt(1).performClick();
        open(shadowOf(main).getNextStartedActivity());
        assertEquals("资金", screen.getTitle().toString());
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View read = row(0);
        assertEquals("科技型企业融资指南", textView(read, R.id.content_text).getText().toString());
        assertEquals("金融服务中心", textView(read, R.id.sub_content).getText().toString());
        assertEquals("积分 2", textView(read, R.id.jifeng).getText().toString());
        // Row 0 is the one whose detail intent carries readFlag "1", and it is drawn in the hint
        // colour while row 1 keeps the normal colour.
        assertEquals(screen.getColor(R.color.font_hint_2), textView(read, R.id.content_text).getCurrentTextColor());
        assertEquals(screen.getColor(R.color.font_normal_3), textView(row(1), R.id.content_text).getCurrentTextColor());
        assertTrue(shows("已经全部加载完毕！"));

        row(0).findViewById(R.id.base_bank).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewCloudListDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The index extra is 2 here, the same number as the type extra this category was opened
        // with.
        assertEquals(2, detail.getIntExtra("index", 0));
        assertEquals("ca12", detail.getStringExtra("id"));
        assertEquals(0, detail.getIntExtra("pos", -1));
        assertEquals("1", detail.getStringExtra("readFlag"));
    }

    @Test
    public void aGuestPagesThroughTheListButLogsInToRead() {
        openCategory("人才", "c1", 1);
        // Waiting for laid-out children as well as the item count makes sure the scroll below has
        // rows to move.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        assertTrue(!shows("已经全部加载完毕！"));
        // Scrolling far past the end triggers the load of page two; the next assertion checks the
        // category id travels as pid.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 11 && shows("已经全部加载完毕！"));
        assertTrue(SERVER.requests().stream().anyMatch(r -> r.startsWith("/publisher/list") && r.contains("pageNum=2") && r.contains("pid=c1")));

        row(10).findViewById(R.id.base_bank).performClick();
        // A guest's tap on a row shows a dialog instead of starting the detail screen.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's handler posts its work, so the main looper is drained before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgain() {
        openCategory("人才", "c1", 1);
        SwipeRecyclerView swipe = screen.findViewById(R.id.swipe_recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        // Only the next list request fails; the wait below needs both the page-two request and the
        // loading flag to clear, or a retry would be ignored as still loading.
        SERVER.answer("/publisher/list", StubServer.FAIL);
        list.scrollBy(0, 100000);
        waitFor(() -> SERVER.requests().stream().anyMatch(r -> r.startsWith("/publisher/list") && r.contains("pageNum=2")) && !swipe.isLoading());
        SERVER.reset();
        // The list is already at its end, so it is moved up first; otherwise the second downward
        // scroll would not move it and no further load would start.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 11 && shows("已经全部加载完毕！"));
    }

    @Test
    public void aRefreshAnsweredWithNoRowsEmptiesTheShownList() {
        openCategory("人才", "c1", 1);
        SwipeRecyclerView swipe = screen.findViewById(R.id.swipe_recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        // A success result with no rows at all.
        SERVER.answer("/publisher/list", "{\"result\":\"0\"}");
        swipe.setRefreshing(true);
        // Requiring zero children as well proves the ten earlier rows were removed, not just
        // covered by the empty message.
        waitFor(() -> shows("暂无数据") && list.getChildCount() == 0);
    }

    @Test
    public void aCategoryWithNoArticlesShowsNoData() {
        // The c6 category, type 6, is answered with no articles, so only the empty message
        // appears.
        openCategory("服务", "c6", 6);
        waitFor(() -> shows("暂无数据"));
    }
}
