/*
 * Plays the video at the "vid" intent extra in a VideoView with media controls, under a banner
 * chosen by the "ads" string. onCreate reads the path, shows a cancelable "Buffering video..."
 * dialog and calls PlayVideo(). PlayVideo() attaches a PreparedListener, which closes the dialog
 * and starts playback once the media is ready. The dialog is held in a static field so the static
 * listener class can reach it.
 */
package com.talretix.tube_ark;

import a.Helper;

import android.app.ProgressDialog;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import b.BannerAds;
import b.FbAds;
import b.StartAppIds;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class tube_video_downloader_videoPlayer extends AppCompatActivity {

    /**
     * Stays "" when the intent has no "vid" extra.
     */
    private String videoPath = "";
    static ProgressDialog progressDialog;
    VideoView videoView;

    /**
     * Sets up the VideoView with media controls. If setup throws, the buffering dialog is closed,
     * the activity ends and the path is passed to Helper.openApp.
     */
    private void PlayVideo() {
        try {
            // The window is given a translucent pixel format before the video is attached.
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);
            Uri video = Uri.parse(videoPath);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(video);
            videoView.requestFocus();
            videoView.setOnPreparedListener(new PreparedListener(this));
        } catch (Exception e) {
            progressDialog.dismiss();
            System.out.println("Video Play Error :" + e.toString());
            finish();
            try {
                Helper.openApp(videoPath, tube_video_downloader_videoPlayer.this);
            } catch (Exception exp) {
                exp.getStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.sir.tube.yak.R.layout.videoview);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        LinearLayout ads =
                findViewById(com.sir.tube.yak.R.id.unitads);
        // Same three-way "ads" choice as the other screens; "1" loads BannerAds into unitads
        // without a try, unlike the other two branches.
        if (getResources().getString(com.sir.tube.yak.R.string.ads).
                toLowerCase().equals("1")) {
                BannerAds.load(tube_video_downloader_videoPlayer.this, ads);
        } else if (getResources().getString(com.sir.tube.yak.R.string.ads).
                toLowerCase().equals("2")) {

                try {
                    StartAppSDK.init(this, StartAppIds.appId, true);
                    Banner startAppBanner = new Banner(this);
                    ads.addView(startAppBanner);
                } catch (Exception e) {
                    e.getStackTrace();
                }

        } else if (getResources().getString(com.sir.tube.yak.R.string.ads).
                toLowerCase().equals("3")) {
                try {
                    AdView adView = new AdView(this, FbAds.bannerId,
                            AdSize.BANNER_320_50);
                    ads.addView(adView);
                    adView.loadAd();
                } catch (Exception e) {
                    e.getStackTrace();
                }
        }
        if (getIntent().hasExtra("vid")) {
            videoPath = getIntent().getStringExtra("vid");
        }

        videoView = findViewById(com.sir.tube.yak.R.id.videoView);
        // Passing true makes the dialog indeterminate; setCancelable(true) lets Back close it
        // before the video is ready.
        progressDialog = ProgressDialog.show(this, "", "Buffering video...", true);
        progressDialog.setCancelable(true);
        // PlayVideo() needs videoView and progressDialog set first, since its error path dismisses
        // the dialog.
        PlayVideo();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Closes the buffering dialog and starts the video once it is ready, as dplayer's listener
     * does.
     */
    static class PreparedListener implements MediaPlayer.OnPreparedListener {
        final tube_video_downloader_videoPlayer player;

        PreparedListener(tube_video_downloader_videoPlayer player) {
            this.player = player;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Reaches the dialog through the static field, which holds the one made by the latest
            // player's onCreate.
            tube_video_downloader_videoPlayer.progressDialog.dismiss();
            player.videoView.start();
        }
    }
}
