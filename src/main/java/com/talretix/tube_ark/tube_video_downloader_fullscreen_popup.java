package com.talretix.tube_ark;

import android.support.v4.app.DialogFragment;

/**
 * SKELETON (to be completed).
 */
public class tube_video_downloader_fullscreen_popup extends DialogFragment {
    public tube_video_downloader_fullscreen_popup(boolean a, String b, boolean c, String message) {
    }
}
