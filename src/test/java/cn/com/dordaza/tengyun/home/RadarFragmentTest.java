/*
 * Checks that each row of the radar tab in MainActivity starts the right screen with the expected
 * "type" extra. The tab is found by its label rather than its index, and the main looper is idled
 * so the fragment's views exist before the clicks.
 */
package cn.com.dordaza.tengyun.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;
import cn.com.dordaza.tengyun.activities.MainActivity;
import cn.com.dordaza.tengyun.radar.ui.QiFuActivity;
import cn.com.dordaza.tengyun.radar.ui.ZhaoQiYeActivity;

public class RadarFragmentTest extends ServerTest {

    @Test
    public void rowsOpenTheTalentAndAchievementLibrariesAndQiFu() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.tab_main);
        // The loop looks at every tab and selects the one whose text matches the label, so a
        // change in tab order does not break the test.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("雷达".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.rl_shangjiquan).performClick();
        Intent talents = shadowOf(main).getNextStartedActivity();
        assertEquals(ZhaoQiYeActivity.class.getName(), talents.getComponent().getClassName());
        // The default of 0 makes a missing extra fail. The two library rows differ only by type, 1
        // and 2.
        assertEquals(1, talents.getIntExtra("type", 0));
        main.findViewById(R.id.rl_robot).performClick();
        assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("type", 0));
        main.findViewById(R.id.rl_qifu).performClick();
        assertEquals(QiFuActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
