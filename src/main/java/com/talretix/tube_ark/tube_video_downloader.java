/*
 * downloadImgUtil saves a picture for a screen: download_image saves the address into the folder
 * under the last part of the address, up to any query, through DownloadTask, then closes the popup
 * that the screen shows meanwhile; DownloadTask tells the media scanner and toasts.
 */
package com.talretix.tube_ark;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.File;

class tube_video_downloader {
    static class downloadImgUtil {
        /**
         * The screen asking; the download and its toast don't depend on it.
         */
        downloadImgUtil(Activity activity) {
        }

        void download_image(File folder, String url, final tube_video_downloader_fullscreen_popup popup) {
            Download downloadhelper = new Download(url.substring(url.lastIndexOf('/') + 1).split("\\?")[0], folder.getAbsolutePath(),
                    url, instagram.USERSTORIES, false);
            new DownloadTask() {
                @Override
                protected void onPostExecute(File saved) {
                    popup.dismissAllowingStateLoss();
                    super.onPostExecute(saved);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, downloadhelper);
        }
    }
}
