package com.talretix.tube_ark;

import android.os.AsyncTask;
import android.widget.Toast;

import okhttp3.Request;
import okhttp3.Response;

/**
 * tweetapi's first request: asks for the link with the app's OkHttp client, which follows its
 * redirects (a short link), and hands the final address to screen.url, then readyToAsync(), which
 * fetches that page. An error answer, or none, closes the progress dialog and toasts.
 */
class tube_video_downloader_tweetapi$async extends AsyncTask<Void, Void, String> {
    final tube_video_downloader_tweetapi screen;
    String code = "";

    tube_video_downloader_tweetapi$async(tube_video_downloader_tweetapi screen) {
        this.screen = screen;
    }

    /**
     * Returns the address the redirects end at, or null when no answer came.
     */
    @Override
    protected String doInBackground(Void... voids) {
        try {
            Request mRequest = new Request.Builder().url(screen.url).build();
            Response response = MainActivity.mNetWork.getHttpClient2(screen).newCall(mRequest).execute();
            code = String.valueOf(response.code());
            String address = response.request().url().toString();
            response.close();
            return address;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String address) {
        if (address != null && !code.startsWith("4") && !code.startsWith("5")) {
            screen.url = address;
            screen.readyToAsync();
        } else {
            if (screen.prgDialog != null && screen.prgDialog.isShowing()) {
                screen.prgDialog.dismiss();
            }
            Toast.makeText(screen, "Please Check URL format and try again", Toast.LENGTH_LONG).show();
        }
    }
}
