/*
 * Tests the 实验室 tab of MainActivity: its lab grid, service cards, device and news lists, banner
 * and the "更多" links, against the stub server. labTab builds MainActivity, selects the tab by its
 * text, drains the main looper so the fragment is attached, and stores the LaboratoryFragment's
 * root view in lab, which every other helper reads. click pops the intent the activity started, or
 * null when a click started nothing, and tests replay those intents through
 * Robolectric.buildActivity to check the "更多" screens. Expected detail URLs are built by page from
 * ApiConstants so they follow the configured host and path.
 */
package cn.com.dordaza.tengyun.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;
import cn.com.dordaza.tengyun.activities.DetailWebView;
import cn.com.dordaza.tengyun.activities.LabNewsActivity;
import cn.com.dordaza.tengyun.activities.MainActivity;
import cn.com.dordaza.tengyun.activities.SecondGridActivity;
import cn.com.dordaza.tengyun.activities.SecondListActivity;
import cn.com.dordaza.tengyun.activities.SecondServiceActivity;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.view.SwipeRecyclerView;

public class LaboratoryFragmentTest extends ServerTest {

    /**
     * The userid the lab, device and 产经 detail URLs carry in these tests, none of which log in
     * first except the banner test; the 会展 and notice URLs carry an empty userid instead.
     */
    private static final String GUEST = "dc4db113ac0b6af4e9a0088dca2d431b";
    private MainActivity main;
    private View lab;

    /** Opens MainActivity on its 实验室 tab. */
    private void labTab() {
        main = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.tab_main);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // getText returns a CharSequence, hence contentEquals; the loop keeps going after a
            // match, so a second tab with this text would be the one left selected.
            if ("实验室".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        // Selecting the tab posts the fragment change, so the looper is drained before the
        // fragment manager is searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LaboratoryFragment) lab = fragment.getView();
        }
    }

    /** The list once it shows count rows, laid out. */
    private RecyclerView list(int id, int count) {
        RecyclerView list = lab.findViewById(id);
        waitFor(() -> list.getAdapter().getItemCount() == count);
        list.measure(0, 0);
        // A 3000-pixel-tall layout lets every row bind, since row looks holders up by adapter
        // position and gets null for unbound ones.
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    /** The "更多" screen a tap on the tab opened, once its list shows count rows. */
    private static RecyclerView list(Activity more, int count) {
        RecyclerView list = ((SwipeRecyclerView) more.findViewById(R.id.swipeRecyclerView)).getRecyclerView();
        // Waits for laid-out children as well as the count so row can find bound holders right
        // away.
        waitFor(() -> list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private Intent click(View view) {
        view.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static String page(String name) {
        return ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + name;
    }

    @Test
    public void labGridShowsEightLabsAndOpensOne() {
        labTab();
        // The tab's grid holds eight labs; labsMoreShowsTheLabPastTheEighthAndOpensIt checks the
        // ninth appears only on the "更多" screen.
        RecyclerView labs = list(R.id.lab_recyclerView_1, 8);
        assertEquals("环境监测实验室", text(labs, 1, R.id.textView17));
        Intent intent = click(row(labs, 1));
        assertEquals(DetailWebView.class.getName(), intent.getComponent().getClassName());
        assertEquals(page("laboratoryDetail.html?id=l2&userid=" + GUEST), intent.getStringExtra("url"));
    }

    @Test
    public void serviceCardsOpenTheServiceScreen() {
        labTab();
        RecyclerView services = list(R.id.lab_recyclerView_2, 4);
        Intent intent = click(row(services, 1));
        assertEquals(SecondServiceActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("type"));
        assertEquals("s2", intent.getStringExtra("id"));
        assertEquals("仪器共享", intent.getStringExtra("title"));

        // The service screen is built from the intent the card started and is checked to show the
        // card's title both in its view and as its title.
        SecondServiceActivity service = Robolectric.buildActivity(SecondServiceActivity.class, intent).setup().get();
        TextView name = service.findViewById(R.id.tv_service_name);
        waitFor(() -> "仪器共享".contentEquals(name.getText()));
        assertEquals("仪器共享", service.getTitle().toString());
    }

    @Test
    public void labsMoreShowsTheLabPastTheEighthAndOpensIt() {
        labTab();
        Activity more = Robolectric.buildActivity(SecondGridActivity.class, click(lab.findViewById(R.id.more_lab))).setup().get();
        RecyclerView labs = list(more, 9);
        assertEquals("机械性能实验室", text(labs, 8, R.id.textView17));
        row(labs, 8).performClick();
        assertEquals(page("laboratoryDetail.html?id=l9&userid=" + GUEST), shadowOf(more).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void servicesMoreOnAPhoneScreenShowsTheServicesPastItsFirstPage() {
        labTab();
        Activity more = Robolectric.buildActivity(SecondGridActivity.class, click(lab.findViewById(R.id.more_anli0))).setup().get();
        RecyclerView services = list(more, 12);
        assertEquals("能效评估", text(services, 11, R.id.textView17));
    }

    @Test
    public void devicesMoreListsTheDevicePastTheThirdAndOpensIt() {
        labTab();
        Activity more = Robolectric.buildActivity(SecondListActivity.class, click(lab.findViewById(R.id.more_anli2))).setup().get();
        // The tab lists three devices, while the "更多" screen lists four; the fourth is checked for
        // price and detail URL.
        RecyclerView devices = list(more, 4);
        assertEquals("100元/小时", text(devices, 3, R.id.price));
        row(devices, 3).performClick();
        assertEquals(page("deviceDetail.html?id=d4&userid=" + GUEST), shadowOf(more).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void newsMorePagesPastTheFirstTenOfTheSelectedTab() {
        labTab();
        Activity more = Robolectric.buildActivity(LabNewsActivity.class, click(lab.findViewById(R.id.zixun_more))).setup().get();
        RecyclerView news = list(more, 10);
        // Scrolling past the tenth row loads the next page, giving eleven rows.
        news.scrollBy(0, 100000);
        waitFor(() -> news.getAdapter().getItemCount() == 11);
        // The eleventh row may be off screen after the load, so it is scrolled in and polled for
        // before its text is read.
        news.scrollToPosition(10);
        waitFor(() -> news.findViewHolderForAdapterPosition(10) != null);
        assertEquals("实验室共享平台用户破万", text(news, 10, R.id.content));
        row(news, 10).performClick();
        // News detail URLs carry the tab's type name and pageFrom=1 after the user id.
        assertEquals(page("chanyeDetail.html?id=n11&userid=" + GUEST + "&type=产经&pageFrom=1"), shadowOf(more).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void devicesShowPriceAndWebImageOnlyAndOpenTheirPage() {
        labTab();
        RecyclerView devices = list(R.id.lab_recyclerView_4, 3);
        assertEquals("300元/小时", text(devices, 0, R.id.price));
        assertEquals("2024-05-10", text(devices, 0, R.id.sub_content));
        assertEquals(View.VISIBLE, row(devices, 0).findViewById(R.id.img).getVisibility());
        // Row 0 shows its image while row 1 hides it.
        assertEquals(View.GONE, row(devices, 1).findViewById(R.id.img).getVisibility());
        assertEquals(page("deviceDetail.html?id=d1&userid=" + GUEST), click(row(devices, 0)).getStringExtra("url"));
    }

    @Test
    public void newsTabsShowTheirTypeAndOpenItsPage() {
        labTab();
        RecyclerView news = list(R.id.lab_recyclerView_5, 3);
        assertEquals("2024-05-10", text(news, 0, R.id.sub_content));
        assertEquals(View.GONE, row(news, 1).findViewById(R.id.img).getVisibility());
        assertEquals(page("chanyeDetail.html?id=n1&userid=" + GUEST + "&type=产经&pageFrom=1"), click(row(news, 0)).getStringExtra("url"));

        // Switching to the third news tab reloads the same list with that tab's two rows; the
        // second row's date text is empty.
        lab.findViewById(R.id.zixun_3).performClick();
        news = list(R.id.lab_recyclerView_5, 2);
        assertEquals("2024-06-18", text(news, 0, R.id.sub_content));
        assertEquals("", text(news, 1, R.id.sub_content));
        assertEquals(page("huizhanDetail.html?id=h1&userid=&type=会展&pageFrom=1"), click(row(news, 0)).getStringExtra("url"));
        // The news "更多" link follows the selected tab, carrying type 3 after the switch.
        assertEquals(3, click(lab.findViewById(R.id.zixun_more)).getIntExtra("type", 0));

        // The second news tab opens notice pages, whose URL has no type or pageFrom part.
        lab.findViewById(R.id.zixun_2).performClick();
        news = list(R.id.lab_recyclerView_5, 1);
        assertEquals(page("noticeDetails.html?id=g1&userid="), click(row(news, 0)).getStringExtra("url"));
    }

    @Test
    public void moreLinksOpenTheirScreenWithTheirType() {
        labTab();
        // ids, screens and types are read together by index and must stay the same length and
        // order.
        int[] ids = {R.id.more_lab, R.id.more_anli0, R.id.more_anli, R.id.more_anli2, R.id.more_anli3, R.id.zixun_more};
        Class<?>[] screens = {SecondGridActivity.class, SecondGridActivity.class, SecondGridActivity.class,
                SecondListActivity.class, SecondGridActivity.class, LabNewsActivity.class};
        int[] types = {1, 2, 3, 4, 5, 1};
        for (int i = 0; i < ids.length; i++) {
            Intent intent = click(lab.findViewById(ids[i]));
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals(types[i], intent.getIntExtra("type", 0));
        }
    }

    private ViewPager bannerPages(int count) {
        ViewPager pages = (ViewPager) ((ViewGroup) lab.findViewById(R.id.lab_banner)).getChildAt(0);
        // Polls until the pager's adapter holds the expected page count, then lays it out so its
        // pages exist as children to click.
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == count);
        pages.measure(0, 0);
        pages.layout(0, 0, 1000, 400);
        return pages;
    }

    @Test
    public void bannerShowsTheGardensPicturesOrTheBundledOnes() {
        labTab();
        bannerPages(3);
        // A guest sees three bundled pictures, and clicking one starts no activity, so click
        // returns null.
        assertNull(click(bannerPages(3).getChildAt(0)));

        logIn("13800000001", "123456");
        // After logging in, a fresh tab loads the garden's two pictures: the first opens its link
        // with ACTION_VIEW, the second has none and starts nothing.
        labTab();
        ViewPager pages = bannerPages(2);
        Intent intent = click(pages.getChildAt(0));
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://localhost:1/open-day", intent.getDataString());
        assertNull(click(pages.getChildAt(1)));
    }
}
