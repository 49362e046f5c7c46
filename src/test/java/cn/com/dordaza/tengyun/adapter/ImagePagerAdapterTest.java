/*
 * Checks that ImagePagerAdapter keeps paging in either direction when it holds only one or two
 * images, with the shown page and both neighbours attached each time.
 */
package cn.com.dordaza.tengyun.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import cn.com.dordaza.tengyun.ServerTest;

public class ImagePagerAdapterTest extends ServerTest {

    /** A pager of one or two images shows each page and its neighbours, and pages on. */
    @Test
    public void oneOrTwoImagesPageOnWithoutEnd() {
        for (int count = 1; count <= 2; count++) {
            Activity activity = Robolectric.setupActivity(Activity.class);
            ArrayList<ImageView> images = new ArrayList<>();
            for (int i = 0; i < count; i++) images.add(new ImageView(activity));
            ViewPager pager = new ViewPager(activity);
            activity.setContentView(pager);
            pager.setAdapter(new ImagePagerAdapter(images));
            // Item 1000 is reachable only if the adapter reports far more items than images. With
            // ViewPager's default offscreen limit of one, pages 999, 1000 and 1001 are attached,
            // giving 3 children.
            pager.setCurrentItem(1000, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(3, pager.getChildCount());
            // Moving to 1001 attaches 1002 and drops 999, so the count stays 3.
            pager.setCurrentItem(1001, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(3, pager.getChildCount());
        }
    }
}
