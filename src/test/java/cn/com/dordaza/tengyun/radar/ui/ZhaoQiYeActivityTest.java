/*
 * Exercises ZhaoQiYeActivity, a list screen whose "type" extra picks its content. Type 1 lists
 * talents from /radar/talents with field and level filters, type 2 lists achievements with
 * industry and stage filters, and type 3 sends no request and shows the empty view. open() builds
 * the activity and keeps it in the activity field; list(), rows() and cell() read its
 * con_RecyclerView through the adapter, so rows need not be laid out. A guest sends user_id=1234
 * and is asked to log in before a resume opens, while an achievement opens with an empty userid.
 */
package cn.com.dordaza.tengyun.radar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;
import cn.com.dordaza.tengyun.activities.DetailWebView;
import cn.com.dordaza.tengyun.activities.LoginActivity;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import stubserver.StubServer;

public class ZhaoQiYeActivityTest extends ServerTest {

    private ZhaoQiYeActivity activity;

    private ZhaoQiYeActivity open(int type) {
        activity = Robolectric.buildActivity(ZhaoQiYeActivity.class, new Intent().putExtra("type", type)).setup().get();
        return activity;
    }

    private RecyclerView list() {
        return activity.con_RecyclerView.getRecyclerView();
    }

    private int rows() {
        return list().getAdapter().getItemCount();
    }

    /** A row of the list (or of a popup's grid), bound afresh. */
    private static View cell(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is created with the item's own view type, so rows with different layouts get
        // matching holders; the same helper also binds cells of a popup's grid.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens a filter row's popup and picks its entry at this position. */
    private void pick(int row, PopupWindow popup, int position) {
        activity.findViewById(row).performClick();
        assertTrue(popup.isShowing());
        // The cell is bound apart from the popup's own children, so this click relies on the
        // listener being set during binding; the popup must still close.
        cell(popup.getContentView().findViewById(R.id.window_recyclerview), position).performClick();
        assertFalse(popup.isShowing());
    }

    /** Whether the screen shows this text. */
    private boolean shows(String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.stream().anyMatch(View::isShown);
    }

    @Test
    public void talentsPageInAndOpenTheirResumeForAUser() {
        logIn("13800000001", "123456");
        open(1);
        assertEquals("高层次人才库", text(activity.getWindow().getDecorView(), R.id.title));
        // Type 1 hides the industry filter, shuaixuan_1.
        assertEquals(View.GONE, activity.findViewById(R.id.shuaixuan_1).getVisibility());
        waitFor(() -> rows() == 10);
        assertEquals("张明", text(cell(list(), 0), R.id.content_text));
        assertEquals("职称: 正高", text(cell(list(), 0), R.id.sub_content));
        // A row with no title shows the prefix followed by a placeholder.
        assertEquals("职称: 暂无", text(cell(list(), 3), R.id.sub_content));

        list().scrollBy(0, 100000);
        // The second page adds 2 rows, for 12 in all, and is requested with skip=1.
        waitFor(() -> rows() == 12 && shows("已经全部加载完毕！"));
        assertTrue(SERVER.requests().stream().anyMatch(r -> r.startsWith("/radar/talents") && r.contains("skip=1") && r.contains("user_id=u1001")));

        cell(list(), 11).findViewById(R.id.base).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailWebView.class.getName(), detail.getComponent().getClassName());
        assertEquals(ApiConstants.SERVER_HOST + "pages/ZCResumeDetail.html?id=t12&state=4&userid=u1001", detail.getStringExtra("url"));
    }

    @Test
    public void aGuestIsAskedToLogInBeforeAResume() {
        open(1);
        waitFor(() -> rows() == 10);
        assertTrue(SERVER.requests().stream().anyMatch(r -> r.startsWith("/radar/talents") && r.contains("user_id=1234")));
        cell(list(), 0).findViewById(R.id.base).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void talentFiltersNarrowTheListAndNoMatchShowsTheEmptyView() {
        open(1);
        waitFor(() -> rows() == 10);
        // Level position 2 sets the more_rb label and narrows the list to 4 rows.
        pick(R.id.shuaixuan_3, activity.talentLevelPopup, 2);
        assertEquals("正高", text(activity.getWindow().getDecorView(), R.id.more_rb));
        waitFor(() -> rows() == 4);
        assertEquals("何磊", text(cell(list(), 3), R.id.content_text));

        // Field position 7, with the level still set, matches nothing, so the empty view appears.
        pick(R.id.shuaixuan_2, activity.talentFieldPopup, 7);
        assertEquals("儿科", text(activity.getWindow().getDecorView(), R.id.diqu_rb));
        waitFor(() -> rows() == 0 && shows("暂无数据"));

        pick(R.id.shuaixuan_3, activity.talentLevelPopup, 0);
        pick(R.id.shuaixuan_2, activity.talentFieldPopup, 1);
        // Level position 0 clears that filter and restores its default label. Field 1 alone then
        // leaves 3 rows and hides the empty view.
        assertEquals("职称", text(activity.getWindow().getDecorView(), R.id.more_rb));
        waitFor(() -> rows() == 3 && !shows("暂无数据"));
    }

    @Test
    public void achievementsFilterByIndustryAndStageAndOpenWithoutLogin() {
        open(2);
        assertEquals("技术成果库", text(activity.getWindow().getDecorView(), R.id.title));
        // Type 2 hides the field filter, shuaixuan_2, instead.
        assertEquals(View.GONE, activity.findViewById(R.id.shuaixuan_2).getVisibility());
        waitFor(() -> rows() == 6);
        View first = cell(list(), 0);
        assertEquals("秸秆生物质清洁燃料技术", text(first, R.id.tv_achievement_name));
        assertEquals("所属行业: 能源", text(first, R.id.tv_achievement_industry));
        assertEquals("项目阶段: 成熟", text(first, R.id.tv_achievement_stage));

        // Industry position 13 leaves one achievement.
        pick(R.id.shuaixuan_1, activity.talentIndustryPopup, 13);
        assertEquals("IT", text(activity.getWindow().getDecorView(), R.id.hangye_rb));
        waitFor(() -> rows() == 1);
        pick(R.id.shuaixuan_3, activity.talentLevelPopup, 2);
        // Checking the latest request for projectstage ensures the stage filter's own request
        // produced the one row, not the earlier industry request.
        waitFor(() -> rows() == 1 && SERVER.requests().get(SERVER.requests().size() - 1).contains("projectstage=研制"));
        cell(list(), 0).performClick();
        // With no login, the userid parameter is left empty.
        assertEquals(ApiConstants.SERVER_HOST + "pages/ZCChengguo.html?id=a05&state=4&userid=", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void anotherTypeHasNoListToAskForAndShowsTheEmptyView() {
        open(3);
        // Type 3 makes no list request; it shows a toast and the empty view.
        waitFor(() -> "暂时没有数据".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shows("暂无数据"));
    }

    @Test
    public void searchOpensWithTheTypeAndBackCloses() {
        open(2);
        activity.findViewById(R.id.search_layout).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchSingleActivity.class.getName(), search.getComponent().getClassName());
        // The search page receives the same type number the list was opened with.
        assertEquals(2, search.getIntExtra("type", 0));
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedLoadMoreKeepsTheRowsAndAsksForThatPageAgain() {
        open(1);
        waitFor(() -> rows() == 10);
        // From here on, replies on the talents path fail, so the load-more fails while the 10
        // loaded rows stay and no empty view appears.
        SERVER.answer("/radar/talents", StubServer.FAIL);
        list().scrollBy(0, 100000);
        waitFor(() -> "暂时没有数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, rows());
        assertFalse(shows("暂无数据"));
        // After the reset the server answers normally. Scrolling up a little and then down again
        // starts a new load-more.
        SERVER.reset();
        list().scrollBy(0, -100);
        list().scrollBy(0, 100000);
        waitFor(() -> rows() == 12 && shows("已经全部加载完毕！"));
        // No skip=2 request means the failed page was asked for again with skip=1, not skipped
        // over.
        assertTrue(SERVER.requests().stream().noneMatch(r -> r.startsWith("/radar/talents") && r.contains("skip=2")));
    }
}
