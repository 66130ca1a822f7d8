package com.talretix.tube_ark;

import android.app.Activity;

import java.io.File;

/**
 * SKELETON (to be completed).
 */
class tube_video_downloader {
    static class downloadImgUtil {
        downloadImgUtil(Activity activity) {
        }

        void download_image(File folder, String url, tube_video_downloader_fullscreen_popup popup) {
        }
    }
}
