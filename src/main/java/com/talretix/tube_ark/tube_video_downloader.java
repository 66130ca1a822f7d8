/*
 * downloadImgUtil saves a picture for a screen: download_image fetches the address with the app's
 * HTTP client in the background and writes it into the folder under the last part of the address,
 * then closes the popup that the screen shows meanwhile, tells the media scanner and toasts.
 */
package com.talretix.tube_ark;

import a.d;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

class tube_video_downloader {
    static class downloadImgUtil {
        final Activity activity;

        downloadImgUtil(Activity activity) {
            this.activity = activity;
        }

        void download_image(final File folder, final String url, final tube_video_downloader_fullscreen_popup popup) {
            new AsyncTask<Void, Void, File>() {
                @Override
                protected File doInBackground(Void... voids) {
                    File target = new File(folder, url.substring(url.lastIndexOf('/') + 1));
                    Request request = new Request.Builder().url(url).build();
                    try (Response response = MainActivity.mNetWork.getHttpClient2(activity).newCall(request).execute();
                         OutputStream out = new FileOutputStream(target)) {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code() + " for " + url);
                        }
                        out.write(response.body().bytes());
                        return target;
                    } catch (Exception e) {
                        e.printStackTrace();
                        target.delete();
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(File saved) {
                    popup.dismissAllowingStateLoss();
                    if (saved != null) {
                        d.a(saved, activity);
                        Toast.makeText(activity, "Saved " + saved.getName(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "Download failed. please try again!", Toast.LENGTH_LONG).show();
                    }
                }
            }.execute();
        }
    }
}
