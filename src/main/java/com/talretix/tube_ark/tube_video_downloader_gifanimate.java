package com.talretix.tube_ark;

import android.support.v7.app.AppCompatActivity;

/**
 * SKELETON (to be completed): shows the "gif" extra's file, animated.
 */
public class tube_video_downloader_gifanimate extends AppCompatActivity {
}
