/*
 * Checks that PlayVideoActivity, opened with a url extra, gives that address to its VideoView and
 * starts playback.
 */
package cn.com.dordaza.tengyun.smallclass.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import cn.com.dordaza.tengyun.R;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {

    @Test
    public void playsTheGivenUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class)
                .putExtra("url", "https://video.tengyun.example/lectures/l03.mp4");
        // setup() runs create, start and resume, so everything the activity does up to resume has
        // happened before the checks.
        PlayVideoActivity activity = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        // The shadow records what was asked of the VideoView, which lets the test read the URI and
        // the last playback call.
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.video_view));
        assertEquals("https://video.tengyun.example/lectures/l03.mp4", video.getVideoURIString());
        // START means start() was the last playback call on the view; nothing is decoded under
        // Robolectric.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
