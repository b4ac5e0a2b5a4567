/*
 * goToVideoPlayer packs the video and cover URLs as extras and starts the screen; onCreate loads
 * the cover, wires the prepare and error listeners, then sets the URI, and onPause pauses
 * playback.
 */
package com.sellenex.playvideo;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.sellenex.cailehui.R;
import com.sellenex.util.ToastUtil;
import com.sellenex.view.LoadPicture;

/**
 * Plays a video full screen. Its cover image shows until the video is ready.
 */
public class PlayActivity extends AppCompatActivity {

    private VideoView mVideoView;

    /** Opens the player for video, growing out of the tapped view; videoImg is its cover. */
    public static void goToVideoPlayer(Activity activity, View view, String video, String videoImg) {
        Intent intent = new Intent(activity, PlayActivity.class);
        intent.putExtra("video", video);
        intent.putExtra("video_img", videoImg);
        // The scale-up starts from the tapped view's own bounds: offset 0,0 with its width and
        // height.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0,
                view.getWidth(), view.getHeight());
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        final ImageView cover = (ImageView) findViewById(R.id.iv_cover);
        LoadPicture.GlideCache(this, getIntent().getStringExtra("video_img"), cover);
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Once prepared the cover is hidden and playback starts by itself, with no tap on
                // play needed.
                cover.setVisibility(View.GONE);
                mVideoView.start();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtil.show("视频无法播放");
                // Returning true marks the error handled, so VideoView shows no error dialog of
                // its own and the completion listener is not called; only the toast appears.
                return true;
            }
        });
        // Set last so the listeners are already in place when preparation begins.
        mVideoView.setVideoURI(Uri.parse(getIntent().getStringExtra("video")));
    }

    @Override
    protected void onPause() {
        // Pausing here stops playback and sound when the screen leaves the foreground.
        mVideoView.pause();
        super.onPause();
    }
}
