/*
 * Follows a service picture on the services screen to the type screen it starts. It checks the one
 * listed service, then checks that tapping it opens the service detail with that service's id.
 */
package cn.com.dordaza.tengyun.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;

public class EnterpriseTypeActivityTest extends ServerTest {

    @Test
    public void aPictureListsTheServicesOfItsTypeToOpen() {
        CloudServiceActivity services = Robolectric.setupActivity(CloudServiceActivity.class);
        services.findViewById(R.id.grow_img_2).performClick();
        EnterpriseTypeActivity screen = Robolectric.buildActivity(EnterpriseTypeActivity.class,
                shadowOf(services).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.lv_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // getView with no recycled view builds the row on its own, so its text can be read without
        // laying out the list.
        assertEquals("人才招聘服务", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        // A null view and id 0 still run the list's item click listener for position 0. That click
        // must start the detail screen with extra yqid.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(CloudServiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("s04", detail.getStringExtra("yqid"));
    }
}
