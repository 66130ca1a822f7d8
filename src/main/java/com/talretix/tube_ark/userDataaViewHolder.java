/*
 * Holds one grid row and routes its taps. A tap on the frame opens the player with the video URL
 * or the image viewer with the picture URL. A tap on the download button hands PermissionRequest a
 * listener that derives a file name from the URL and starts a DownloadTask that saves into the
 * adapter's base folder. The holder is the click listener for both views and looks up its entry
 * only when clicked.
 */
package com.talretix.tube_ark;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import a.PermissionRequest;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sir.tube.yak.R;

class userDataaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Package-visible so the adapter can set the image and the play icon's visibility.
     */
    ImageView thumbnail, iconplayer;
    private Button download;
    private FrameLayout framelayout;
    final userDataa adapter;

    userDataaViewHolder(userDataa paramuserDataa, View v) {
        super(v);
        adapter = paramuserDataa;
        this.thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
        this.iconplayer = (ImageView) v.findViewById(R.id.iconplayer);
        this.download = (Button) v.findViewById(R.id.download);
        this.framelayout = (FrameLayout) v.findViewById(R.id.framelayout);
        framelayout.setOnClickListener(this);
        download.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Looked up at click time, so it follows the row's current position rather than the one it
        // was bound at; a tap while the row has none is ignored.
        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        instagram.usermapdata data = adapter.mData.get(getAdapterPosition());
        if (R.id.framelayout == view.getId()) {
            if (data.getIsVideo()) {
                try {
                    // Videos open the player with the URL in the "vid" extra; pictures open the
                    // image viewer with it in "src".
                    Intent i = new Intent(adapter.activity, tube_video_downloader_dplayer.class);
                    i.putExtra("vid", data.getVideo());
                    adapter.activity.startActivity(i);
                } catch (Exception e) {
                    e.getStackTrace();
                }
            } else {
                try {
                    Intent i = new Intent(adapter.activity, tube_video_downloader_dimageview.class);
                    i.putExtra("src", data.getPicture());
                    adapter.activity.startActivity(i);
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        } else if (R.id.download == view.getId()) {
            // Final, so the anonymous listener below can capture it.
            final String url;
            if(data.getIsVideo()){
                url = data.getVideo();
            }else{
                url = data.getPicture();
            }

            // Stored on the adapter and created with userData's request code 1213; the download
            // starts only from onSuccess.
            adapter.mPermission = new PermissionRequest(new String[]{
                    WRITE_EXTERNAL_STORAGE}, new PermissionRequest.RequestPermissionListener() {
                @Override
                public void onSuccess() {
                    // The part after the last '/', up to any query, names the file, so
                    // .../clip.mp4?sig=1 gives clip.mp4.
                    String fileName = url.substring(url.lastIndexOf('/') + 1, url.length()).split("\\?")[0];

                    // The folder is resolved when the download starts, which may store the default
                    // path in pref_dir.
                    Download downloadhelper = new Download(fileName,
                            adapter.mBaseFolderPath(),
                            url,
                            instagram.USERSTORIES,
                            false);
                    new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, downloadhelper);


                }
            }, userData.CODE_REQUEST_PERMISSION_STORAGE);
            adapter.mPermission.request(adapter.activity);

        }
    }
}
