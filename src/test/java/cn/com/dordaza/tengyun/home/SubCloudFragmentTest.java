/*
 * Tests SubCloudFragment at sections 1 to 8, each hosted in a fresh AppCompatActivity. Sections 1
 * and 8 are list feeds. Section 2 is the local feed, driven by location permission or the city
 * picker. Section 3 is the parks ticker with tiles, sections 4 and 5 filter through a bar, a
 * dialog and a popup, and sections 6 and 7 cover the image links. Static RadarState load flags and
 * StartupActivity.city are reset before each test, and the location system property is cleared
 * after it. cell binds an adapter row directly without layout, opened returns the page part of the
 * URL a click starts, and shows searches the visible view tree for an exact text.
 */
package cn.com.dordaza.tengyun.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;
import cn.com.dordaza.tengyun.activities.LoginActivity;
import cn.com.dordaza.tengyun.activities.StartupActivity;
import cn.com.dordaza.tengyun.radar.util.RadarState;
import cn.com.dordaza.tengyun.utils.PrefUtils;
import cn.com.dordaza.tengyun.view.SwipeRecyclerView;
import cn.com.dordaza.tengyun.viewmodel.LoadingViewModel;
import stubserver.StubServer;

public class SubCloudFragmentTest extends ServerTest {

    private static final String PAGES = "pages/";
    private AppCompatActivity host;

    @Before
    public void freshTabs() {
        // All eight per-tab load flags are static, so each is reset to make every section load as
        // if for the first time.
        RadarState.tab1Loaded = RadarState.tab2Loaded = RadarState.tab3Loaded = RadarState.tab4Loaded = false;
        RadarState.tab5Loaded = RadarState.tab6Loaded = RadarState.tab7Loaded = RadarState.tab8Loaded = false;
        // Clearing the city makes the local feed start without a known place unless a test sets
        // one.
        StartupActivity.city = null;
    }

    @After
    public void noDevicePlace() {
        // Clears the location property so a city set by one test cannot reach the next.
        System.clearProperty("baidu.location.city");
    }

    /**
     * Every call builds a new host and overwrites the host field. A test that calls tab more than
     * once then reads only from the latest screen.
     */
    private SubCloudFragment tab(int section) {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SubCloudFragment tab = SubCloudFragment.newInstance(section);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    private SwipeRecyclerView swipe() {
        return host.findViewById(R.id.swipe_recyclerView);
    }

    private int rows() {
        return swipe().getRecyclerView().getAdapter().getItemCount();
    }

    /** Row i of a list as its adapter draws it. */
    private static View cell(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    private View row(int i) {
        return cell(swipe().getRecyclerView(), i);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The detail page a click opens. */
    private String opened(View view) {
        view.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        return next.getStringExtra("url").substring(next.getStringExtra("url").indexOf(PAGES) + PAGES.length());
    }

    /** Whether some shown text on the screen reads so. */
    private static boolean shows(View view, String text) {
        if (!view.isShown()) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Whether the ticker holds the text (either of its two views). */
    private static boolean ticks(TextSwitcher ticker, String text) {
        return ((TextView) ticker.getChildAt(0)).getText().toString().equals(text) || ((TextView) ticker.getChildAt(1)).getText().toString().equals(text);
    }

    /**
     * Advances the main looper's clock by the given time, running delayed posts that fall due in
     * that window, such as the ticker's switch.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void recommendListPagesTheUsersRowsAndOpensTheirDetail() {
        logIn("13800000001", "123456");
        tab(1);
        waitFor(() -> rows() == 10);
        View first = row(0);
        assertEquals("2024年高新技术企业认定申报通知", text(first, R.id.content_text));
        assertEquals("政策资讯\u2002焦作市科技局\u20022024-05-10", text(first, R.id.sub_content));
        assertEquals("zhengCeDatail.html?id=p1&userid=u1001&type=政策&pageFrom=1", opened(first.findViewById(R.id.base_bank)));
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.more_img).getVisibility());
    }

    @Test
    public void aShortRecommendListIsShownWhole() {
        // A guest gets only two rows, so the footer shows at once and there is nothing more to
        // load.
        tab(1);
        waitFor(() -> rows() == 2);
        assertTrue(shows(swipe(), "已经全部加载完毕！"));
    }

    @Test
    public void withoutRecommendationsTheSmartFeedStandsInUntilRecommendationsCome() {
        logIn("13800000002", "654321");
        tab(1);
        waitFor(() -> rows() == 3);
        // The second user has no recommendations, so the feed asks smartRecommend with that user's
        // keywords. After the first user logs in, a refresh replaces these three rows with ten
        // recommendations.
        assertTrue(SERVER.requests().stream().anyMatch(r -> r.startsWith("/cloud/smartRecommend") && r.contains("keywords=[\"新能源\",\"智能制造\"]")));
        View viewed = row(2);
        assertEquals("焦作太极文化与康养产业博览会", text(viewed, R.id.content_text));
        assertEquals("huizhanDetail.html?id=e2&userid=u1002&type=会展&pageFrom=1", opened(viewed.findViewById(R.id.base_bank)));
        assertEquals("chanyeDetail.html?id=i1&userid=u1002&type=产经&pageFrom=1", opened(row(0).findViewById(R.id.base_bank)));
        logIn("13800000001", "123456");
        swipe().setRefreshing(true);
        waitFor(() -> rows() == 10);
        assertEquals("政策资讯\u2002焦作市科技局\u20022024-05-10", text(row(0), R.id.sub_content));
    }

    /** A stage of the stand-in feed that fails, or answers other than "1", ends the refresh with the empty view. */
    @Test
    public void aFailedFallbackStageEndsTheRefreshWithNoData() {
        logIn("13800000002", "654321");
        // Each pair names a fallback stage and its reply; null means a failed request
        // (StubServer.FAIL), anything else is the reply body. @Before runs only once per test, so
        // freshTabs is called by hand, and the server is reset between rounds so the second stage
        // meets default replies for every other endpoint.
        String[][] failures = {{"/cloud/hotWords", null}, {"/cloud/behavior", "{\"result\":\"0\"}"}};
        for (String[] failure : failures) {
            SERVER.answer(failure[0], failure[1] == null ? StubServer.FAIL : failure[1]);
            freshTabs();
            tab(1);
            // The wait needs both the failing stage's request and a finished refresh, so the empty
            // view is checked only after the stage has answered.
            waitFor(() -> SERVER.requests().stream().anyMatch(r -> r.startsWith(failure[0])) && !swipe().isRefreshing());
            assertTrue(shows(swipe(), "暂无数据"));
            SERVER.reset();
            SERVER.requests().clear();
        }
    }

    @Test
    public void exhibitionFeedShowsPlaceIndustryAndStartDate() {
        tab(8);
        waitFor(() -> rows() == 2);
        View first = row(0);
        assertEquals("【郑州市】2024中国（郑州）产业转移系列对接活动", text(first, R.id.content_text));
        // An exhibition's sub-line is industry, city and start date, and its title is prefixed
        // with the bracketed city.
        assertEquals("制造业\u2002郑州市\u20022024-06-18", text(first, R.id.sub_content));
        assertEquals("huizhanDetail.html?id=e1&userid=1234&type=会展&pageFrom=1", opened(first.findViewById(R.id.base_bank)));
        assertTrue(shows(swipe(), "已经全部加载完毕！"));
    }

    @Test
    public void parksTickerTilesAndMore() {
        tab(3);
        TextSwitcher ticker = host.findViewById(R.id.text_switcher);
        // The ticker starts on the first park, and the second park appears only after 3000 ms of
        // looper time.
        waitFor(() -> ticks(ticker, "焦作高新技术产业开发区"));
        assertFalse(ticks(ticker, "郑州航空港经济综合实验区"));
        idleFor(3000);
        assertTrue(ticks(ticker, "郑州航空港经济综合实验区"));
        waitFor(() -> rows() == 2);
        View first = row(0);
        assertEquals("焦作高新区生物医药园新签约5个项目", text(first, R.id.content_text));
        assertEquals("焦作高新区管委会", text(first, R.id.sub_type));
        // Clicking the third park tile reloads the list with that park's single row.
        cell(host.findViewById(R.id.yq_recyclerView), 2).performClick();
        waitFor(() -> rows() == 1 && text(row(0), R.id.content_text).equals("郑州国际陆港冷链物流园投用"));
        assertEquals("gardenMore.html", opened(host.findViewById(R.id.more_tv)));
    }

    @Test
    public void policyBarAndChooseDialogFilterTheList() {
        tab(4);
        waitFor(() -> rows() == 2);
        // A filter button reduces the list to one row and unchecks the first button; clicking the
        // first button brings back both rows.
        host.findViewById(R.id.rb_policy_3).performClick();
        waitFor(() -> rows() == 1 && text(row(0), R.id.content_text).equals("【国家】产业结构调整指导目录（2024年本）"));
        assertFalse(((RadioButton) host.findViewById(R.id.rb_policy_1)).isChecked());
        host.findViewById(R.id.rb_policy_1).performClick();
        waitFor(() -> rows() == 2);

        idleFor(400);
        host.findViewById(R.id.rb_policy_5).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // In the dialog, the first option is picked, then the left column and its fifth entry,
        // which reveals the city list. Its fifth city is chosen before confirming, and the
        // filtered list is checked afterwards.
        cell(dialog.findViewById(R.id.window_recyclerview2), 0).performClick();
        dialog.findViewById(R.id.left_ll).performClick();
        cell(dialog.findViewById(R.id.window_recyclerview), 4).performClick();
        RecyclerView cities = dialog.findViewById(R.id.window_recyclerview3);
        assertEquals(View.VISIBLE, cities.getVisibility());
        View city = cell(cities, 4);
        assertEquals("焦作市", ((TextView) city).getText().toString());
        city.performClick();
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> rows() == 1 && text(row(0), R.id.content_text).equals("【焦作市】2024年高新技术企业认定申报通知"));
    }

    @Test
    public void aFilterMatchingNothingShowsTheEmptyView() {
        tab(4);
        waitFor(() -> rows() == 2);
        // The fourth filter button leaves one row. Adding the dialog's first option on top of it
        // matches nothing, so the list ends at zero rows and shows the empty view.
        host.findViewById(R.id.rb_policy_4).performClick();
        waitFor(() -> rows() == 1);
        idleFor(400);
        host.findViewById(R.id.rb_policy_5).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        cell(dialog.findViewById(R.id.window_recyclerview2), 0).performClick();
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> rows() == 0);
        assertTrue(shows(swipe(), "暂无数据"));
    }

    @Test
    public void industryPopupFiltersTheFeed() {
        SubCloudFragment tab = tab(5);
        waitFor(() -> rows() == 3);
        idleFor(400);
        LoadingViewModel loading = new ViewModelProvider(host).get(LoadingViewModel.class);
        // The fab shows the industry popup and sets the shared loading flag to true. Picking the
        // fourth industry dismisses the popup, clears the flag and filters the feed to one row.
        host.findViewById(R.id.fab).performClick();
        assertTrue(tab.investPopup.isShowing());
        assertTrue(loading.getLoading().getValue());
        cell(tab.investPopup.getContentView().findViewById(R.id.window_recyclerview), 3).performClick();
        assertFalse(tab.investPopup.isShowing());
        assertFalse(loading.getLoading().getValue());
        waitFor(() -> rows() == 1 && text(row(0), R.id.content_text).equals("【焦作市】焦作新能源产业园二期开工"));
        assertEquals("chanyeDetail.html?id=i1&userid=1234&type=产经&pageFrom=1", opened(row(0).findViewById(R.id.base_bank)));
    }

    @Test
    public void subTabImagesAskAGuestToLogIn() {
        // For a guest, section 6's left image only prompts for login, and accepting the prompt
        // starts LoginActivity once the looper is idled. Section 7's left image opens its page
        // without a login, and after the login section 6 opens its own page directly.
        tab(6);
        host.findViewById(R.id.left_img).performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请先登录", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        tab(7);
        assertEquals("chuangtouTz.html", opened(host.findViewById(R.id.left_img)));
        logIn("13800000001", "123456");
        tab(6);
        assertEquals("kjzixunDingyue.html", opened(host.findViewById(R.id.right_img)));
    }

    @Test
    public void deviceLocationPicksTheLocalFeed() {
        // The location system property supplies the device city that the fragment reads once the
        // permissions are granted.
        System.setProperty("baidu.location.city", "焦作市");
        SubCloudFragment tab = tab(2);
        // Before the permission result, the feed shows ten rows and the place label shows the
        // no-location text. The test replies to the fragment's own request with request code 40
        // and grants every permission asked for.
        waitFor(() -> rows() == 10);
        assertEquals("暂无定位", ((TextView) host.findViewById(R.id.local_name)).getText().toString());
        String[] asked = shadowOf(host).getLastRequestedPermission().requestedPermissions;
        tab.onRequestPermissionsResult(40, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Once granted, the feed switches to six local rows, shows the city name and stores
        // AREA_CODE. Each local policy URL adds local=1.
        waitFor(() -> rows() == 6);
        assertEquals("焦作市", ((TextView) host.findViewById(R.id.local_name)).getText().toString());
        assertEquals("410800", PrefUtils.getString(host, "AREA_CODE"));
        View policy = row(0);
        assertEquals("【焦作市】2024年高新技术企业认定申报通知", text(policy, R.id.content_text));
        assertEquals("申报通知", text(policy, R.id.policy_type));
        assertEquals(View.VISIBLE, policy.findViewById(R.id.policy_type).getVisibility());
        assertEquals("zhengCeDatail.html?id=p1&userid=1234&type=政策&pageFrom=1&local=1", opened(policy.findViewById(R.id.base_bank)));
        assertEquals("创投", text(row(4), R.id.sub_type));
    }

    @Test
    public void cityPickerChangesTheLocalFeed() {
        // With the city already set, the local feed loads six rows at once with no permission
        // step.
        StartupActivity.city = "焦作市";
        tab(2);
        waitFor(() -> rows() == 6);
        host.findViewById(R.id.loacl_rl).performClick();
        Intent picker = shadowOf(host).getNextStartedActivity();
        // The picker receives the current city percent-encoded twice. The result is delivered with
        // request code 100 and the chosen city in callBackParameter, and that city then labels and
        // reloads the feed.
        assertTrue(picker.getStringExtra("url").endsWith("City_selection.html?selectCity=%25E7%2584%25A6%25E4%25BD%259C%25E5%25B8%2582"));
        shadowOf(host).receiveResult(picker, 100, new Intent().putExtra("callBackParameter", "郑州市"));
        waitFor(() -> rows() == 6 && text(row(0), R.id.content_text).equals("【郑州市】郑州市科技创新奖补资金发布"));
        assertEquals("郑州市", ((TextView) host.findViewById(R.id.local_name)).getText().toString());
    }
}
