package com.talretix.tube_ark;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import okhttp3.Request;
import okhttp3.Response;

/**
 * tweetapi's second request. Params: [0] url, [1] HTTP method (only "get"), [2] unused. Fetches the
 * page into screen.html, retrying on 4xx/5xx, and then lets screen.vine() read it. An error answer,
 * or none, closes the progress dialog and toasts.
 */
class tube_video_downloader_tweetapi$async_0 extends AsyncTask<String, Void, String> {
    final tube_video_downloader_tweetapi screen;

    tube_video_downloader_tweetapi$async_0(tube_video_downloader_tweetapi screen) {
        this.screen = screen;
    }

    /**
     * Returns the last answer's status code, or "" when no answer came.
     */
    @Override
    protected String doInBackground(String... params) {
        String code = "";
        try {
            Request mRequest = new Request.Builder().url(params[0]).build();
            // Up to 3 tries, waiting 2000 ms before the second and 4000 ms before the third.
            int reTry = 3;
            for (int i = 0; i < reTry; i++) {
                if (i > 0) {
                    MainActivity.mNetWork.sleep((1000 * 2) * i);
                    Log.d("retryCount", i + " in " + reTry);
                }
                Response response = MainActivity.mNetWork.getHttpClient2(screen).newCall(mRequest).execute();
                code = String.valueOf(response.code());
                // retry on client or server errors
                if (!code.startsWith("4") && !code.startsWith("5")) {
                    screen.html = response.body().string();
                    break;
                }
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    @Override
    protected void onPostExecute(String code) {
        if (!code.isEmpty() && !code.startsWith("4") && !code.startsWith("5")) {
            screen.vine();
        } else {
            if (screen.prgDialog != null && screen.prgDialog.isShowing()) {
                screen.prgDialog.dismiss();
            }
            Toast.makeText(screen, "Please Check URL format and try again", Toast.LENGTH_LONG).show();
        }
    }
}
