/*
 * The link screens' download dialog. Its arguments are the lists imagelist, videolist and m3u8list
 * (links found on a post's page) and desc (the post's text). It shows desc and one row a link, a
 * picture with its thumbnail (Picasso), a video or playlist with a play icon; a row's download
 * button saves the link into the download folder through Download and DownloadTask, a playlist
 * joined into one .ts video.
 */
package com.talretix.tube_ark;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sir.tube.yak.R;
import com.squareup.picasso.Picasso;

public class tube_video_downloader_newDownloadDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tube_video_downloader_newdownloaddialog, container, false);
        Bundle arg = getArguments();
        ((TextView) view.findViewById(R.id.dialogdesc)).setText(arg.getString("desc"));
        LinearLayout rows = (LinearLayout) view.findViewById(R.id.dialogrows);
        for (String link : arg.getStringArrayList("imagelist")) {
            addRow(inflater, rows, link, true, false);
        }
        for (String link : arg.getStringArrayList("videolist")) {
            addRow(inflater, rows, link, false, false);
        }
        for (String link : arg.getStringArrayList("m3u8list")) {
            addRow(inflater, rows, link, false, true);
        }
        return view;
    }

    /**
     * One row: the thumbnail, the file name the link is saved under and its download button.
     */
    void addRow(LayoutInflater inflater, LinearLayout rows, final String link, boolean picture, final boolean m3u8) {
        View row = inflater.inflate(R.layout.tube_video_downloader_newdownloaddialog_row, rows, false);
        ImageView thumbnail = (ImageView) row.findViewById(R.id.thumbnail);
        if (picture) {
            Picasso.with(getActivity()).load(link).into(thumbnail);
        } else {
            thumbnail.setImageResource(android.R.drawable.ic_media_play);
        }
        // The link's last path segment, without its query; a playlist is saved as a .ts video.
        String name = Uri.parse(link).getLastPathSegment();
        if (name == null || name.isEmpty()) {
            name = String.valueOf(System.currentTimeMillis());
        }
        if (m3u8) {
            name = name.replaceAll("(?i)\\.m3u8$", "") + ".ts";
        }
        final String fileName = name;
        ((TextView) row.findViewById(R.id.title)).setText(fileName);
        row.findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Download downloadhelper = new Download(fileName, MainActivity.mBaseFolderPath(getActivity()), link, Download.LINK, m3u8);
                new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, downloadhelper);
            }
        });
        rows.addView(row);
    }
}
