/*
 * Tests CloudActivity's horizontal business strip (R.id.RV_hor_Id) and its notice rows against
 * StubServer replies. open() builds the screen, waits for the strip's adapter and forces a layout,
 * so rows exist as child views before any test reads them. One test checks the default reply for a
 * logged-in user. The other overrides the list reply with SERVER.answer to show that the cards
 * follow the rows array alone.
 */
package cn.com.dordaza.tengyun.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;

public class CloudActivityTest extends ServerTest {

    /** Starts the screen and lays out its business strip once the list has come. */
    private static CloudActivity open() {
        CloudActivity screen = Robolectric.buildActivity(CloudActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CloudActivity.class)).setup().get();
        RecyclerView strip = screen.findViewById(R.id.RV_hor_Id);
        // Waits, running the looper, until the screen has given the strip an adapter.
        waitFor(() -> strip.getAdapter() != null);
        // measure(0, 0) passes UNSPECIFIED specs, and the layout to 2000×500 makes RecyclerView
        // create its row views; without it getChildAt has nothing to return.
        strip.measure(0, 0);
        strip.layout(0, 0, 2000, 500);
        return screen;
    }

    /** The user's garden's business list, first page: three cards and "更多", under the five notice rows. */
    @Test
    public void showsTheGardensBusinessList() {
        // Logs in first, since the list asked for belongs to the user's garden.
        logIn("13800000001", "123456");
        CloudActivity screen = open();
        RecyclerView strip = screen.findViewById(R.id.RV_hor_Id);
        // The strip's three rows are followed by a "更多" card.
        String[] titles = {"求购办公家具", "供应环保材料", "寻找软件外包", "更多"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) strip.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        // Each notice row is one child of marquee_root, so five children means five rows.
        assertEquals(5, ((ViewGroup) screen.findViewById(R.id.marquee_root)).getChildCount());
    }

    /** The strip's cards are the reply's rows, whatever else the reply holds; a reply without rows shows "更多" alone. */
    @Test
    public void theStripShowsTheRowsOfAnyReply() {
        String[][] replies = {
                {"{\"result\":\"1\",\"rows\":[{\"title\":\"求购办公家具\"}],\"yqlogopath4\":[\"a.png\"]}", "求购办公家具", "更多"},
                {"{\"result\":\"1\"}", "更多"}};
        for (String[] reply : replies) {
            // The answer replaces the server's own reply for this path until settle resets it, and
            // the second case's answer replaces the first.
            SERVER.answer("/garden/gxList", reply[0]);
            RecyclerView strip = open().findViewById(R.id.RV_hor_Id);
            // Each case lists the reply and then the titles expected, so length - 1 is the card
            // count: 2 for the first case and 1 for the second.
            assertEquals(reply.length - 1, strip.getChildCount());
            for (int i = 1; i < reply.length; i++) {
                assertEquals(reply[i], ((TextView) strip.getChildAt(i - 1).findViewById(R.id.tv_title)).getText().toString());
            }
        }
    }
}
