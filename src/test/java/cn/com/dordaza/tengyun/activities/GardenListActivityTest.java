/*
 * Walks from the Home tab into each garden list screen (supply-demand, rent, news, reads and the
 * board versions) and checks the rows, the paging and what each row opens. The helpers share the
 * screen and list fields: opened sets them, and row, title, tap, nextPage and shows read them, so
 * opened must run first in every test. Each test logs in, taps a Home card or tile, builds the
 * started screen from its intent, then reads rows by adapter position.
 */
package cn.com.dordaza.tengyun.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;
import cn.com.dordaza.tengyun.smallclass.ZSSmallEditDetailActivity;
import cn.com.dordaza.tengyun.view.SwipeRecyclerView;

public class GardenListActivityTest extends ServerTest {

    /**
     * The list screen under test and its inner RecyclerView. Both are set by opened and used by
     * every row helper.
     */
    private Activity screen;
    private RecyclerView list;

    /** The Home tab, for the user logged in. */
    private MainActivity home(String loginName, String password) {
        // Logging in first means MainActivity is created with the user already stored.
        logIn(loginName, password);
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** Taps the card at this position of a Home strip. */
    private static void tapCard(MainActivity main, int stripId, int position) {
        RecyclerView strip = main.findViewById(stripId);
        waitFor(() -> strip.getAdapter() != null && strip.getChildCount() > 0);
        // Measuring and laying out the strip into a 1000 by 1000 area gives it child views, so
        // getChildAt can reach the card, for example the fourth card at position 3.
        strip.measure(0, 0);
        strip.layout(0, 0, 1000, 1000);
        strip.getChildAt(position).performClick();
    }

    /** The screen the tap on Home started, once it shows its first rows. */
    private <T extends Activity> T opened(MainActivity main, Class<T> screenClass, int rows) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Checking the class before building the activity makes a wrong target fail here, rather
        // than later as a cast error or a timeout.
        assertEquals(screenClass.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screenClass, intent).setup().get();
        screen = activity;
        list = ((SwipeRecyclerView) activity.findViewById(R.id.swipeRecyclerView)).getRecyclerView();
        // Waits for the first page's exact row count with at least one row attached, for example
        // 10 for a full first page.
        waitFor(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return activity;
    }

    /** Scrolls to the end of the list and waits for the next page to make it this long. */
    private void nextPage(int rows) {
        // Clearing the recorded requests first means the pageNum=2 check below proves that this
        // scroll asked for the second page.
        SERVER.requests().clear();
        // Scrolling far past the content reaches the last row, and reaching it starts loading the
        // next page.
        list.scrollBy(0, 100000);
        // Also waits for the end-of-list message, so the second page is shown to be the last one.
        // For example, 10 rows plus a page of 2 gives 12.
        waitFor(() -> list.getAdapter().getItemCount() == rows && shows("已经全部加载完毕！"));
        assertTrue(SERVER.requests().stream().anyMatch(r -> r.contains("pageNum=2")));
    }

    private View row(int position) {
        list.scrollToPosition(position);
        // findViewHolderForAdapterPosition returns null until the row is bound, so the helper
        // scrolls first and then waits for binding.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String title(int position) {
        return ((TextView) row(position).findViewById(R.id.tv_title)).getText().toString();
    }

    /** What a tap on the row opens. */
    private Intent tap(int position) {
        row(position).performClick();
        // getNextStartedActivity returns the intent and removes it, so each tap reads only the
        // intent its own click started.
        return shadowOf(screen).getNextStartedActivity();
    }

    private boolean shows(String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText also returns hidden views, so only views actually shown count as a
        // match.
        return found.stream().anyMatch(View::isShown);
    }

    @Test
    public void supplyDemandMorePagesThroughTheGardensPosts() {
        MainActivity main = home("13800000001", "123456");
        tapCard(main, R.id.RV_hor_Id, 3);
        assertEquals("供需信息", opened(main, CloudGXListActivity.class, 10).getTitle().toString());
        assertEquals("求购办公家具", title(0));
        nextPage(12);
        assertEquals("求购服务器", title(11));
        // The detail URL carries the post id plus the logged-in user's id and phone, so it depends
        // on who logged in.
        assertTrue(tap(11).getStringExtra("url").endsWith("pages/myGardenSendDetail.html?state=4&id=p12&userid=u1001&tele=13800000001"));
    }

    @Test
    public void rentMoreListsTheGardensRentsAndOpensTheirDetails() {
        MainActivity main = home("13800000001", "123456");
        tapCard(main, R.id.RV_hor_Id_fw, 2);
        opened(main, CloudFWListActivity.class, 2);
        assertEquals("求租小型仓库", title(1));
        // Both rows fit in the first page, so the end message shows without any scrolling.
        assertTrue(shows("已经全部加载完毕！"));
        assertTrue(tap(1).getStringExtra("url").endsWith("pages/myGardenRentDetail.html?state=4&id=f2"));
    }

    @Test
    public void newsMorePagesThroughTheGardenNewsOpeningThemByCategory() {
        MainActivity main = home("13800000001", "123456");
        main.findViewById(R.id.lr_yqmore).performClick();
        opened(main, CloudYQListActivity.class, 10);
        nextPage(11);
        assertEquals("园区年终总结", title(10));
        assertTrue(tap(10).getStringExtra("url").endsWith("pages/ZSNewsDetail.html?id=n13&state=4&userid=u1001"));
        // Rows 10 and 0 open different detail pages, so the page chosen depends on each row's data
        // and not on the screen.
        assertTrue(tap(0).getStringExtra("url").endsWith("pages/myGardenQyDetail.html?state=4&id=n1"));
    }

    @Test
    public void boardNewsMoreOpensAnArticleAsOnHome() {
        MainActivity main = home("13800000003", "333333");
        main.findViewById(R.id.lr_yqmore_zs).performClick();
        opened(main, CloudZSNEWSListActivity.class, 2);
        // On this board list, row 1 opens the native article screen with its extras, while row 0
        // opens a web detail URL.
        Intent article = tap(1);
        assertEquals(ZSSmallEditDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("王会长", article.getStringExtra("read_publisher"));
        assertEquals("王会长 李秘书", article.getStringExtra("read_lable"));
        assertTrue(tap(0).getStringExtra("url").endsWith("pages/ZSActivityNoticeDetail.html?state=4&id=n4&userid=u1003"));
    }

    @Test
    public void readTilePagesThroughTheGardensReads() {
        MainActivity main = home("13800000001", "123456");
        main.findViewById(R.id.lr_read).performClick();
        opened(main, CloudReadListActivity.class, 10);
        nextPage(11);
        Intent article = tap(10);
        assertEquals(ZSSmallEditDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("园区企业出海", article.getStringExtra("read_title"));
        // The article id travels as extra id; here it is r30, from the eleventh row, which came in
        // on the second page.
        assertEquals("r30", article.getStringExtra("id"));
    }

    @Test
    public void boardReadsMoreOpensAnArticleAsOnHome() {
        MainActivity main = home("13800000003", "333333");
        // The third card of the board strip leads to the board reads list.
        tapCard(main, R.id.RV_hor_Id_zs, 2);
        opened(main, CloudZSReadListActivity.class, 2);
        Intent article = tap(0);
        assertEquals("数字化转型的十个问题", article.getStringExtra("read_title"));
        assertEquals("转型要点", article.getStringExtra("read_summary"));
        assertEquals("数字化 管理", article.getStringExtra("read_lable"));
    }
}
