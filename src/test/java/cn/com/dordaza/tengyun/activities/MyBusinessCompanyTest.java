/*
 * Tests the followed-company screen. Companies are picked from the recommended tags into the
 * selected tags and saved; the tests also cover searching and paging the recommendations, the
 * limit of five picks, and the type sent for each company. The helpers read the screen field,
 * which openFromMineTab or the test itself must set first. The tests share the server's user data,
 * so the first test unfollows what it saved to leave the user unchanged.
 */
package cn.com.dordaza.tengyun.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;

public class MyBusinessCompanyTest extends ServerTest {

    /**
     * The screen under test. It must be set before recommended, selected, search or save is
     * called.
     */
    private MyBusinessCompany screen;

    /** 我的企业 as the Mine tab opens it. */
    private void openFromMineTab() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.tab_main);
        // The last tab is the Mine tab. Idling the main looper lets its page show before
        // cl_mybusiness is looked up.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.cl_mybusiness).performClick();
        screen = Robolectric.buildActivity(MyBusinessCompany.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The screen counts as ready once the recommended layout holds at least one tag.
        waitFor(() -> recommended().getChildCount() > 0);
    }

    private ViewGroup recommended() {
        return screen.findViewById(R.id.id_flowlayout_type);
    }

    private ViewGroup selected() {
        return screen.findViewById(R.id.id_flowlayout_select_type);
    }

    private static String name(ViewGroup tags, int i) {
        // Each tag's name is in its TV_RVhorLinear_title_Id_text child.
        return ((TextView) tags.getChildAt(i).findViewById(R.id.TV_RVhorLinear_title_Id_text)).getText().toString();
    }

    private void search(String text) {
        EditText field = screen.findViewById(R.id.et_industry);
        field.setText(text);
        // Sending the IME action starts the search, as pressing send on the keyboard does.
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    private void save() {
        SERVER.requests().clear();
        ShadowToast.reset();
        screen.findViewById(R.id.bnt_submit).performClick();
        // Clearing requests and toasts first means the toast waited for, and any request checked,
        // come from this save.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void followedCompaniesAreChosenFromTheRecommendedAndSaved() {
        logIn("13800000004", "444444");
        openFromMineTab();
        // tv_nodata is shown while the user follows no company.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_nodata).getVisibility());
        assertEquals("腾云科技有限公司", name(recommended(), 0));
        recommended().getChildAt(0).performClick();
        // Tapping a recommended tag adds that company to the selected layout.
        assertEquals("腾云科技有限公司", name(selected(), 0));
        save();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        openFromMineTab();
        waitFor(() -> selected().getChildCount() == 1);
        assertEquals("腾云科技有限公司", name(selected(), 0));
        // On reopening, the saved company is selected and a different company heads the
        // recommendations.
        assertEquals("中原建设集团", name(recommended(), 0));
        // Unfollowing it again leaves the user as the other tests know them.
        selected().getChildAt(0).performClick();
        save();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchPagesThroughItsOwnResultsAndShowsWhenThereAreNone() {
        screen = Robolectric.setupActivity(MyBusinessCompany.class);
        waitFor(() -> recommended().getChildCount() == 5);
        search("有限公司");
        // Waits for both the request with the query and the new tags, because the request goes out
        // before the tags change.
        waitFor(() -> SERVER.requests().stream().anyMatch(r -> r.contains("q=有限公司")) && name(recommended(), 1).equals("豫北物流有限公司"));
        // cl_reflsh asks for the next set of results for the same query; here that set has three
        // companies.
        screen.findViewById(R.id.cl_reflsh).performClick();
        waitFor(() -> recommended().getChildCount() == 3);
        assertEquals("焦作新材料科技有限公司", name(recommended(), 2));

        search("无此企业");
        // A search with no results hides the recommended tags and shows tv_nocompany. The search
        // after it, which has results, brings them back.
        waitFor(() -> recommended().getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_nocompany).getVisibility());
        search("科技");
        waitFor(() -> recommended().getVisibility() == View.VISIBLE && recommended().getChildCount() == 3);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_nocompany).getVisibility());
    }

    @Test
    public void atMostFiveAreChosenAndTheirTypesStayInStepWhenOneIsPutBack() {
        screen = Robolectric.setupActivity(MyBusinessCompany.class);
        waitFor(() -> recommended().getChildCount() == 5);
        // Tapping index 0 five times picks five companies. After cl_reflsh, four new
        // recommendations are offered.
        for (int i = 0; i < 5; i++) recommended().getChildAt(0).performClick();
        screen.findViewById(R.id.cl_reflsh).performClick();
        waitFor(() -> recommended().getChildCount() == 4);
        recommended().getChildAt(0).performClick();
        assertEquals("已超过最大条目5条", ShadowToast.getTextOfLatestToast());
        // The sixth pick is refused with a toast, and the selection stays at five.
        assertEquals(5, selected().getChildCount());

        // Putting back the first four leaves only the fifth pick.
        for (int i = 0; i < 4; i++) selected().getChildAt(0).performClick();
        assertEquals("绿源环保科技有限公司", name(selected(), 0));
        save();
        // The saved request must pair bc05 with its own type 2, which shows the types were removed
        // in step with the ids.
        assertTrue(SERVER.requests().stream().anyMatch(r -> r.contains("followcompanyid=bc05") && r.contains("companytype=2")));
        // A guest's save is refused with the server's message, and the screen stays.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aCompanyWithoutATypeLeavesTheOthersTheirOwn() {
        // The first company has no type field. Saving only the second must still send bc05 with
        // type 2, not a type shifted from its neighbour.
        SERVER.answer("/company/recommend", "{\"result\":\"1\",\"companies\":[{\"_id\":\"bc10\",\"name\":\"无类型企业\"},"
                + "{\"_id\":\"bc05\",\"name\":\"绿源环保科技有限公司\",\"type\":[\"2\"]}]}");
        screen = Robolectric.setupActivity(MyBusinessCompany.class);
        waitFor(() -> recommended().getChildCount() == 2);
        recommended().getChildAt(1).performClick();
        save();
        assertTrue(SERVER.requests().stream().anyMatch(r -> r.contains("followcompanyid=bc05") && r.contains("companytype=2")));
    }
}
