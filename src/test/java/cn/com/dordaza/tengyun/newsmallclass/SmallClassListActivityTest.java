/*
 * Checks SmallClassListActivity, a teacher's article list: its rows, each row's operation buttons,
 * publishing, withdrawing, deleting, paging, and the order in which a delete and a list reload can
 * finish. The activity is either reached through openFromTheTile, which follows the intent
 * CloudZSReadEditActivity starts as it finishes, or built directly with a masteruserid extra.
 * rows() waits for the first page and lays the list out at 1000×900, so getChildAt and
 * findViewByPosition return real rows. operations, labels and operate then reach into each row's
 * nested recycle_operation list. SERVER.answer, hold and release script replies and delay them,
 * forcing the delete request and the list reload to finish in a chosen order.
 */
package cn.com.dordaza.tengyun.newsmallclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;
import cn.com.dordaza.tengyun.activities.CloudZSReadEditActivity;
import cn.com.dordaza.tengyun.newsmallclass.bean.SmallClassInfoBean;
import cn.com.dordaza.tengyun.smallclass.ZSSmallEditDetailActivity;
import stubserver.StubServer;

public class SmallClassListActivityTest extends ServerTest {

    private SmallClassListActivity activity;

    /** The list as the 私董会 layout's 发布 tile opens it for the user logged in. */
    private void openFromTheTile() {
        CloudZSReadEditActivity tile = Robolectric.setupActivity(CloudZSReadEditActivity.class);
        // The tile activity finishes during setup, and the intent it started is what opens the
        // list.
        assertTrue(tile.isFinishing());
        activity = Robolectric.buildActivity(SmallClassListActivity.class, shadowOf(tile).getNextStartedActivity()).setup().get();
    }

    /** The article rows, laid out in a screen's height, once the first page has come. */
    private RecyclerView rows() {
        RecyclerView rows = activity.findViewById(R.id.recycle_smallclass_list);
        // Without this wait, getChildAt could return null because no rows would exist yet.
        waitFor(() -> rows.isShown() && rows.getAdapter().getItemCount() > 0);
        // EXACTLY specs fix the size, so layout creates only the rows that fit in 900 px; rows
        // further down need a scroll first.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 900);
        return rows;
    }

    private String text(int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A row's operation buttons, right to left. */
    private static List<TextView> operations(View row) {
        RecyclerView buttons = row.findViewById(R.id.recycle_operation);
        List<TextView> found = new ArrayList<>();
        // findViewByPosition returns only laid-out views, so this relies on the outer layout
        // having laid out each row's nested button list too.
        for (int i = 0; i < buttons.getAdapter().getItemCount(); i++) found.add((TextView) buttons.getLayoutManager().findViewByPosition(i));
        return found;
    }

    private static List<String> labels(View row) {
        List<String> labels = new ArrayList<>();
        for (TextView button : operations(row)) labels.add(button.getText().toString());
        return labels;
    }

    private static void operate(View row, String label) {
        // A label that matches no button clicks nothing and raises no error, so a typo shows up
        // later as a timeout.
        for (TextView button : operations(row)) if (button.getText().toString().equals(label)) button.performClick();
    }

    @Test
    public void publishTileListsTheTeachersArticlesAndOpensTheEditor() {
        logIn("13800000003", "333333");
        openFromTheTile();
        // In the stub data, row 0 is published and row 1 is a draft.
        View published = rows().getChildAt(0), draft = rows().getChildAt(1);
        assertEquals("微课助手", text(R.id.tv_title));
        assertEquals("共有 10 条发布记录", text(R.id.tv_published_num));
        assertEquals("私董会年度复盘", text(published, R.id.tv_small_class_title));
        assertEquals("已发布", text(published, R.id.tv_permission));
        // The button set depends on the row's state: four buttons for a published row, three for a
        // draft.
        assertEquals(List.of("分享", "下架", "删除", "编辑"), labels(published));
        assertEquals("草稿", text(draft, R.id.tv_permission));
        assertEquals("加密", text(draft, R.id.tv_is_public));
        assertEquals("8888", text(draft, R.id.tv_num_of_key));
        assertEquals(List.of("发布", "编辑", "删除"), labels(draft));

        operate(published, "编辑");
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZSSmallEditDetailActivity.class.getName(), edit.getComponent().getClassName());
        // The three extras are joined into one string so a single assertion shows all of them;
        // editing sends type 2 with the row's id.
        assertEquals("mc1 2 u1003", edit.getStringExtra("id") + " " + edit.getStringExtra("type") + " " + edit.getStringExtra("masteruserid"));
        activity.findViewById(R.id.btn_add_smallclass).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        // Adding sends an empty id, so the joined string starts with a space, followed by type 1.
        assertEquals(" 1 u1003", add.getStringExtra("id") + " " + add.getStringExtra("type") + " " + add.getStringExtra("masteruserid"));
    }

    @Test
    public void scrollingDownLoadsTheLastPage() {
        logIn("13800000003", "333333");
        openFromTheTile();
        RecyclerView rows = rows();
        // Position 10 is the 11th item, which exists only after the second page arrives.
        rows.scrollToPosition(10);
        waitFor(() -> {
            View last = rows().getLayoutManager().findViewByPosition(10);
            // The null checks cover a row that isn't laid out yet, and a view at that position
            // that has no title view.
            return last != null && last.findViewById(R.id.tv_small_class_title) != null && text(last, R.id.tv_small_class_title).equals("客户成功体系");
        });
        assertEquals(11, rows.getAdapter().getItemCount());
        // The header keeps the same text while an 11th item loads, so it does not report the
        // number of loaded rows.
        assertEquals("共有 10 条发布记录", text(R.id.tv_published_num));
    }

    @Test
    public void draftIsPublishedAndAnArticleDeleted() {
        // Built directly for u1001, with no login.
        activity = Robolectric.buildActivity(SmallClassListActivity.class, new Intent().putExtra("masteruserid", "u1001")).setup().get();
        operate(rows().getChildAt(1), "发布");
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // After publishing, both the header count and row 1's status label update without a manual
        // reload.
        waitFor(() -> text(R.id.tv_published_num).equals("共有 2 条发布记录") && text(rows().getChildAt(1), R.id.tv_permission).equals("已发布"));

        operate(rows().getChildAt(0), "删除");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // android.R.id.message is the AlertDialog's message view.
        assertEquals("是否删除课程？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work that the positive button posted.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> rows().getAdapter().getItemCount() == 1);
        assertEquals("入驻企业服务指南", text(rows().getChildAt(0), R.id.tv_small_class_title));
        assertEquals("共有 1 条发布记录", text(R.id.tv_published_num));
        // Bound again and again, a row keeps the one spacing of its buttons.
        assertEquals(1, ((RecyclerView) rows().getChildAt(0).findViewById(R.id.recycle_operation)).getItemDecorationCount());
    }

    @Test
    public void deleteConfirmedWhileTheNextPageLoadsRemovesItsOwnRow() {
        logIn("13800000003", "333333");
        openFromTheTile();
        String second = text(rows().getChildAt(1), R.id.tv_small_class_title);
        // The delete is answered at once, while replies on the teacher-list path are held back, so
        // the page-2 request stays pending.
        SERVER.answer("/api//MicroClass/DeleteArcitle", "{\"status\":0}");
        SERVER.hold("/api//MicroClass/GetTeacherList");
        waitFor(() -> {
            // Scrolling sits inside the condition so it is repeated until a load-more request with
            // PageIndex=2 is recorded.
            rows().scrollToPosition(10);
            return SERVER.requests().stream().anyMatch(r -> r.startsWith("/api//MicroClass/GetTeacherList") && r.contains("PageIndex=2"));
        });
        rows().scrollToPosition(0);
        operate(rows().getChildAt(0), "删除");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows().getAdapter();
        // The count falling from 10 to 9 while page 2 is still held shows the delete was applied
        // first.
        waitFor(() -> adapter.getData().size() == 9);
        SERVER.release("/api//MicroClass/GetTeacherList");
        // Once page 2 is released, its one item brings the count back to 10. The first row is then
        // the former second row, so the tapped row itself was removed, not whatever row had
        // shifted into its place.
        waitFor(() -> adapter.getData().size() == 10);
        assertEquals(second, text(rows().getChildAt(0), R.id.tv_small_class_title));
    }

    /** A list reply of published articles, each titled by its id. */
    private static String page(String... ids) {
        // A comma is written only before entries after the first, by checking whether the builder
        // is still empty. For example, page("a", "b") gives two entries, each with its id as its
        // title, and ShowTotal 2.
        StringBuilder rows = new StringBuilder();
        for (String id : ids) {
            rows.append(rows.length() == 0 ? "" : ",").append("{\"id\":\"").append(id).append("\",\"title\":\"").append(id)
                    .append("\",\"newstype\":1,\"ispublic\":\"0\",\"image\":\"\"}");
        }
        return "{\"status\":0,\"ShowTotal\":" + ids.length + ",\"list\":[" + rows + "]}";
    }

    private static String titles(BaseQuickAdapter<?, ?> adapter) {
        StringBuilder titles = new StringBuilder();
        // Each data item is cast to SmallClassInfoBean, and the titles are joined with single
        // spaces, for example "n b".
        for (Object row : adapter.getData()) titles.append(((SmallClassInfoBean) row).getTitle()).append(' ');
        return titles.toString().trim();
    }

    @Test
    public void aDeleteThatCrossesARefreshRemovesTheTappedRow() {
        String path = "/api//MicroClass/GetTeacherList", delete = "/api//MicroClass/DeleteArcitle";
        // The first list holds a and b, and deletes succeed.
        SERVER.answer(path, page("a", "b"));
        SERVER.answer(delete, "{\"status\":0}");
        ActivityController<SmallClassListActivity> screen = Robolectric.buildActivity(SmallClassListActivity.class, new Intent().putExtra("masteruserid", "u1001")).setup();
        activity = screen.get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows().getAdapter();

        // Confirmed while the refresh on return waits, its reply comes after the refresh's.
        SERVER.answer(path, page("n", "a", "b"));
        SERVER.hold(path);
        SERVER.hold(delete);
        // Taking the activity through stop and restart makes it ask for the list again.
        screen.pause().stop().restart().start().resume();
        // Row 0 is still a when it is tapped, because the refresh reply is held.
        operate(rows().getChildAt(0), "删除");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The refresh is released first, giving n, a, b. Releasing the delete then removes a, not
        // the new row 0, which leaves "n b".
        SERVER.release(path);
        waitFor(() -> adapter.getData().size() == 3);
        SERVER.release(delete);
        waitFor(() -> adapter.getData().size() == 2);
        assertEquals("n b", titles(adapter));

        // Confirmed after a refresh came while the dialog showed, it deletes the row tapped.
        SERVER.answer(path, page("m", "n", "b"));
        SERVER.hold(path);
        screen.pause().stop().restart().start().resume();
        // Row 1 of n, b is b. The refresh reply, released next, shifts it to row 2 while the
        // dialog is still showing.
        operate(rows().getChildAt(1), "删除");
        SERVER.release(path);
        waitFor(() -> adapter.getData().size() == 3);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> adapter.getData().size() == 2);
        // Confirming after the refresh still removes b, leaving "m n", and the delete request
        // names id=b.
        assertEquals("m n", titles(adapter));
        assertTrue(SERVER.requests().stream().anyMatch(r -> r.startsWith(delete) && r.contains("id=b")));
    }

    @Test
    public void failedFirstPageEndsTheLoadingView() {
        // StubServer.FAIL makes the first list request fail.
        SERVER.answer("/api//MicroClass/GetTeacherList", StubServer.FAIL);
        activity = Robolectric.buildActivity(SmallClassListActivity.class, new Intent().putExtra("masteruserid", "u1001")).setup().get();
        waitFor(() -> "数据加载失败".equals(ShadowToast.getTextOfLatestToast()));
        ViewGroup states = activity.findViewById(R.id.multiStateView);
        // Any ProgressBar among multiStateView's children must be hidden once the failure toast
        // appears.
        for (int i = 0; i < states.getChildCount(); i++) {
            if (states.getChildAt(i) instanceof ProgressBar) assertFalse(states.getChildAt(i).isShown());
        }
    }

    @Test
    public void publishedArticleIsWithdrawnToADraft() {
        logIn("13800000003", "333333");
        openFromTheTile();
        // Withdrawing changes row 0's status to draft at once.
        operate(rows().getChildAt(0), "下架");
        waitFor(() -> "下架成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("草稿", text(rows().getChildAt(0), R.id.tv_permission));
        // Opening the list again reloads it from the server, which shows the change was kept and
        // the count fell from 10 to 9.
        openFromTheTile();
        assertEquals("草稿", text(rows().getChildAt(0), R.id.tv_permission));
        assertEquals("共有 9 条发布记录", text(R.id.tv_published_num));
        // Published again, as the other tests find it.
        operate(rows().getChildAt(0), "发布");
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unknownTeacherHearsTheServersMessage() {
        // Without logIn, the tile still opens the list, and the message the server returns appears
        // as a toast.
        openFromTheTile();
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
