/*
 * Checks that each policy tile on the Home tab opens its own policy screen and that the screen
 * fills its list from the server. policiesFrom does not log in, so each test first logs in with an
 * account whose Home shows that tile.
 */
package cn.com.dordaza.tengyun.activities;

import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;
import cn.com.dordaza.tengyun.view.SwipeRecyclerView;

public class CloudZCPolicyActivityTest extends ServerTest {

    /** The policy feed that a Home tile opens: the 申报通知 policies first. */
    private void policiesFrom(int tile, Class<? extends CloudZCPolicyActivity> screen) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> main.findViewById(tile).isShown());
        main.findViewById(tile).performClick();
        // The click only records the started intent. The screen is then built from that same
        // intent, so it gets the extras the tile set.
        CloudZCPolicyActivity policies = Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = ((SwipeRecyclerView) policies.findViewById(R.id.swipe_recyclerView)).getRecyclerView();
        // Ready means two rows have been loaded and the home_policy view is shown.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && policies.findViewById(R.id.home_policy).isShown());
    }

    @Test
    public void thePolicyTileShowsThePolicyFeed() {
        logIn("13800000001", "123456");
        policiesFrom(R.id.lr_zcpolicy, CloudZCPolicyActivity.class);
    }

    @Test
    public void thePrivateBoardsPolicyTileShowsThePolicyFeed() {
        logIn("13800000003", "333333");
        policiesFrom(R.id.lr_zcpolicy_zs, CloudZSZCPolicyActivity.class);
    }
}
