package com.talretix.tube_ark;

import android.support.v7.app.AppCompatActivity;

/**
 * SKELETON (to be completed): lists the users with stories.
 */
public class tube_video_downloader_getaway extends AppCompatActivity {
}
