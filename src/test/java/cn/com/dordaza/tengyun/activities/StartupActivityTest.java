/*
 * Checks the launch path: once set up, StartupActivity must start MainActivity and finish itself,
 * and replaying that intent must give a main screen with its bottom tab bar.
 */
package cn.com.dordaza.tengyun.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;

public class StartupActivityTest extends ServerTest {

    @Test
    public void launcherReachesMainActivity() {
        StartupActivity startup = Robolectric.setupActivity(StartupActivity.class);
        Intent next = shadowOf(startup).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // isFinishing turns true once finish() has been called, so the startup screen does not
        // stay behind MainActivity.
        assertTrue(startup.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(main.findViewById(R.id.tab_main));
    }
}
