/*
 * Shows the activity_play_video layout, attaches a MediaController to its VideoView and starts
 * playback of the URL passed in the intent.
 */
package cn.com.dordaza.tengyun.smallclass.util;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.dordaza.tengyun.R;

/**
 * Plays the video at the "url" extra full screen, with the system's play/pause and seek controls.
 */
public class PlayVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        // The extra must be present, since Uri.parse throws on null.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        // Starting before the video is prepared is allowed; VideoView begins playing once it is
        // ready.
        videoView.start();
    }
}
