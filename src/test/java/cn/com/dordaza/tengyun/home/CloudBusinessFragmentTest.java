/*
 * Exercises the 云商机 tab of MainActivity. The tests cover its feed tabs, the search link, the login
 * prompt on 关注, the more panel with its drag-to-reorder grid, the overlay behind a page popup, and
 * how often the garden logo is asked for. cloudTab builds a new MainActivity and selects the tab
 * by its title; the other helpers read the main field it sets. Requests are counted through asks,
 * after waits that let the stub server's replies land.
 */
package cn.com.dordaza.tengyun.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;
import cn.com.dordaza.tengyun.activities.DetailWebView;
import cn.com.dordaza.tengyun.activities.MainActivity;
import cn.com.dordaza.tengyun.radar.util.RadarState;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.utils.DragGridLayout;
import cn.com.dordaza.tengyun.viewmodel.StatusViewModel;

public class CloudBusinessFragmentTest extends ServerTest {

    private MainActivity main;

    /** As when the app starts: no feed page has loaded yet. */
    @Before
    public void noPageLoaded() {
        // The RadarState flags are static, so they carry over from one test to the next. Clearing
        // them makes every feed page count as not yet loaded, as on a fresh start.
        RadarState.tab1Loaded = RadarState.tab2Loaded = RadarState.tab3Loaded = RadarState.tab4Loaded = false;
        RadarState.tab5Loaded = RadarState.tab6Loaded = RadarState.tab7Loaded = RadarState.tab8Loaded = false;
    }

    private CloudBusinessFragment cloudTab() {
        main = Robolectric.setupActivity(MainActivity.class);
        return selectCloudTab();
    }

    private CloudBusinessFragment selectCloudTab() {
        TabLayout bottom = main.findViewById(R.id.tab_main);
        // Finds the bottom tab by its title; contentEquals compares against the CharSequence that
        // getText returns.
        for (int i = 0; i < bottom.getTabCount(); i++) if ("云商机".contentEquals(bottom.getTabAt(i).getText())) bottom.getTabAt(i).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Fails when no CloudBusinessFragment is attached after the selection.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) if (tab instanceof CloudBusinessFragment) return (CloudBusinessFragment) tab;
        throw new AssertionError("no cloud-business tab");
    }

    private TabLayout tabs() {
        return main.findViewById(R.id.tab);
    }

    private String titles() {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs().getTabCount(); i++) titles.append(tabs().getTabAt(i).getText()).append(' ');
        return titles.toString().trim();
    }

    /**
     * Clicks the tab's own view in its strip, the TabLayout's first child, so the tab's click
     * handling runs instead of a direct select.
     */
    private void clickTab(int position) {
        ((ViewGroup) tabs().getChildAt(0)).getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The feed page on show (the other tabs' fragments are resumed too, but are no feed pages). */
    private Fragment shownPage() {
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            // Only feed pages are considered, so resumed fragments of other tabs are skipped;
            // gives null when no feed page is resumed.
            if ((page instanceof SubCloudFragment || page instanceof SubCloudFragment2) && page.isResumed()) return page;
        }
        return null;
    }

    private DragGridLayout openMore(PopupWindow popup, int panel) {
        main.findViewById(R.id.more_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isShowing());
        // The grid is the first child of the given panel inside the popup's content view.
        return (DragGridLayout) ((ViewGroup) popup.getContentView().findViewById(panel)).getChildAt(0);
    }

    private static void touch(View grid, int action, View at) {
        // Touches at the centre of the target view; getLeft and getTop are measured within the
        // grid, which is the view receiving the event.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                at.getLeft() + at.getWidth() / 2f, at.getTop() + at.getHeight() / 2f, 0);
        grid.dispatchTouchEvent(event);
        event.recycle();
    }

    private static long asks(String path) {
        // Appending ? to the path makes it match exactly, so a longer path sharing the prefix is
        // not counted.
        return SERVER.requests().stream().filter(r -> r.startsWith(path + "?")).count();
    }

    @Test
    public void tabShowsTheFeedTabsOnRecommend() {
        cloudTab();
        assertEquals("关注 推荐 本地 政策 产业 技术 创投 会展", titles());
        // The feed opens on 推荐 at position 1, whose page is a SubCloudFragment with section_number
        // 1.
        assertEquals(1, tabs().getSelectedTabPosition());
        assertTrue(shownPage() instanceof SubCloudFragment && shownPage().getView().isShown());
        assertEquals(1, shownPage().getArguments().getInt("section_number"));
    }

    @Test
    public void searchOpensTheSearchPage() {
        cloudTab();
        main.findViewById(R.id.search_layout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailWebView.class.getName(), intent.getComponent().getClassName());
        assertEquals(ApiConstants.SERVER_HOST + "pages/seachList.html", intent.getStringExtra("url"));
    }

    @Test
    public void guestChoosingFollowIsAskedToLogInAndOnlyCancelGoesBack() {
        cloudTab();
        clickTab(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请先登录", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The prompt ignores back. Only the negative button closes it, and then the selection
        // returns to 推荐.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tabs().getSelectedTabPosition());
    }

    @Test
    public void tappingInTheMorePanelSelectsThatTab() {
        PopupWindow popup = cloudTab().popupWindow;
        openMore(popup, R.id.more_base).getChildAt(2).performClick(); // 技术, code 6
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        // Tapping the entry closes the popup and selects 技术 at position 5, whose page carries
        // section_number 6.
        assertEquals(5, tabs().getSelectedTabPosition());
        assertEquals(6, shownPage().getArguments().getInt("section_number"));
    }

    @Test
    public void reorderSavesTheOrderReloadsThePagesAndPromptsOnce() {
        SERVER.requests().clear();
        PopupWindow popup = cloudTab().popupWindow;
        // Waits for the first feed load before editing, so the reload after saving can be told
        // apart as the second ask.
        waitFor(() -> asks("/cloud/recommend") == 1);
        DragGridLayout grid = openMore(popup, R.id.more_base);
        View policy = grid.getChildAt(0), industry = grid.getChildAt(1);
        // Drags 政策's entry onto 产业's: down on the first, moves over the second, up there.
        touch(grid, MotionEvent.ACTION_DOWN, policy);
        touch(grid, MotionEvent.ACTION_MOVE, industry);
        touch(grid, MotionEvent.ACTION_MOVE, industry);
        touch(grid, MotionEvent.ACTION_UP, industry);
        // Tapping pop_base confirms the panel; after it the order is found saved under dragresult
        // and the tabs are rebuilt.
        popup.getContentView().findViewById(R.id.pop_base).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[5,4,6,7,8]", main.getSharedPreferences("drag", Context.MODE_PRIVATE).getString("dragresult", ""));
        assertEquals("关注 推荐 本地 产业 政策 技术 创投 会展", titles());
        // The rebuilt pages count as not loaded: the shown one asks for its feed again.
        waitFor(() -> asks("/cloud/recommend") == 2);
        // Clears recorded dialogs so the count below sees only what the tap on 关注 shows; the
        // rebuilt pages must not add a second login prompt.
        ShadowDialog.reset();
        clickTab(0);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void loadingOverlayShowsWhileAPagePopupIsOpen() {
        cloudTab();
        clickTab(4); // 产业, whose page has the invest button
        // Lets 400 ms of delayed main-looper work run before the page is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        SubCloudFragment page = (SubCloudFragment) shownPage();
        page.getView().findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the page's invest popup shows trans_bg over the main screen; dismissing the
        // popup hides it again.
        assertEquals(View.VISIBLE, main.findViewById(R.id.trans_bg).getVisibility());
        page.investPopup.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.trans_bg).getVisibility());
    }

    @Test
    public void logoIsAskedForTheUsersGardenAndAgainOnARefresh() {
        logIn("13800000001", "123456");
        SERVER.requests().clear();
        main = Robolectric.setupActivity(MainActivity.class);
        // The home tab asks once on its own. Selecting the cloud tab adds a second ask and a
        // refresh through StatusViewModel a third, all carrying the user's id.
        waitFor(() -> asks("/garden/info") == 1); // the home tab's own
        selectCloudTab();
        waitFor(() -> asks("/garden/info") == 2);
        assertTrue(SERVER.requests().stream().filter(r -> r.startsWith("/garden/info?")).allMatch(r -> r.contains("userid=u1001")));
        new ViewModelProvider(main).get(StatusViewModel.class).setRefreshing(true);
        waitFor(() -> asks("/garden/info") == 3);
    }

    /** A tab whose view is built again asks for the logo once a refresh, not once for each view it had. */
    @Test
    public void aRebuiltTabAsksForTheLogoOnceARefresh() {
        logIn("13800000001", "123456");
        CloudBusinessFragment tab = cloudTab();
        // Detaching and attaching again rebuilds the fragment's view while keeping the same
        // fragment.
        main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        settleFor(300);
        long before = asks("/garden/info");
        new ViewModelProvider(main).get(StatusViewModel.class).setRefreshing(true);
        settleFor(300);
        // The refresh must add exactly one ask even though the tab has had two views.
        assertEquals(before + 1, asks("/garden/info"));
    }

    /** Lets the replies of the given time land. */
    private static void settleFor(long millis) {
        // Waits until the wall clock passes the end time, with waitFor doing the repeated
        // checking.
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
