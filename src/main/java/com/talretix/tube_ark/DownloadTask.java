/*
 * Saves one Download as folder/fileName with the app's HTTP client. A playlist is saved as
 * its segments joined in order into one file; a master playlist follows its first variant. Then
 * the media scanner hears of the file and a toast says whether it was saved.
 */
package com.talretix.tube_ark;

import a.Helper;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class DownloadTask extends AsyncTask<Download, Void, File> {

    /**
     * A failed answer is closed here and turned into an IOException, for example "HTTP 404 for
     * <url>". A successful one is left open for the caller to close.
     */
    private static Response fetch(OkHttpClient client, String url) throws IOException {
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " for " + url);
        }
        return response;
    }

    /** Writes the segments of the playlist at url, in order, to out. */
    private static void joinPlaylist(OkHttpClient client, String url, OutputStream out) throws IOException {
        String playlist;
        // The whole playlist text is read, and its response closed, before any segment is fetched.
        try (Response response = fetch(client, url)) {
            playlist = response.body().string();
        }
        HttpUrl base = HttpUrl.get(url);
        boolean variantNext = false;
        for (String line : playlist.split("\n")) {
            line = line.trim();
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                variantNext = true;
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                String address = base.resolve(line).toString();
                if (variantNext) {
                    // The line after #EXT-X-STREAM-INF is a variant playlist. Its segments are
                    // joined, and the return stops the master loop, so later variants are never
                    // read.
                    joinPlaylist(client, address, out);
                    return;
                }
                try (Response segment = fetch(client, address)) {
                    // Each segment is held whole in memory, then appended in playlist order.
                    out.write(segment.body().bytes());
                }
            }
        }
    }

    @Override
    protected File doInBackground(Download... downloads) {
        Download download = downloads[0];
        File target = new File(download.folder, download.fileName);
        // appContext and mNetWork must already be set by MainActivity.onCreate.
        OkHttpClient client = MainActivity.mNetWork.getHttpClient(MainActivity.appContext);
        try (OutputStream out = new FileOutputStream(target)) {
            if (download.m3u8) {
                joinPlaylist(client, download.url, out);
            } else {
                try (Response response = fetch(client, download.url)) {
                    out.write(response.body().bytes());
                }
            }
            return target;
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            // On failure, a partly written file is removed, and null tells onPostExecute to show
            // the failure toast.
            target.delete();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File saved) {
        // This runs on the main thread after doInBackground, so the toasts are safe to show here.
        if (saved != null) {
            Helper.scanNew(saved, MainActivity.appContext);
            Toast.makeText(MainActivity.appContext, "Saved " + saved.getName(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(MainActivity.appContext, "Download failed. please try again!", Toast.LENGTH_LONG).show();
        }
    }
}
