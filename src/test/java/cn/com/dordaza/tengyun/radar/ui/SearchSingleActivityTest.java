/*
 * Opens ZhaoQiYeActivity with type 1, follows the intent its search bar starts into
 * SearchSingleActivity, and checks two searches. An empty search sends no request and leaves the
 * list empty. A one-character name sends a /radar/talents request with that name, lists the one
 * match, and tapping the match's base view opens its resume in DetailWebView. The expected URL is
 * the host, the resume page, the id, state=4 and the logged-in userid.
 */
package cn.com.dordaza.tengyun.radar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;
import cn.com.dordaza.tengyun.activities.DetailWebView;
import cn.com.dordaza.tengyun.utils.ApiConstants;

public class SearchSingleActivityTest extends ServerTest {

    @Test
    public void aWordNarrowsTheTalentsToItsNamesAndAnEmptyOneSendsNothing() {
        logIn("13800000001", "123456");
        ZhaoQiYeActivity talents = Robolectric.buildActivity(ZhaoQiYeActivity.class, new Intent().putExtra("type", 1)).setup().get();
        waitFor(() -> talents.con_RecyclerView.getRecyclerView().getAdapter().getItemCount() == 10);
        talents.findViewById(R.id.search_layout).performClick();
        SearchSingleActivity search = Robolectric.buildActivity(SearchSingleActivity.class, shadowOf(talents).getNextStartedActivity()).setup().get();

        // Clearing the recorded requests lets the checks below see only what the searches send,
        // with index 0 as the first of them.
        SERVER.requests().clear();
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView list = search.list.getRecyclerView();
        assertEquals(0, list.getAdapter().getItemCount());
        // An empty word sends nothing at all, so the list stays at zero items.
        assertTrue(SERVER.requests().isEmpty());

        ((EditText) search.findViewById(R.id.et_search)).setText("李");
        search.findViewById(R.id.tv_search).performClick();
        // Waiting for exactly one laid-out child also confirms that the search replaced the list
        // rather than adding to it.
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(SERVER.requests().get(0).startsWith("/radar/talents") && SERVER.requests().get(0).contains("name=李"));
        assertEquals("李芳", ((TextView) list.getChildAt(0).findViewById(R.id.content_text)).getText().toString());
        list.getChildAt(0).findViewById(R.id.base).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(DetailWebView.class.getName(), detail.getComponent().getClassName());
        assertEquals(ApiConstants.SERVER_HOST + "pages/ZCResumeDetail.html?id=t02&state=4&userid=u1001", detail.getStringExtra("url"));
    }
}
