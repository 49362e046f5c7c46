/*
 * Tests the my-posts screen opened from the Mine tab. Its four tabs list the user's supply-demand,
 * rent, technical and talent posts, and each row opens an edit form or a web detail. The helpers
 * share the activity field, so openMyPublish must run first. The paging tests take two lists
 * through full pages, a failed page and a failed refresh, using SERVER answer, hold and release to
 * control when and what the server replies. The requirement tests cover deleting a row, including
 * during a refresh, and what a guest sees.
 */
package cn.com.dordaza.tengyun.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;
import cn.com.dordaza.tengyun.view.SwipeRecyclerView;
import stubserver.StubServer;

public class MyPublishActivityTest extends ServerTest {

    /**
     * Set by openMyPublish and read by page and click.
     */
    private MyPublishActivity activity;

    /** Mine tab → 我的发布, for a user who is in no garden (or a guest, with no name). */
    private void openMyPublish(String loginName, String password) {
        // A null name skips logIn, so the screen is opened as a guest.
        if (loginName != null) logIn(loginName, password);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.tab_main);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        // Idling lets the Mine tab's page show before cl_mygxlist is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.cl_mygxlist).performClick();
        activity = Robolectric.buildActivity(MyPublishActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The list of a tab's page, once it shows its rows. */
    private SwipeRecyclerView page(int position, int listId, boolean rows) {
        ((TabLayout) activity.findViewById(R.id.tab_publish)).getTabAt(position).select();
        // The page's fragment is found by the android:switcher:<pager id>:<position> tag that a
        // FragmentPagerAdapter gives its pages, after idling lets the tab selection take effect.
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_publish + ":" + position).getView();
        SwipeRecyclerView list = view.findViewById(listId);
        // When rows is false the caller does its own waiting, as for lists that stay empty.
        if (rows) waitFor(() -> !list.isLoading() && list.getRecyclerView().getChildCount() > 0);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        // getChildAt indexes attached rows, so row is a position among the visible children, not
        // an adapter position.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private Intent click(View view) {
        view.performClick();
        // Returns and removes the intent this click started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void supplyDemandTabListsTheUsersPostsToEditAndOpen() {
        openMyPublish("13800000002", "654321");
        ViewPager pager = activity.findViewById(R.id.vp_publish);
        // Index 3 of the pager titles is the talent tab.
        assertEquals("人才需求", pager.getAdapter().getPageTitle(3));
        RecyclerView list = page(0, R.id.swipeRecyclerView, true).getRecyclerView();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("出售二手设备", text(list, 0, R.id.gx_title));
        Intent edit = click(list.getChildAt(0).findViewById(R.id.lr_edit));
        assertEquals(CloudGXOrderActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("p4", edit.getStringExtra("gx_id"));
        assertEquals("供应", edit.getStringExtra("gx_type"));
        // The edit button passes the post's id, type and labels to the edit form as extras.
        assertEquals("设备 机床", edit.getStringExtra("gx_lable"));
        assertTrue(click(list.getChildAt(0)).getStringExtra("url")
                .endsWith("pages/myGardenSendDetail.html?state=4&id=p4&userid=u1002&tele=13800000002"));
    }

    @Test
    public void rentTabListsTheUsersRentPostsToEditAndOpen() {
        openMyPublish("13800000002", "654321");
        RecyclerView list = page(1, R.id.swipeRecyclerView, true).getRecyclerView();
        assertEquals("求租小型仓库", text(list, 0, R.id.gx_title));
        Intent edit = click(list.getChildAt(0).findViewById(R.id.lr_edit));
        assertEquals(CloudFWOrderActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("求租小型仓库", edit.getStringExtra("gx_title"));
        assertEquals("仓库", edit.getStringExtra("gx_lable"));
        assertTrue(click(list.getChildAt(0)).getStringExtra("url").endsWith("pages/myGardenRentDetail.html?id=f2"));
    }

    /** Pages of ten posts, each the same, for either list of posts. */
    private static String fullPage() {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            // Builds ten rows with ids x0 to x9, all of type 供应, so each reply is a full page.
            rows.append(i == 0 ? "" : ",").append("{\"id\":\"x").append(i).append("\",\"type\":\"供应\",\"title\":\"帖子")
                    .append(i).append("\",\"name\":\"帖子").append(i).append("\",\"content\":\"\",\"createDate\":\"2026-12-01\"}");
        }
        return "{\"result\":\"1\",\"rows\":[" + rows + "]}";
    }

    /** Goes to the last row and pulls on past it, as a user does to load more once the list stands at its end. */
    private static void scrollOnAtTheEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Scrolling to the last row may fire nothing when the list already stands there, so a step
        // up and back down makes a fresh scroll at the end.
        list.scrollBy(0, -1);
        list.scrollBy(0, 1);
    }

    /** A tab's posts: full pages lead on to the next, a failed one is asked for again; a failed refresh ends with no rows and says so. */
    private void pagesOnAndEndsARefreshThatFails(String path, int tab) {
        // From here on, every request for this path returns ten rows.
        SERVER.answer(path, fullPage());
        openMyPublish("13800000002", "654321");
        SwipeRecyclerView posts = page(tab, R.id.swipeRecyclerView, true);
        RecyclerView list = posts.getRecyclerView();
        // Each pass scrolls to the current last row until a third page is requested; three pages
        // of ten then give 30 rows.
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return SERVER.requests().stream().anyMatch(r -> r.startsWith(path) && r.contains("pageNum=3"));
        });
        waitFor(() -> list.getAdapter().getItemCount() == 30 && !posts.isLoading());

        // A later page that fails is said to have failed, and asked for again at the next scroll.
        SERVER.answer(path, StubServer.FAIL);
        // The scroll is repeated inside the wait because a single scroll may land while a load is
        // still running.
        waitFor(() -> {
            scrollOnAtTheEnd(list);
            return "数据加载失败".equals(ShadowToast.getTextOfLatestToast());
        });
        SERVER.answer(path, fullPage());
        // After the failure the fourth page is asked for again, so the count goes from 30 to
        // exactly 40 and no page is skipped.
        waitFor(() -> {
            scrollOnAtTheEnd(list);
            return list.getAdapter().getItemCount() == 40;
        });

        // Scrolling back up while the refresh waits binds no row of the lists it emptied.
        SERVER.answer(path, StubServer.FAIL);
        // hold keeps the refresh reply back until release, so the scroll up happens while the
        // lists are empty and the request is still pending; the reply that then comes is the
        // failure.
        SERVER.hold(path);
        ShadowToast.reset();
        posts.startRefresh();
        list.scrollBy(0, -3000);
        SERVER.release(path);
        waitFor(() -> !posts.isRefreshing());
        // A failed refresh leaves no rows and shows the failure toast.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("数据加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void supplyDemandTabPagesOnAndEndsARefreshThatFails() {
        // Tab 0 lists the supply-demand posts.
        pagesOnAndEndsARefreshThatFails("/publish/gxList", 0);
    }

    @Test
    public void rentTabPagesOnAndEndsARefreshThatFails() {
        // Tab 1 lists the rent posts.
        pagesOnAndEndsARefreshThatFails("/publish/fwList", 1);
    }

    @Test
    public void requirementTabsShowTechnicalAndTalentRows() {
        openMyPublish("13800000002", "654321");
        // The requirement tabs use the list id swipe_recyclerView, while the post tabs use
        // swipeRecyclerView.
        RecyclerView tech = page(2, R.id.swipe_recyclerView, true).getRecyclerView();
        assertEquals("工业废水处理工艺优化", text(tech, 0, R.id.content_text));
        // The sub lines carry their labels inside the text, for example 技术领域: and 预算:.
        assertEquals("技术领域: 环保", text(tech, 0, R.id.sub_content));
        assertEquals("预算: 20万", text(tech, 0, R.id.sub_content2));
        assertTrue(click(tech.getChildAt(0)).getStringExtra("url").endsWith("pages/ZCJishuDetail.html?id=r1&state=4&userid=u1002"));
        RecyclerView talent = page(3, R.id.swipe_recyclerView, true).getRecyclerView();
        assertEquals("三年以上嵌入式开发经验", text(talent, 0, R.id.sub_content));
        assertEquals("薪资: 15000", text(talent, 0, R.id.sub_content2));
        assertTrue(click(talent.getChildAt(0)).getStringExtra("url").endsWith("pages/ZCRencai.html?id=r2&state=4&userid=u1002"));
    }

    @Test
    public void deletingARequirementRemovesItsRow() {
        openMyPublish("13800000002", "654321");
        RecyclerView talent = page(3, R.id.swipe_recyclerView, true).getRecyclerView();
        int before = talent.getAdapter().getItemCount();
        // zqyd_img2 on the last attached row asks to delete it, and the dialog's positive button
        // confirms.
        talent.getChildAt(before - 1).findViewById(R.id.zqyd_img2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before - 1, talent.getAdapter().getItemCount());
    }

    @Test
    public void aRequirementDeletedWhileTheListRefreshesIsTheOneTapped() {
        // The first reply holds q1 and q2. The refreshed reply puts q0 in front, so every row
        // moves down one position.
        String rows = "{\"id\":\"q1\",\"title\":\"招聘质检员\"},{\"id\":\"q2\",\"title\":\"招聘电工\"}";
        SERVER.answer("/publish/requireList", "{\"result\":\"1\",\"rows\":[" + rows + "]}");
        openMyPublish("13800000002", "654321");
        SwipeRecyclerView talent = page(3, R.id.swipe_recyclerView, true);
        SERVER.answer("/publish/requireList", "{\"result\":\"1\",\"rows\":[{\"id\":\"q0\",\"title\":\"招聘司机\"}," + rows + "]}");
        SERVER.answer("/publish/deleteCollect", "{\"result\":\"1\"}");
        SERVER.hold("/publish/requireList");
        talent.setRefreshing(true);
        // Delete is tapped on position 1, which is q2, while the refresh is held. It is confirmed
        // only after the refresh lands, when position 1 holds q1.
        talent.getRecyclerView().getChildAt(1).findViewById(R.id.zqyd_img2).performClick();
        SERVER.release("/publish/requireList");
        waitFor(() -> !talent.isRefreshing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The request must still name q2, the row that was tapped, not whatever sits at position 1
        // now.
        assertTrue(SERVER.requests().stream().anyMatch(r -> r.startsWith("/publish/deleteCollect") && r.contains("id=q2")));
        shadowOf(Looper.getMainLooper()).idle();
        // After q2 is removed, the list holds q0 and then q1.
        assertEquals(2, talent.getRecyclerView().getChildCount());
        assertEquals("招聘司机", text(talent.getRecyclerView(), 0, R.id.content_text));
        assertEquals("招聘质检员", text(talent.getRecyclerView(), 1, R.id.content_text));
    }

    @Test
    public void guestGetsNoPostsAndALoginPromptForRequirements() {
        openMyPublish(null, null);
        SwipeRecyclerView posts = page(0, R.id.swipeRecyclerView, false);
        waitFor(() -> !posts.isRefreshing());
        // A guest's posts list finishes its refresh showing 暂无发布.
        assertEquals("暂无发布", ((TextView) posts.findViewById(R.id.tv_msg)).getText().toString());
        // Requests are cleared so the check below proves that opening the technical tab as a guest
        // sends no requireList request, only the login toast.
        SERVER.requests().clear();
        SwipeRecyclerView tech = page(2, R.id.swipe_recyclerView, false);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(tech.isRefreshing());
        assertTrue(SERVER.requests().stream().noneMatch(r -> r.startsWith("/publish/requireList")));
    }
}
