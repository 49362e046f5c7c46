/*
 * Checks CloudVideoListActivity, a paged list of lectures inside a SwipeRecyclerView. @Before
 * opens it and waits for the first page of ten laid-out rows, so every test starts from that
 * state. Rows are reached through row(), which scrolls first, because off-screen positions have no
 * view holder. The tests cover each lecture's status text, loading the second page and the end
 * footer, refresh resetting the list, recording a click before playing, and launching a mini
 * program.
 */
package cn.com.dordaza.tengyun.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;
import cn.com.dordaza.tengyun.smallclass.util.PlayVideoActivity;
import cn.com.dordaza.tengyun.view.SwipeRecyclerView;

public class CloudVideoListActivityTest extends ServerTest {

    private CloudVideoListActivity activity;
    private SwipeRecyclerView swipe;
    private RecyclerView list;

    @Before
    public void openList() {
        activity = Robolectric.setupActivity(CloudVideoListActivity.class);
        swipe = activity.findViewById(R.id.swipeRecyclerView);
        list = swipe.getRecyclerView();
        // Ten items from page one, plus at least one child, mean the rows are both loaded and laid
        // out.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
    }

    /** The row at this position, scrolled into view. */
    private View row(int position) {
        list.scrollToPosition(position);
        // Scrolling is applied at the next layout, so the holder is polled for instead of read
        // right after scrolling.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Whether the screen shows this text. */
    private boolean shows(String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText also matches hidden views, so isShown keeps only those that are
        // visible along with all their ancestors.
        return found.stream().anyMatch(View::isShown);
    }

    @Test
    public void listsTheLecturesWithTheirStatus() {
        assertEquals("讲座路演", ((TextView) activity.findViewById(R.id.middle_title_tv)).getText().toString());
        // A live lecture shows "N人在观看", a lecture that has not started hides the count, and a
        // finished one shows "N人已观看".
        assertTrue(text(row(0), R.id.textView60).matches("\\d+人在观看"));
        View notStarted = row(1);
        assertEquals("科技型中小企业认定政策讲座", text(notStarted, R.id.tv_title));
        assertEquals("科技服务中心", text(notStarted, R.id.tv_people));
        assertEquals("2026-12-18 09:30", text(notStarted, R.id.tv_time));
        assertEquals(View.GONE, notStarted.findViewById(R.id.textView60).getVisibility());
        assertEquals("132人已观看", text(row(2), R.id.textView60));
        assertTrue(!shows("暂无讲座路演") && !shows("已经全部加载完毕！"));
        activity.findViewById(R.id.left_ll).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scrollingToTheEndLoadsTheLastPageAndRefreshStartsOver() {
        // Clearing the record means the paging check sees only requests made by scrolling.
        SERVER.requests().clear();
        list.scrollBy(0, 100000);
        // Scrolling to the end asks for pageNum=2; the total of 12 means that page adds two items,
        // after which the end footer appears.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertTrue(SERVER.requests().stream().anyMatch(r -> r.startsWith("/lectures/list") && r.contains("pageNum=2")));
        waitFor(() -> shows("已经全部加载完毕！"));
        assertEquals("新材料项目路演", text(row(11), R.id.tv_title));

        // Refreshing reloads from the first page, so the count drops back to ten and the end
        // footer goes away.
        swipe.setRefreshing(true);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(!shows("已经全部加载完毕！"));
    }

    @Test
    public void tappingALectureRecordsTheClickAndPlaysIt() {
        View live = row(0);
        // Reads the live viewer count so that, after the click is recorded and the list refreshed,
        // the row can be expected to show one more.
        int viewers = Integer.parseInt(text(live, R.id.textView60).replace("人在观看", ""));
        live.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("https://video.tengyun.example/lectures/l01.mp4", play.getStringExtra("url"));

        waitFor(() -> SERVER.requests().contains("/lectures/click?{id=l01}"));
        swipe.setRefreshing(true);
        waitFor(() -> text(row(0), R.id.textView60).equals((viewers + 1) + "人在观看"));
    }

    @Test
    public void miniProgramLaunchFailsWithoutWeChat() {
        // The app this call targets is not installed here, so no activity is started.
        activity.launchMiniProgram("pages/index/index");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
