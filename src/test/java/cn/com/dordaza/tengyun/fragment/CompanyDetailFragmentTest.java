/*
 * Drives ZhaoQiYeDetailActivity against the stub server for companies c01, c02 and c03, and checks
 * the intro toggle, the contact tabs and the detail tabs. open builds the activity and stores it
 * in the activity field, which fragment then searches. A test that opens a second company must
 * therefore point the field back before it looks up the first one's fragments. Rows are read
 * through laid-out view holders, so lookups come after the main looper has idled.
 */
package cn.com.dordaza.tengyun.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;
import cn.com.dordaza.tengyun.radar.ui.ZhaoQiYeDetailActivity;
import cn.com.dordaza.tengyun.radar.ui.ZhaoQiYeProductActivity;

/** One company's detail, as ZhaoQiYeDetailActivity loads it from the server and hosts its parts. */
public class CompanyDetailFragmentTest extends ServerTest {

    /**
     * The activity opened last; fragment searches this one only.
     */
    private ZhaoQiYeDetailActivity activity;

    private ZhaoQiYeDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhaoQiYeDetailActivity.class).putExtra("id", id);
        activity = Robolectric.buildActivity(ZhaoQiYeDetailActivity.class, intent).setup().get();
        // The intro view being found is taken as the sign that the detail has loaded; the idle
        // afterwards runs the work that load queued.
        waitFor(() -> activity.findViewById(R.id.company_detail) != null);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Several fragments of one class sit side by side, one per tab, so the match also needs the
     * section_number argument. Fails the test when none matches.
     */
    private <T extends Fragment> T fragment(Class<T> type, int section) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getArguments().getInt("section_number") == section) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + section);
    }

    /**
     * Joins the tab texts with single spaces, e.g. tabs 全部(1) and 手机(0) give "全部(1) 手机(0)".
     */
    private static String titles(TabLayout tabs) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.append(tabs.getTabAt(i).getText()).append(' ');
        return titles.toString().trim();
    }

    private static String text(RecyclerView list, int row, int id) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only rows
        // on screen can be read.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theIntroExpandsAndCollapses() {
        open("c01");
        assertEquals("腾云科技有限公司", activity.getTitle().toString());
        TextView intro = activity.findViewById(R.id.company_detail);
        assertTrue(intro.getText().toString().startsWith("腾云科技有限公司成立于2015年"));
        // The collapsed intro shows two lines; each tap on company_detail_more switches between 2
        // and 1000.
        assertEquals(2, intro.getMaxLines());
        activity.findViewById(R.id.company_detail_more).performClick();
        assertEquals(1000, intro.getMaxLines());
        activity.findViewById(R.id.company_detail_more).performClick();
        assertEquals(2, intro.getMaxLines());
    }

    @Test
    public void theContactTabsCountOnlyValidEntriesAndAPhoneDials() {
        open("c02");
        // c02 has one usable contact, a landline. Titles and lists count only valid entries, so 全部
        // shows 1 and the 邮箱 list (section 3) is empty.
        assertEquals("全部(1) 手机(0) 固话(1) 邮箱(0)", titles(activity.findViewById(R.id.tab2)));
        RecyclerView all = fragment(ContactFragment.class, 0).recyclerView;
        assertEquals(1, all.getAdapter().getItemCount());
        assertEquals(0, fragment(ContactFragment.class, 3).recyclerView.getAdapter().getItemCount());
        assertEquals("0371-65432100", text(all, 0, R.id.info_phone));
        // Tapping the row starts a dial intent carrying the number as a tel: URI, so nothing is
        // called directly.
        all.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0371-65432100", dial.getDataString());
    }

    @Test
    public void aDetailTabShowsThreeRowsAndItsMoreOpensAllOfThem() {
        open("c01");
        TabLayout tabs = activity.findViewById(R.id.tab_company);
        // Each title carries the category's full count, while the tab's own list shows at most
        // three rows.
        assertEquals("知识产权(2条) 中标项目(5条) 招聘(1条) 涉企文章(0条)", titles(tabs));
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        CompanyDetailListFragment bids = fragment(CompanyDetailListFragment.class, 1);
        assertEquals(3, bids.recyclerView.getAdapter().getItemCount());
        assertEquals("焦作市政务云平台运维服务项目中标公告", text(bids.recyclerView, 0, R.id.content_text));
        assertEquals("2023-11-02", text(bids.recyclerView, 0, R.id.sub_content));
        // The more row is visible because 5 exceeds the 3 shown. Its intent carries the tab
        // position as pos.
        assertEquals(View.VISIBLE, bids.moreLayout.getVisibility());
        bids.moreLayout.performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZhaoQiYeProductActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(1, more.getIntExtra("pos", -1));

        // Started with pos 1, the product page is titled 中标项目 and lists all five rows; row 3 is
        // one the detail tab did not show.
        ZhaoQiYeProductActivity product = Robolectric.buildActivity(ZhaoQiYeProductActivity.class, more).setup().get();
        assertEquals("中标项目", product.getTitle().toString());
        RecyclerView rows = product.findViewById(R.id.recycle_view);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals("温县企业上云服务补贴项目中标公告", text(rows, 3, R.id.content_text));
    }

    @Test
    public void anotherCompanysDetailLeavesTheFirstOnesTabsOpeningTheirOwnPages() {
        ZhaoQiYeDetailActivity first = open("c01");
        // Answers the detail request with c03's data, whose only filled category is jobs.
        SERVER.answer("/radar/company/detail", "{\"data\":{\"_id\":\"c03\",\"name\":\"豫北人才服务公司\",\"properties\":{\"简介\":\"人才服务。\"},"
                + "\"job\":{\"count\":1,\"data\":[{\"_id\":\"j09\",\"name\":\"招聘运维工程师\",\"properties\":{\"发布时间\":\"2024-01-05 00:00:00\",\"logo\":\"\"}}]}}}");
        assertEquals("招聘(1条) 知识产权(0条) 中标项目(0条) 涉企文章(0条)", titles(open("c03").findViewById(R.id.tab_company)));
        // open replaced the field with c03's activity, so it is set back before fragment searches.
        activity = first;
        ((TabLayout) first.findViewById(R.id.tab_company)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        CompanyDetailListFragment jobs = fragment(CompanyDetailListFragment.class, 2);
        assertEquals(1, jobs.recyclerView.getAdapter().getItemCount());
        // c01's job tab still shows c01's own job, not c03's, so opening a second company leaves
        // the first one's tabs untouched.
        assertEquals("Java开发工程师", text(jobs.recyclerView, 0, R.id.content_text));
    }

}
