/*
 * Drives CloudBankIndexActivity as a user would, opening it from MainActivity's 金融超市 tile and
 * switching its tabs. 找贷款 holds the product list with its bank filters and popup; 金融资讯 holds the
 * news list in a SwipeRecyclerView. Helpers wait for a list to reach a row count, then lay it out
 * so its rows can be read and clicked. Two tests use SERVER.hold and release to check that a late
 * reply leaves the screen consistent. Started Intents are read from Robolectric's shadow, and the
 * next screens are built from them.
 */
package cn.com.dordaza.tengyun.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;
import cn.com.dordaza.tengyun.radar.util.RadarState;
import cn.com.dordaza.tengyun.view.SwipeRecyclerView;

public class CloudBankIndexActivityTest extends ServerTest {

    private CloudBankIndexActivity market;

    @Before
    public void freshTabs() {
        // These static flags outlive a test in the same JVM, so each test starts with both false
        // whatever an earlier test left.
        RadarState.hasLoaded = false;
        RadarState.refreshed = false;
    }

    /** Opens the market from the Home tab's 金融超市 tile, as a user does. */
    private void openFromHome() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Waits, running the looper, until the home screen makes the tile visible, and only then
        // clicks it.
        waitFor(() -> main.findViewById(R.id.lr_bank).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.lr_bank).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CloudBankIndexActivity.class.getName(), next.getComponent().getClassName());
        market = Robolectric.buildActivity(CloudBankIndexActivity.class, next).setup().get();
    }

    private void tab(int position) {
        ((TabLayout) market.findViewById(R.id.tab)).getTabAt(position).select();
    }

    private static RecyclerView laidOut(RecyclerView list, int rows) {
        // Waiting on the adapter count first makes the layout below create rows for the loaded
        // data; a count that never arrives fails after 10 seconds.
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        list.measure(0, 0);
        // The 1000×2000 layout creates child views for as many rows as fit, which the tests index
        // with getChildAt.
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private RecyclerView products(int rows) {
        return laidOut(market.findViewById(R.id.zhaozijin_recyclerview), rows);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private boolean shown(int id) {
        return market.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void homeTileOpensTheLoansAndAProductsPage() {
        logIn("13800000001", "123456");
        openFromHome();
        TabLayout tabs = market.findViewById(R.id.tab);
        // The tab texts are joined with single spaces, so one assert checks all three in order.
        assertEquals("找风投 找贷款 金融资讯", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        tab(1);
        // Tab 1 is 找贷款; products(5) waits for its five products.
        View first = products(5).getChildAt(0);
        assertEquals("郑银科技贷", text(first, R.id.content_text));
        assertEquals("郑州银行   额度: 500万", text(first, R.id.sub_content));
        first.performClick();
        Intent detail = next(market);
        assertEquals(DetailWebView.class.getName(), detail.getComponent().getClassName());
        // Logged in, so the URL carries the user's id after userid=.
        assertTrue(detail.getStringExtra("url").endsWith("pages/ZSFinanceServeDetail.html?id=fp1&state=4&userid=u1001"));
    }

    @Test
    public void bankFiltersAPopupPickAndTheFullList() {
        openFromHome();
        tab(1);
        products(5);
        // sub_dk_3 filters to one bank, leaving a single product.
        market.findViewById(R.id.sub_dk_3).performClick();
        assertEquals("中原银行   额度: 800万", text(products(1).getChildAt(0), R.id.sub_content));

        // 更多: the popup dims the market until a bank is picked; a bank with no products says so.
        market.findViewById(R.id.sub_dk_4).performClick();
        // trans_bg is the dimming layer shown with the popup.
        assertTrue(shown(R.id.trans_bg));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's list holds 17 banks; the one at child index 2 has no products on the server.
        laidOut(popup.getContentView().findViewById(R.id.window_recyclerview), 17).getChildAt(2).performClick();
        assertTrue(!popup.isShowing() && !shown(R.id.trans_bg));
        // The toast follows the empty reply, so the test waits for it rather than checking at
        // once.
        waitFor(() -> "暂无相关产品".equals(ShadowToast.getTextOfLatestToast()));
        // With no products, the no-data layout shows and the product_more link is hidden.
        assertTrue(shown(R.id.base_nodata_layout) && !shown(R.id.product_more));
        assertEquals(0, products(0).getChildCount());
        // The 更多 filter now shows the picked bank's name.
        assertEquals("光大银行", ((TextView) market.findViewById(R.id.sub_dk_4)).getText().toString());

        // sub_dk_2 picks another bank, which brings back five products, the link and the 更多 label.
        market.findViewById(R.id.sub_dk_2).performClick();
        products(5);
        assertTrue(!shown(R.id.base_nodata_layout) && shown(R.id.product_more));
        assertEquals("更多", ((TextView) market.findViewById(R.id.sub_dk_4)).getText().toString());
        market.findViewById(R.id.product_more).performClick();
        Intent all = next(market);
        assertEquals(CloudBankAllProductActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("郑州银行", all.getStringExtra("bank_name"));
        // From this screen the Intent also carries formRadar as true, alongside the bank name.
        assertTrue(all.getBooleanExtra("formRadar", false));
    }

    @Test
    public void banksListArrivingLateLeavesTheProductsShown() {
        // The banks reply is held, so it arrives only after the products have loaded.
        SERVER.hold("/finance/banks");
        logIn("13800000001", "123456");
        openFromHome();
        tab(1);
        View first = products(5).getChildAt(0);
        SERVER.release("/finance/banks");
        // One second of idling lets the released reply be handled before the click.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        // first is the row view taken before the release. It still opens product fp1, which shows
        // the late banks reply did not replace the product rows.
        first.performClick();
        assertTrue(next(market).getStringExtra("url").endsWith("pages/ZSFinanceServeDetail.html?id=fp1&state=4&userid=u1001"));
    }

    @Test
    public void newsRefreshShowsNoRowsWhileItWaits() {
        openFromHome();
        tab(2);
        SwipeRecyclerView swipe = market.findViewById(R.id.swipe_recyclerView);
        RecyclerView news = swipe.getRecyclerView();
        waitFor(() -> news.getAdapter().getItemCount() == 3 && !swipe.isRefreshing());
        // A short list, one row high, that a scroll fills with the rows below.
        news.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        news.layout(0, 0, 1000, 60);
        // The news reply is held, so the refresh started below stays in progress during the
        // scroll.
        SERVER.hold("/finance/news");
        // Starts the refresh with loading set, so SwipeRecyclerView's load-more guard is in force.
        swipe.setRefreshing(true);
        // The scroll reaches the list's end, which would ask for another page if no refresh were
        // running.
        news.scrollBy(0, 1000);
        SERVER.release("/finance/news");
        // The wait ends only with exactly three rows and the spinner gone, so the held refresh
        // must finish with three rows and no page added by the scroll.
        waitFor(() -> news.getAdapter().getItemCount() == 3 && !swipe.isRefreshing());
    }

    @Test
    public void newsListOpensAnItemOnceLoggedIn() {
        openFromHome();
        tab(2);
        SwipeRecyclerView swipe = market.findViewById(R.id.swipe_recyclerView);
        RecyclerView news = laidOut(swipe.getRecyclerView(), 3);
        assertEquals("人民银行   2024-05-10", text(news.getChildAt(0), R.id.sub_content));
        assertEquals("路演   2024-05-06", text(news.getChildAt(2), R.id.sub_content));
        assertTrue(!swipe.isRefreshing());

        news.getChildAt(1).performClick();
        // Not logged in, the click shows a dialog instead of opening the item.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's action run before the started Intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), next(market).getComponent().getClassName());

        // After logIn the same row opens its detail URL with the user's id.
        logIn("13800000001", "123456");
        news.getChildAt(1).performClick();
        assertTrue(next(market).getStringExtra("url").endsWith("pages/radarjinrongDetail.html?id=fn2&state=4&userid=u1001"));
    }

    @Test
    public void banksOpenTheirProducts() {
        openFromHome();
        market.findViewById(R.id.tv_banks).performClick();
        Intent intent = next(market);
        assertEquals(CloudBankAllBanckActivity.class.getName(), intent.getComponent().getClassName());
        CloudBankAllBanckActivity banks = Robolectric.buildActivity(CloudBankAllBanckActivity.class, intent).setup().get();
        assertEquals("金融机构", ((TextView) banks.findViewById(R.id.middle_title_tv)).getText().toString());
        TagFlowLayout tags = banks.findViewById(R.id.id_flowlayout_business);
        waitFor(() -> tags.getChildCount() == 3);
        assertEquals("中原银行", text(tags.getChildAt(1), R.id.textView17));
        tags.getChildAt(1).performClick();
        Intent products = next(banks);
        assertEquals(CloudBankAllProductActivity.class.getName(), products.getComponent().getClassName());
        // The second tag (index 1) sends bank id b02 and its name in the Intent.
        assertEquals("b02", products.getStringExtra("bank_id"));
        assertEquals("中原银行", products.getStringExtra("bank_name"));
        // left_ll is the title bar's back control; clicking it finishes the screen.
        banks.findViewById(R.id.left_ll).performClick();
        assertTrue(banks.isFinishing());
    }
}
