/*
 * Robolectric tests for the last tab of MainActivity, run against the stub server that ServerTest
 * provides. They check the header text, the rows that depend on the garden flag, the points, the
 * message badge, what a guest's screen requests, and which activity each row starts. mineTab
 * builds the activity, selects the tab and stores the activity in the shared main field, and the
 * text, shown and click helpers all read from that field. So mineTab must run before any helper,
 * and a test logs in first when the fragment should see that session on its first load.
 */
package cn.com.dordaza.tengyun.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;
import cn.com.dordaza.tengyun.activities.DetailWebView;
import cn.com.dordaza.tengyun.activities.JiFenActivity;
import cn.com.dordaza.tengyun.activities.MainActivity;
import cn.com.dordaza.tengyun.activities.MyBusinessCompany;
import cn.com.dordaza.tengyun.activities.MyOrderActivity;
import cn.com.dordaza.tengyun.activities.MyPublishActivity;
import cn.com.dordaza.tengyun.activities.MySetActivity;
import cn.com.dordaza.tengyun.activities.MyZSReadActivity;
import cn.com.dordaza.tengyun.activities.MyinviteActivity;
import cn.com.dordaza.tengyun.activities.MymsgActivity;
import cn.com.dordaza.tengyun.activities.MyshareActivity;
import cn.com.dordaza.tengyun.activities.NewMyReadActivity;
import cn.com.dordaza.tengyun.utils.PrefUtils;
import cn.com.dordaza.tengyun.view.SwipeRecyclerView;

public class MineFragmentTest extends ServerTest {

    /**
     * Set by mineTab. The controller is kept so a test can drive the activity through pause, stop,
     * restart and resume.
     */
    private MainActivity main;
    private ActivityController<MainActivity> controller;

    /**
     * Always selects the last tab by index: with four tabs, getTabCount() - 1 picks index 3.
     * Idling the main looper runs the posted fragment work so the tab's views exist on return. It
     * does not wait for server replies, so tests that need loaded data still call waitFor.
     */
    private MainActivity mineTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        TabLayout tabs = main.findViewById(R.id.tab_main);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Returns the intent the click started, or null if it started none. getNextStartedActivity
     * removes that intent from Robolectric's queue, so successive clicks in one test each see only
     * their own intent.
     */
    private Intent click(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void headerShowsPhoneInviterAndCompany() {
        logIn("13800000001", "123456");
        mineTab();
        // Phone and inviter are asserted with no wait, so they must be set by the time mineTab
        // returns; the company name arrives later and is polled for.
        assertEquals("13800000001", text(R.id.tv_phone));
        assertEquals("13800000002", text(R.id.tv_inviter));
        waitFor(() -> text(R.id.tv_company).equals("腾云科技有限公司"));
    }

    @Test
    public void guestWhoLogsInElsewhereSeesThatUserOnReturn() {
        mineTab();
        // A guest's inviter reads "0".
        assertEquals("0", text(R.id.tv_inviter));
        // Stopping before the login means the session changes while the screen is in the
        // background; the asserts after restart and resume show that the header reloads on return.
        controller.pause().stop();
        logIn("13800000001", "123456");
        controller.restart().resume();
        assertEquals("13800000001", text(R.id.tv_phone));
        assertEquals("13800000002", text(R.id.tv_inviter));
    }

    @Test
    public void gardenMemberSeesPostsAndReadRows() {
        logIn("13800000001", "123456");
        mineTab();
        // Waits for both the stored garden flag "1" and the visible read row, so the visibility
        // asserts below run after the membership reply has been applied.
        waitFor(() -> "1".equals(PrefUtils.getGardenFlag(main)) && shown(R.id.cl_myread));
        assertTrue(shown(R.id.cl_mygxlist));
        assertEquals(MyZSReadActivity.class.getName(), click(R.id.cl_mygxlist).getComponent().getClassName());
    }

    @Test
    public void gardenMembersPublishListsTheirPosts() {
        logIn("13800000001", "123456");
        mineTab();
        waitFor(() -> "1".equals(PrefUtils.getGardenFlag(main)));
        // The activity is built from the very intent the row click produced, so it gets the same
        // extras the fragment put on it.
        MyZSReadActivity publish = Robolectric.buildActivity(MyZSReadActivity.class, click(R.id.cl_mygxlist)).setup().get();
        assertEquals("我的发布", publish.getTitle().toString());
        RecyclerView posts = ((SwipeRecyclerView) publish.findViewById(R.id.swipeRecyclerView)).getRecyclerView();
        // The posts list fills from the server after setup, so the first child is read only once
        // the list has at least one child.
        waitFor(() -> posts.getChildCount() > 0);
        assertEquals("求购办公家具", ((TextView) posts.getChildAt(0).findViewById(R.id.gx_title)).getText().toString());
    }

    @Test
    public void nonMemberLosesPostsAndReadRows() {
        logIn("13800000002", "654321");
        mineTab();
        // A non-member's posts and read rows become hidden. performClick still runs the listener
        // of a hidden view, and that shows the posts row now targets MyPublishActivity.
        waitFor(() -> !shown(R.id.cl_mygxlist));
        assertFalse(shown(R.id.cl_myread));
        assertEquals(MyPublishActivity.class.getName(), click(R.id.cl_mygxlist).getComponent().getClassName());
    }

    @Test
    public void pointsShowAndOpenTheCompanyPoints() {
        logIn("13800000001", "123456");
        mineTab();
        waitFor(() -> text(R.id.jifen2).equals("300"));
        assertEquals("120", text(R.id.jifen));
        assertTrue(shown(R.id.cl_jifen2));
        Intent points = click(R.id.cl_jifen2);
        assertEquals(JiFenActivity.class.getName(), points.getComponent().getClassName());
        // A default of -1 makes a missing "type" extra fail the assert instead of passing by
        // chance.
        assertEquals(1, points.getIntExtra("type", -1));
    }

    @Test
    public void unreadMessagesShowTheBadgeUntilTheListOpens() {
        logIn("13800000001", "123456");
        mineTab();
        // The badge appears once the unread count is loaded; opening the message list from the row
        // hides it again at once.
        waitFor(() -> shown(R.id.img_msg_ts));
        assertEquals(MymsgActivity.class.getName(), click(R.id.cl_mymsg).getComponent().getClassName());
        assertFalse(shown(R.id.img_msg_ts));
    }

    @Test
    public void guestAsksForNoPointsOrBadge() {
        // Clearing the recorded requests leaves only this test's traffic. The checkResident
        // request serves as the sign that the guest's load has run, and after it neither the
        // message count nor the points endpoint may have been requested.
        SERVER.requests().clear();
        mineTab();
        waitFor(() -> SERVER.requests().stream().anyMatch(r -> r.startsWith("/garden/checkResident")));
        assertEquals("用户信息获取失败", ShadowToast.getTextOfLatestToast());
        assertTrue(SERVER.requests().stream().noneMatch(r -> r.startsWith("/message/num") || r.startsWith("/user/integral")));
    }

    @Test
    public void menuRowsOpenTheirScreens() {
        logIn("13800000001", "123456");
        mineTab();
        assertEquals(MyinviteActivity.class.getName(), click(R.id.lr_invite).getComponent().getClassName());
        assertEquals(MyOrderActivity.class.getName(), click(R.id.cl_myorder).getComponent().getClassName());
        assertEquals(MyBusinessCompany.class.getName(), click(R.id.cl_mybusiness).getComponent().getClassName());
        assertEquals(NewMyReadActivity.class.getName(), click(R.id.cl_myread).getComponent().getClassName());
        assertEquals(MyshareActivity.class.getName(), click(R.id.cl_myshare).getComponent().getClassName());
        assertEquals(MySetActivity.class.getName(), click(R.id.cl_myset).getComponent().getClassName());
        Intent collect = click(R.id.cl_mycollect);
        assertEquals(DetailWebView.class.getName(), collect.getComponent().getClassName());
        // The collection page URL must end with the logged-in user's id, u1001.
        assertTrue(collect.getStringExtra("url").endsWith("pages/myCollection.html?userid=u1001"));
    }

    @Test
    public void noInviterOpensNoInviteList() {
        logIn("13800000002", "654321");
        mineTab();
        // With no inviter, the shown value is "0" and the invite row starts nothing, so the next
        // started activity is null.
        assertEquals("0", text(R.id.tv_inviter));
        main.findViewById(R.id.lr_invite).performClick();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void firstBackPressAsksForASecond() {
        // The first back press only shows the toast and leaves the activity running.
        mineTab().onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
