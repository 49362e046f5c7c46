/*
 * Follows the rl_qifu tile on MainActivity's Radar tab into QiFuActivity and checks its two tabs.
 * Each tab's list shows a first row with the expected title and field, and tapping a talent row
 * starts an activity whose url ends with that row's resume page for the logged-in user. tab()
 * selects a tab, idles, and finds that page's fragment by the tag FragmentPagerAdapter gives its
 * pages: "android:switcher:", the pager id, ":" and the position.
 */
package cn.com.dordaza.tengyun.radar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;
import cn.com.dordaza.tengyun.activities.MainActivity;
import cn.com.dordaza.tengyun.view.SwipeRecyclerView;

public class QiFuActivityTest extends ServerTest {

    private QiFuActivity qifu;

    /** A tab's list, once it shows its rows. */
    private RecyclerView tab(int position) {
        TabLayout tabs = qifu.findViewById(R.id.tab_qifu);
        tabs.getTabAt(position).select();
        // Idling lets the pager attach the selected page's fragment before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View page = qifu.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager_qifu + ":" + position).getView();
        RecyclerView list = ((SwipeRecyclerView) page.findViewById(R.id.swipe_recyclerView)).getRecyclerView();
        // The wait is for a laid-out child rather than an adapter item, because text() reads
        // getChildAt(0).
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    private static String text(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void radarQiFuRowShowsTechnicalAndTalentRequirementTabs() {
        logIn("13800000002", "654321");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.tab_main);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The Radar tab is found by its text rather than by a fixed index.
            if ("雷达".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rl_qifu).performClick();
        // QiFuActivity is built from the intent the tile click started, so it gets the same
        // extras.
        qifu = Robolectric.buildActivity(QiFuActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        TabLayout qifuTabs = qifu.findViewById(R.id.tab_qifu);
        assertEquals("技术需求 人才需求", qifuTabs.getTabAt(0).getText() + " " + qifuTabs.getTabAt(1).getText());
        RecyclerView tech = tab(0);
        assertEquals("工业废水处理工艺优化", text(tech, R.id.content_text));
        assertEquals("技术领域: 环保", text(tech, R.id.sub_content));
        RecyclerView talent = tab(1);
        assertEquals("招聘嵌入式软件工程师", text(talent, R.id.content_text));
        assertEquals("薪资: 15000", text(talent, R.id.sub_content2));
        talent.getChildAt(0).performClick();
        assertTrue(shadowOf(qifu).getNextStartedActivity().getStringExtra("url").endsWith("pages/ZCRencai.html?id=r2&state=4&userid=u1002"));
    }
}
