/*
 * Exercises ShangJiQuanActivity's tabs against the stub server, as a guest and as users u1001 and
 * u1002. The tests cover paging and name search, the login prompt, collecting and liking,
 * contacting and sharing, deleting one's own post, a page that fails and a refused message. open
 * builds a fresh activity into the activity field, and every helper goes through that field and
 * its resumed tab, so reopening moves all later lookups to the new screen. Effects on the server
 * are checked through lastRequest, which reads the latest recorded request for a path.
 */
package cn.com.dordaza.tengyun.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;
import cn.com.dordaza.tengyun.activities.LoginActivity;
import cn.com.dordaza.tengyun.radar.ui.SJQDetailActivity;
import cn.com.dordaza.tengyun.radar.ui.ShangJiQuanActivity;
import stubserver.StubServer;

/** The business circle's tabs, as ShangJiQuanActivity hosts them. */
public class ShangJiQuanFragmentTest extends ServerTest {

    private ShangJiQuanActivity activity;

    /**
     * Each call builds a new activity and replaces the field, so helpers no longer reach the
     * previous one.
     */
    private ShangJiQuanActivity open() {
        activity = Robolectric.buildActivity(ShangJiQuanActivity.class).setup().get();
        return activity;
    }

    /** The tab on screen (the only one resumed). */
    private ShangJiQuanFragment tab() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isResumed()) return (ShangJiQuanFragment) fragment;
        }
        throw new AssertionError("no tab");
    }

    private RecyclerView list() {
        return tab().recyclerView.getRecyclerView();
    }

    private int rows() {
        return list().getAdapter().getItemCount();
    }

    /** The row on screen at this position. */
    private View row(int i) {
        // Idles before scrolling so the latest reply's rows are bound, and again after so the row
        // scrolled to is laid out. Without the scroll, rows off screen would give a null view
        // holder.
        shadowOf(Looper.getMainLooper()).idle();
        list().scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idle();
        return list().findViewHolderForAdapterPosition(i).itemView;
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private boolean shows(String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.stream().anyMatch(View::isShown);
    }

    /**
     * Fills the search box and taps the search button; the result comes from the server, so
     * callers wait on the row count.
     */
    private void search(String name) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(name);
        activity.findViewById(R.id.tv_search).performClick();
    }

    /**
     * Returns the latest recorded request starting with path, or null when there is none.
     */
    private String lastRequest(String path) {
        String last = null;
        for (String request : SERVER.requests()) if (request.startsWith(path)) last = request;
        return last;
    }

    @Test
    public void aGuestPagesThroughTheTabsAndSearchesByName() {
        open();
        waitFor(() -> rows() == 10);
        View first = row(0);
        assertEquals("工业机器人焊接工作站", text(first, R.id.content_text));
        // Counts are part of the checkbox labels, e.g. 收藏 1 for one collect.
        assertEquals("收藏 1", text(first, R.id.cb_collect));
        assertEquals("点赞 1", text(first, R.id.cb_like));
        // Row 0 shows no delete button to a guest.
        assertEquals(View.GONE, first.findViewById(R.id.tv_delete).getVisibility());
        // A guest's list request sends userid with an empty value. The pattern needs userid=
        // preceded by a brace or space and followed by a comma or closing brace, as in
        // "{pageNum=1, userid=}".
        assertTrue(lastRequest("/radar/sjq/list").matches(".*[{ ]userid=[,}].*"));

        list().scrollBy(0, 100000);
        // Scrolling past the end asks for the next page; once there are no more, the footer reads
        // 暂时没有更新了！.
        waitFor(() -> rows() > 10 && shows("暂时没有更新了！"));

        ((TabLayout) activity.findViewById(R.id.tab_sjq)).getTabAt(2).select();
        // Tab 2 sends types=2 and gets a single row.
        waitFor(() -> tab().sectionNumber == 2 && rows() == 1);
        assertEquals("求购焊接机器人", text(row(0), R.id.content_text));
        assertTrue(lastRequest("/radar/sjq/list").contains("types=2"));

        search("机床");
        waitFor(() -> rows() == 0 && shows("暂无数据"));
        search("焊接");
        // The test expects the search for 焊接 to stay in force when the tab changes, so tab 0 shows
        // its 2 matches rather than a full page.
        waitFor(() -> rows() == 1);
        ((TabLayout) activity.findViewById(R.id.tab_sjq)).getTabAt(0).select();
        waitFor(() -> tab().sectionNumber == 0 && rows() == 2);
    }

    @Test
    public void aGuestIsAskedToLogInToCollectOrOpen() {
        open();
        waitFor(() -> rows() == 10);
        // Any request sent by the guest's tap would raise this count.
        int asked = SERVER.requests().size();
        row(0).findViewById(R.id.cb_collect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The guest's tap must leave the box unchecked and send nothing.
        assertFalse(((CheckBox) row(0).findViewById(R.id.cb_collect)).isChecked());
        assertEquals(asked, SERVER.requests().size());

        row(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aUserCollectsUncollectsAndLikesAndTheServerKeepsIt() {
        logIn("13800000001", "123456");
        open();
        waitFor(() -> rows() == 10);
        row(1).findViewById(R.id.cb_collect).performClick();
        // The count label changes only after the server's reply, so the check waits on it.
        waitFor(() -> "收藏 1".equals(text(row(1), R.id.cb_collect)));
        assertTrue(((CheckBox) row(1).findViewById(R.id.cb_collect)).isChecked());

        // A fresh activity reloads the list from the server, so a box that is still checked shows
        // the collect was stored there.
        open();
        waitFor(() -> rows() == 10);
        assertTrue(((CheckBox) row(1).findViewById(R.id.cb_collect)).isChecked());
        row(1).findViewById(R.id.cb_collect).performClick();
        waitFor(() -> "收藏 0".equals(text(row(1), R.id.cb_collect)));
        assertFalse(((CheckBox) row(1).findViewById(R.id.cb_collect)).isChecked());

        row(1).findViewById(R.id.cb_like).performClick();
        waitFor(() -> "点赞 1".equals(text(row(1), R.id.cb_like)));
        // After a like the box is disabled, so the like cannot be taken back from the list.
        assertFalse(row(1).findViewById(R.id.cb_like).isEnabled());
        assertTrue(lastRequest("/radar/sjq/like").contains("userid=u1001"));
    }

    @Test
    public void aUserWritesToThePosterSharesAndOpensAnOpportunity() {
        logIn("13800000001", "123456");
        open();
        waitFor(() -> rows() == 10);
        row(2).findViewById(R.id.tv_contact).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Row 2's poster gives no phone, so the dialog hides the phone line. Row 1's poster has
        // one, and its button starts a dial intent.
        assertEquals(View.GONE, dialog.findViewById(R.id.phone_ll).getVisibility());
        dialog.dismiss();

        row(1).findViewById(R.id.tv_contact).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.phone_ll).getVisibility());
        dialog.findViewById(R.id.btn_tophone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000102", dial.getDataString());
        dialog.findViewById(R.id.btn_contact).performClick();
        // Sending an empty text is stopped with the 请输入内容 toast and the dialog stays open.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.content_et)).setText("想了解价格");
        dialog.findViewById(R.id.btn_contact).performClick();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // On success the dialog closes. The request carries the text, the poster's id as linkid
        // and the opportunity id.
        assertFalse(dialog.isShowing());
        String sent = lastRequest("/radar/sjq/contact");
        assertTrue(sent.contains("content=想了解价格") && sent.contains("linkid=u1003") && sent.contains("id=s02"));

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The package is installed in the shadow package manager before lr_wx is tapped. The share
        // then arrives as ACTION_SEND with the detail URL at the end of its text.
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        row(1).findViewById(R.id.tv_share).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lr_wx).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("pages/radarShangjiDetail.html?flag=1&id=s02&userid=u1001"));

        row(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SJQDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen started from the row's intent shows the opportunity's extras.
        assertTrue(((TextView) Robolectric.buildActivity(SJQDetailActivity.class, detail).setup().get()
                .findViewById(R.id.tv_extras)).getText().toString().contains("数控机床整机"));
    }

    @Test
    public void aPosterDeletesTheirOwnOpportunityOnly() {
        logIn("13800000002", "654321");
        open();
        waitFor(() -> rows() == 10);
        // u1002 did not post row 0, so there is no delete button there. Searching 共建 narrows the
        // list to u1002's own post, which has one.
        assertEquals(View.GONE, row(0).findViewById(R.id.tv_delete).getVisibility());
        search("共建");
        waitFor(() -> rows() == 1);
        row(0).findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the success toast the list is empty, and the delete request carried the poster's
        // id.
        assertEquals(0, rows());
        assertTrue(lastRequest("/radar/sjq/delete").contains("userid=u1002"));
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() {
        open();
        waitFor(() -> rows() == 10);
        // StubServer.FAIL makes the next page fail, and the footer then reads 暂时搜不到数据~.
        SERVER.answer("/radar/sjq/list", StubServer.FAIL);
        list().scrollBy(0, 100000);
        waitFor(() -> shows("暂时搜不到数据~"));
        // After reset the server answers normally again. The retry asks for pageNum=2, so the
        // failed page did not advance the page number.
        SERVER.reset();
        list().scrollBy(0, 100000);
        waitFor(() -> rows() > 10);
        assertTrue(lastRequest("/radar/sjq/list").contains("pageNum=2"));
    }

    @Test
    public void aMessageTheServerRefusesIsNotReportedSent() {
        logIn("13800000001", "123456");
        open();
        waitFor(() -> rows() == 10);
        // A reply with result 0 counts as refused: the toast reads 发送失败 and the dialog stays open
        // so the text can be sent again.
        SERVER.answer("/radar/sjq/contact", "{\"result\":\"0\"}");
        row(1).findViewById(R.id.tv_contact).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.content_et)).setText("想了解价格");
        dialog.findViewById(R.id.btn_contact).performClick();
        waitFor(() -> "发送失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
    }
}
