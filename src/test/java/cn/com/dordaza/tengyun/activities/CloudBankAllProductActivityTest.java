/*
 * Follows one path through the finance screens: a bank tag on CloudBankAllBanckActivity starts
 * CloudBankAllProductActivity, which is built from the Intent that click started. The test checks
 * the title, the request sent to StubServer, two rows' texts, and that a product click opens
 * DetailWebView with its detail URL. It never logs in, so the URL's userid is empty.
 */
package cn.com.dordaza.tengyun.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;
import cn.com.dordaza.tengyun.view.SwipeRecyclerView;

public class CloudBankAllProductActivityTest extends ServerTest {

    /**
     * Reads a TextView in the row at this child index; child indexes match adapter positions only
     * while the list sits at its top.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void aBankTagListsThatBanksProductsToOpen() {
        CloudBankAllBanckActivity banks = Robolectric.setupActivity(CloudBankAllBanckActivity.class);
        TagFlowLayout tags = banks.findViewById(R.id.id_flowlayout_business);
        // Three tags means the bank list reply has been shown.
        waitFor(() -> tags.getChildCount() == 3);
        tags.getChildAt(0).performClick();
        CloudBankAllProductActivity products = Robolectric.buildActivity(CloudBankAllProductActivity.class,
                shadowOf(banks).getNextStartedActivity()).setup().get();

        assertEquals("郑州银行", ((TextView) products.findViewById(R.id.middle_title_tv)).getText().toString());
        RecyclerView list = ((SwipeRecyclerView) products.findViewById(R.id.swipe_recyclerView)).getRecyclerView();
        // Six items means the reply has landed, and more than three children means row 3 has been
        // laid out for text(list, 3, …).
        waitFor(() -> list.getAdapter().getItemCount() == 6 && list.getChildCount() > 3);
        // The request log shows the tag's bank name went to the server as the bankname parameter.
        assertTrue(SERVER.requests().stream().anyMatch(r -> r.startsWith("/finance/products") && r.contains("bankname=郑州银行")));
        assertEquals("郑银科技贷", text(list, 0, R.id.content_text));
        // Row 3's line joins the bank name, three spaces and the limit.
        assertEquals("郑州银行   额度: 100万", text(list, 3, R.id.sub_content));
        list.getChildAt(3).performClick();
        Intent detail = shadowOf(products).getNextStartedActivity();
        assertEquals(DetailWebView.class.getName(), detail.getComponent().getClassName());
        // The URL ends in an empty userid because no one is logged in.
        assertTrue(detail.getStringExtra("url").endsWith("pages/ZSFinanceServeDetail.html?id=fp4&state=4&userid="));
    }
}
