package com.talretix.tube_ark;

import android.os.AsyncTask;

/**
 * SKELETON (to be completed).
 */
class tube_video_downloader_tweetapi$async extends AsyncTask<Void, Void, String> {
    tube_video_downloader_tweetapi$async(tube_video_downloader_tweetapi screen) {
    }

    @Override
    protected String doInBackground(Void... voids) {
        return null;
    }
}
