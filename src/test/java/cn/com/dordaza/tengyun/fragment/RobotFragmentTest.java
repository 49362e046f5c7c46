/*
 * Exercises RobotActivity's tabs against the stub server. The tests cover paging of the product
 * list and its use and region filters, the login prompt for guests, the detail URLs a logged-in
 * user opens, and refreshes that bring an empty maker list or a refused reply. tab, list, rows and
 * row all go through the resumed fragment, so they follow whichever tab is on screen. row idles
 * the looper first so the rows from the last reply are laid out.
 */
package cn.com.dordaza.tengyun.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;
import cn.com.dordaza.tengyun.activities.DetailWebView;
import cn.com.dordaza.tengyun.activities.LoginActivity;
import cn.com.dordaza.tengyun.radar.ui.RobotActivity;
import cn.com.dordaza.tengyun.radar.ui.ZhaoQiYeActivity;
import cn.com.dordaza.tengyun.utils.ApiConstants;

/** The robot lists, as RobotActivity hosts them. */
public class RobotFragmentTest extends ServerTest {

    /**
     * Set by each test before any helper runs; every helper reads it.
     */
    private RobotActivity activity;

    private RobotFragment tab() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The tab on screen is taken to be the first resumed fragment.
            if (fragment.isResumed()) return (RobotFragment) fragment;
        }
        throw new AssertionError("no tab");
    }

    private RecyclerView list() {
        return tab().recyclerView.getRecyclerView();
    }

    private int rows() {
        return list().getAdapter().getItemCount();
    }

    private View row(int i) {
        // Runs pending layout so the view holder exists; rows outside the laid-out range still
        // give null.
        shadowOf(Looper.getMainLooper()).idle();
        return list().findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * findViewsWithText matches views whose text contains the given text, ignoring case. isShown
     * needs the view and all its ancestors visible, so a footer message that is present but hidden
     * does not count.
     */
    private boolean shows(String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.stream().anyMatch(View::isShown);
    }

    /** Opens a filter's popup and taps its tag at this position. */
    private void pick(int filter, int position) {
        activity.findViewById(filter).performClick();
        // The popup is not among the activity's views, so its tags are reached through the latest
        // popup window the application shadow recorded.
        ViewGroup tags = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.id_flowlayout);
        tags.getChildAt(position).performClick();
    }

    @Test
    public void productsPageInAndNarrowByUseAndRegion() {
        activity = Robolectric.buildActivity(RobotActivity.class).setup().get();
        // The first page holds 10 products. Scrolling far past the end asks for the next page,
        // which brings only 2 more and shows the all-loaded footer.
        waitFor(() -> rows() == 10);
        View first = row(0);
        assertEquals("弧焊机器人 R01", text(first, R.id.content_text));
        assertEquals(Typeface.BOLD, ((TextView) first.findViewById(R.id.content_text)).getTypeface().getStyle());
        // The subtitle joins use, region and maker with an en space between each.
        assertEquals("弧焊\u2002江苏\u2002埃斯顿", text(first, R.id.sub_content));
        list().scrollBy(0, 100000);
        waitFor(() -> rows() == 12 && shows("已经全部加载完毕！"));

        pick(R.id.shuaixuan_1, 1);
        assertEquals("弧焊", text(activity.getWindow().getDecorView(), R.id.hangye_rb));
        // The chosen use is written to the static ZhaoQiYeActivity.useFilter, which outlives the
        // activity. Picking position 0 at the end clears it back to empty and the button back to
        // 用途.
        assertEquals("弧焊", ZhaoQiYeActivity.useFilter);
        waitFor(() -> rows() == 2);
        // The filters combine: 弧焊 alone leaves 2 rows, adding region 河南 leaves only R09, and
        // region position 2 leaves none, with 暂无数据 shown.
        pick(R.id.shuaixuan_2, 9);
        assertEquals("河南", text(activity.getWindow().getDecorView(), R.id.diqu_rb));
        waitFor(() -> rows() == 1);
        assertEquals("弧焊机器人 R09", text(row(0), R.id.content_text));
        pick(R.id.shuaixuan_2, 2);
        waitFor(() -> rows() == 0 && shows("暂无数据"));
        pick(R.id.shuaixuan_1, 0);
        assertEquals("用途", text(activity.getWindow().getDecorView(), R.id.hangye_rb));
        assertEquals("", ZhaoQiYeActivity.useFilter);
    }

    @Test
    public void aGuestIsAskedToLogInAndAUserOpensTheDetailPages() {
        activity = Robolectric.buildActivity(RobotActivity.class).setup().get();
        waitFor(() -> rows() == 10);
        // Even as a guest, the robots request carries user_id=1234.
        assertTrue(SERVER.requests().stream().anyMatch(r -> r.startsWith("/radar/robots") && r.contains("user_id=1234")));
        row(0).performClick();
        // A guest's tap starts nothing; it shows a dialog whose positive button leads to
        // LoginActivity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        logIn("13800000001", "123456");
        activity = Robolectric.buildActivity(RobotActivity.class).setup().get();
        waitFor(() -> rows() == 10);
        row(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailWebView.class.getName(), detail.getComponent().getClassName());
        // The detail URL appends the row id, state=4 and the logged-in user id u1001 to
        // SERVER_HOST.
        assertEquals(ApiConstants.SERVER_HOST + "pages/radarRobotDetail.html?id=r02&state=4&userid=u1001", detail.getStringExtra("url"));

        ((TabLayout) activity.findViewById(R.id.tab_robot)).getTabAt(1).select();
        // Tab 1 shows three rows with all loaded, and no type bar; each subtitle holds tag, source
        // and date.
        waitFor(() -> tab().tabIndex == 1 && rows() == 3 && shows("已经全部加载完毕！"));
        assertEquals(View.GONE, tab().topType.getVisibility());
        assertEquals("工业机器人产量同比增长", text(row(0), R.id.content_text));
        assertEquals("行业\u2002来源:工信部\u20022024-03-18", text(row(0), R.id.sub_content));
        // Row 2 has no date, so its subtitle ends with the bare en-space separator.
        assertEquals("弧焊\u2002来源:园区\u2002", text(row(2), R.id.sub_content));
        row(0).performClick();
        assertEquals(ApiConstants.SERVER_HOST + "pages/radarRobotItemDetail.html?id=n01&state=4&userid=u1001",
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void aRefreshShowsAnEmptyMakerListAsNoMakerAndARefusedOneEmptiesTheList() {
        activity = Robolectric.buildActivity(RobotActivity.class).setup().get();
        waitFor(() -> rows() == 10);
        SERVER.answer("/radar/robots", "{\"code\":0,\"data\":[{\"_id\":\"r20\",\"name\":\"码垛机器人 R20\","
                + "\"properties\":{\"名称\":\"码垛机器人 R20\",\"用途\":\"码垛\",\"地区\":\"江苏\",\"厂商\":[]}}]}");
        tab().recyclerView.setRefreshing(true);
        waitFor(() -> rows() == 1);
        // An empty 厂商 array leaves the maker blank: 码垛, en space, 江苏, en space.
        assertEquals("码垛\u2002江苏\u2002", text(row(0), R.id.sub_content));

        // A reply with code 1 ends the refresh and leaves the list empty. The check counts
        // laid-out children, hence the idle before it.
        SERVER.answer("/radar/robots", "{\"code\":1}");
        tab().recyclerView.setRefreshing(true);
        waitFor(() -> !tab().recyclerView.isRefreshing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list().getChildCount());
    }
}
