package com.talretix.tube_ark;

import android.os.AsyncTask;

/**
 * SKELETON (to be completed).
 */
class tube_video_downloader_tweetapi$async_0 extends AsyncTask<String, Void, String> {
    tube_video_downloader_tweetapi$async_0(tube_video_downloader_tweetapi screen) {
    }

    @Override
    protected String doInBackground(String... params) {
        return null;
    }
}
