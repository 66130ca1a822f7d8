/*
 * Full-screen player for the video address in the "vid" extra. onCreate shows a cancelable
 * buffering dialog and calls PlayVideo. PlayVideo attaches a MediaController, sets the URI on the
 * VideoView, and starts playback from onPrepared, dismissing the dialog there (or in onError, or
 * when the screen is destroyed). If setup throws,
 * the dialog is dismissed, the activity finishes and the path goes to Helper.openApp. The download
 * button passes the same path to Helper.openApp.
 */
package com.talretix.tube_ark;

import a.Helper;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.sir.tube.yak.R;

import java.io.File;

public class tube_video_downloader_dplayer extends AppCompatActivity {
    VideoView videoView;
    /**
     * The onPrepared and onError callbacks and the error path all reach the dialog instance that
     * onCreate created; onDestroy closes it if it is still up.
     */
    ProgressDialog progressDialog;
    String videoPath = "";
    LinearLayout linercloser;
    Button downloader;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        }catch (Exception e){
            e.getStackTrace();
        }

        setContentView(R.layout.tube_video_downloader_dplayer);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled (true);
            getSupportActionBar().setHomeButtonEnabled (true);
        }
        videoView = findViewById(R.id.videoView);
        linercloser = findViewById(R.id.btnclose);
        downloader = findViewById(R.id.download);
        // Without "vid", videoPath stays the empty string and is still parsed and handed to the
        // VideoView.
        if (getIntent().hasExtra("vid")) {
            videoPath = getIntent().getStringExtra("vid");
        }
        videoView = findViewById(R.id.videoView);
        // Show progress dialog
        progressDialog = ProgressDialog.show(tube_video_downloader_dplayer.this,
                "","Buffering video...", true);
        // Cancelable, so the user can dismiss it with Back while buffering continues.
        progressDialog.setCancelable(true);
        // Called only after the dialog exists, since both onPrepared and the catch block dismiss
        // it.
        PlayVideo();
        linercloser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        downloader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Helper.openApp(videoPath,tube_video_downloader_dplayer.this);
                }catch (Exception e){
                    e.getStackTrace();
                }
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }
    private void PlayVideo() {
        try {
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            MediaController mediaController = new MediaController(tube_video_downloader_dplayer.this);
            // Anchoring to the VideoView places the controller's play and seek bar over the video.
            mediaController.setAnchorView(videoView);
            Uri video = Uri.parse(videoPath);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(video);
            videoView.requestFocus();
            // Preparation runs asynchronously, so the buffering dialog stays up until this
            // listener reports the video ready.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                // Close the progress bar and play the video
                public void onPrepared(MediaPlayer mp) {
                    progressDialog.dismiss();
                    videoView.start();
                }
            });
            // A video that fails to prepare closes the dialog too; returning false keeps the
            // VideoView's own error message.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    progressDialog.dismiss();
                    return false;
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown during setup land here. The activity finishes, then the path
            // is handed to Helper.openApp, and any failure there is swallowed.
            progressDialog.dismiss();
            System.out.println("Video Play Error :" + e.toString());
            finish();
            try{
                Helper.openApp(videoPath, tube_video_downloader_dplayer.this);
            }catch (Exception e2){
                e2.getStackTrace();
            }
        }
    }
    /**
     * Same resolution as in tube_video_downloader_dimageview: the stored pref_dir path, or the
     * foldername directory on external storage, which is saved into pref_dir on first use.
     */
    String mBaseFolderPath() {
        String path;
        if (!MainActivity.sharedPref.getString(getResources().getString(R.string.pref_dir), "DEFAULT").equals("DEFAULT")) {
            path = MainActivity.sharedPref.getString(getResources().getString(R.string.pref_dir), "DEFAULT");
            File v = new File(path);
            if(!v.exists()){
                File myDir = new File(path);
                myDir.mkdir ();
            }
        } else {
            path = Environment.getExternalStorageDirectory() + java.io.File.separator + getResources().getString(R.string.foldername);
            File v = new File(path);
            if(!v.exists()){
                File myDir = new File(path);
                myDir.mkdir ();
            }
            // Save selected directory in preferences.
            SharedPreferences.Editor editor = MainActivity.sharedPref.edit();
            editor.putString(getResources().getString(R.string.pref_dir), path);
            editor.apply();
        }
        return path;
    }
}
