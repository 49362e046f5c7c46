/*
 * Walks one article from a category list to its detail screen and back. A logged-in user opens the
 * list and taps its first row. The intent that tap recorded is replayed into
 * NewCloudListDetailActivity, and the row's title colour is checked before and after the visit.
 * Both screens fill from the stub server, so each check waits instead of asserting right after
 * setup.
 */
package cn.com.dordaza.tengyun.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;
import cn.com.dordaza.tengyun.view.SwipeRecyclerView;

public class NewCloudListDetailActivityTest extends ServerTest {

    /**
     * Reads the text of the TextView with this id on the given screen.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void anOpenedArticleIsShownAndGreyedOnReturn() {
        logIn("13800000006", "666666");
        ActivityController<CloudListActivity> category = Robolectric.buildActivity(CloudListActivity.class,
                new Intent().putExtra("name", "资金").putExtra("id", "c2").putExtra("type", 2)).setup();
        RecyclerView list = ((SwipeRecyclerView) category.get().findViewById(R.id.swipe_recyclerView)).getRecyclerView();
        waitFor(() -> list.getChildCount() > 0);
        TextView title = list.getChildAt(0).findViewById(R.id.content_text);
        // An article not yet opened shows its title in font_normal_3; the same row must later turn
        // font_hint_2.
        assertEquals(category.get().getColor(R.color.font_normal_3), title.getCurrentTextColor());
        list.getChildAt(0).findViewById(R.id.base_bank).performClick();

        // The click only records the intent in the activity's shadow; building the detail activity
        // from that intent is what runs it.
        NewCloudListDetailActivity detail = Robolectric.buildActivity(NewCloudListDetailActivity.class,
                shadowOf(category.get()).getNextStartedActivity()).setup().get();
        waitFor(() -> text(detail, R.id.tv_title).equals("科技型企业融资指南"));
        assertEquals("金融服务中心", text(detail, R.id.tv_publisher));
        assertTrue(text(detail, R.id.tv_content).contains("知识产权质押贷款"));

        // Pausing then resuming the list stands for coming back from the detail. The wait looks up
        // row 0 again on each try because the list may rebind its views.
        category.pause().resume();
        waitFor(() -> list.getChildCount() > 0 && ((TextView) list.getChildAt(0).findViewById(R.id.content_text)).getCurrentTextColor()
                == category.get().getColor(R.color.font_hint_2));
    }
}
