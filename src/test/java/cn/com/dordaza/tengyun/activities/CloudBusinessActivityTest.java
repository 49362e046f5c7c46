/*
 * Drives CloudBusinessActivity under Robolectric against the shared test server and checks its tab
 * strip, its pages and the "more" popup. Each test calls start() first, because every helper reads
 * the activity field it sets. The order of the tabs after the three fixed ones comes from a JSON
 * list of codes stored under "dragresult" in the "drag" preferences. Dragging in the popup's grid
 * rewrites that list, and closing the popup rebuilds the tabs from it. The click helpers idle the
 * main looper so that selection changes and page switches posted by the views have run before
 * anything is asserted.
 */
package cn.com.dordaza.tengyun.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;
import cn.com.dordaza.tengyun.home.SubCloudFragment;
import cn.com.dordaza.tengyun.home.SubCloudFragment2;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.utils.DragGridLayout;

public class CloudBusinessActivityTest extends ServerTest {

    /**
     * Set by start() and replaced on each call; the helpers below dereference it, so using them
     * before start() fails with a NullPointerException.
     */
    private CloudBusinessActivity activity;

    private CloudBusinessActivity start() {
        activity = Robolectric.setupActivity(CloudBusinessActivity.class);
        return activity;
    }

    private TabLayout tabs() {
        return activity.findViewById(R.id.tab);
    }

    private String titles() {
        StringBuilder titles = new StringBuilder();
        // Joins the tab captions with single spaces, and trim drops the trailing one, so eight
        // tabs compare directly against a string like "关注 推荐 … 会展".
        for (int i = 0; i < tabs().getTabCount(); i++) titles.append(tabs().getTabAt(i).getText()).append(' ');
        return titles.toString().trim();
    }

    private void clickTab(int position) {
        ((ViewGroup) tabs().getChildAt(0)).getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shownPage() {
        // Several pages are attached at once (eight after start), so the page on screen is taken
        // to be the first resumed fragment; the result is null if none is resumed.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) if (page.isResumed()) return page;
        return null;
    }

    private SharedPreferences drag() {
        // This is the preferences file the activity reads its tab order from; the tests seed it or
        // read the saved order back under the key "dragresult".
        return RuntimeEnvironment.getApplication().getSharedPreferences("drag", Context.MODE_PRIVATE);
    }

    /** Opens the more-tabs panel and gives its grid: the fixed one (no_move_ll) or the draggable one (more_base). */
    private DragGridLayout openMore(int panel) {
        activity.findViewById(R.id.more_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Asserting the popup is open first makes a failure point at the popup rather than at a
        // null content view in the cast below.
        assertTrue(activity.morePopup.isShowing());
        // The panel id names a container whose first child is the grid, either the fixed tabs or
        // the reorderable ones.
        return (DragGridLayout) ((ViewGroup) activity.morePopup.getContentView().findViewById(panel)).getChildAt(0);
    }

    private static void touch(View grid, int action, View at) {
        // The event lands at the centre of the target cell; getLeft and getTop are relative to the
        // grid, so the coordinates are in the grid's own space.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                at.getLeft() + at.getWidth() / 2f, at.getTop() + at.getHeight() / 2f, 0);
        grid.dispatchTouchEvent(event);
        // Recycling after dispatch returns the event to MotionEvent's pool.
        event.recycle();
    }

    @Test
    public void startShowsFixedAndDefaultTabsWithTheirPages() {
        start();
        // Three fixed tabs, then the five default codes; position 1 (推荐) is selected, not 关注,
        // which needs a login.
        assertEquals("关注 推荐 本地 政策 产业 技术 创投 会展", titles());
        assertEquals(1, tabs().getSelectedTabPosition());
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(8, activity.getSupportFragmentManager().getFragments().size());
        assertTrue(shownPage() instanceof SubCloudFragment && shownPage().getView() != null);
        // The shown page is the first SubCloudFragment, created with section_number 1.
        assertEquals(1, shownPage().getArguments().getInt("section_number"));
    }

    @Test
    public void storedOrderGivesTheTabsAndTheGrid() {
        // With "[8,3]" stored, only two tabs follow the fixed three: code 8 gives 会展 and code 3
        // gives 园区. The grid keeps the same codes, and List.toString adds the space after the
        // comma.
        drag().edit().putString("dragresult", "[8,3]").commit();
        start();
        assertEquals("关注 推荐 本地 会展 园区", titles());
        assertEquals("[8, 3]", openMore(R.id.more_base).getDragArr().toString());
    }

    @Test
    public void guestChoosingFollowIsAskedToLogIn() {
        start();
        clickTab(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请先登录", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Cancelling the login prompt leaves the selection on 推荐; choosing the positive button on
        // a second attempt starts LoginActivity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tabs().getSelectedTabPosition());

        clickTab(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void memberChoosingFollowGetsIt() {
        logIn("13800000001", "123456");
        start();
        // Clears the dialogs recorded so far, so the null check below sees only what clicking 关注
        // shows.
        ShadowDialog.reset();
        clickTab(0);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, tabs().getSelectedTabPosition());
        assertTrue(shownPage() instanceof SubCloudFragment2);
    }

    @Test
    public void draggingInTheMorePanelSavesTheOrderAndRebuildsTheTabs() {
        start();
        DragGridLayout grid = openMore(R.id.more_base);
        // In the default order the first two grid cells are 政策 and 产业; pressing on the first and
        // releasing over the second swaps them.
        View policy = grid.getChildAt(0), industry = grid.getChildAt(1);
        touch(grid, MotionEvent.ACTION_DOWN, policy);
        touch(grid, MotionEvent.ACTION_MOVE, industry);
        touch(grid, MotionEvent.ACTION_MOVE, industry);
        touch(grid, MotionEvent.ACTION_UP, industry);
        // Tapping pop_base closes the popup, and closing is what saves the order and rebuilds the
        // tabs.
        activity.morePopup.getContentView().findViewById(R.id.pop_base).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.morePopup.isShowing());
        // The saved list has no spaces, unlike getDragArr().toString(). With 产业 now first, code 5
        // is 产业 and code 4 is 政策, so tab 3 opens the page with section_number 5.
        assertEquals("[5,4,6,7,8]", drag().getString("dragresult", ""));
        assertEquals("关注 推荐 本地 产业 政策 技术 创投 会展", titles());
        assertEquals(1, tabs().getSelectedTabPosition());
        clickTab(3);
        assertEquals(5, shownPage().getArguments().getInt("section_number"));
        ShadowDialog.reset();
        // After the rebuild, tapping 关注 as a guest still brings up exactly one login prompt.
        clickTab(0);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void tappingInTheMorePanelSelectsThatTabAndSavesNothing() {
        start();
        openMore(R.id.more_base).getChildAt(2).performClick(); // 技术, code 6
        shadowOf(Looper.getMainLooper()).idle();
        // Grid cell 2 is the third reorderable tab, so it sits at tab position 3 + 2 = 5.
        assertEquals(5, tabs().getSelectedTabPosition());
        assertFalse(activity.morePopup.isShowing());

        openMore(R.id.no_move_ll).getChildAt(2).performClick(); // 本地
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, tabs().getSelectedTabPosition());
        // Choosing a tab by tapping, in either panel, leaves "dragresult" unwritten, so the
        // default value "" comes back.
        assertEquals("", drag().getString("dragresult", ""));
    }

    @Test
    public void searchOpensTheSearchPage() {
        start().findViewById(R.id.search_layout).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailWebView.class.getName(), intent.getComponent().getClassName());
        // The search page is opened in DetailWebView, with a URL built from SERVER_HOST plus the
        // page path and passed as the "url" extra.
        assertEquals(ApiConstants.SERVER_HOST + "pages/seachList.html", intent.getStringExtra("url"));
    }

    @Test
    public void backAndLogoClose() {
        start().findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
        // A second activity is started here and replaces the field, so each isFinishing check
        // applies to its own instance.
        start().findViewById(R.id.logo).performClick();
        assertTrue(activity.isFinishing());
    }
}
