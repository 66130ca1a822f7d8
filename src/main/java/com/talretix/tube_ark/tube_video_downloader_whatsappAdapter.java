/*
 * Lists an array of files in a RecyclerView, each row showing a preview chosen by file type: Glide
 * for videos, Picasso for images and fixed icons for audio and pdf. Rows are built as
 * tube_video_downloader_whatsappAdapter_ViewHolder, which reads mData, activity, prgDialog and
 * mBaseFolderPath() back from this adapter when a row's save, share or open control is tapped.
 * mBaseFolderPath() finds or creates the folder that saved copies go to and remembers it in
 * MainActivity.sharedPref.
 */
package com.talretix.tube_ark;

import a.Helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import java.io.File;

class tube_video_downloader_whatsappAdapter extends RecyclerView.Adapter<tube_video_downloader_whatsappAdapter_ViewHolder> {
    /**
     * One row per entry; getItemCount() returns its length.
     */
    File[] mData;
    private File file;
    Activity activity;
    Long size = Long.getLong("122");
    /**
     * Created, shown and dismissed by the view holder around a save.
     */
    ProgressDialog prgDialog;

    tube_video_downloader_whatsappAdapter(Activity activity, File[] mData) {
        this.mData = mData;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return mData.length;
    }

    /**
     * Returns the stored folder, creating it if missing. "DEFAULT" means nothing is stored: then
     * the resource folder name under external storage is used, created and saved, so later calls
     * take the first branch. mkdir() makes only the last folder level.
     */
    String mBaseFolderPath() {
        String mbasefolder;
        if (!MainActivity.sharedPref.getString(activity.getResources().
                getString(com.sir.tube.yak.R.string.pref_dir), "DEFAULT").equals("DEFAULT")) {
            mbasefolder = MainActivity.sharedPref.
                    getString(activity.getResources().
                            getString(com.sir.tube.yak.R.string.pref_dir), "DEFAULT");
            if (!new File(mbasefolder).exists()) {
                new File(mbasefolder).mkdir();
            }
        } else {
            mbasefolder = Environment.getExternalStorageDirectory() + File.separator + activity.getResources().getString(com.sir.tube.yak.R.string.foldername);
            if (!new File(mbasefolder).exists()) {
                new File(mbasefolder).mkdir();
            }
            SharedPreferences.Editor editor = MainActivity.sharedPref.edit();
            editor.putString(activity.getResources().getString(com.sir.tube.yak.R.string.pref_dir), mbasefolder);
            editor.apply();
        }
        return mbasefolder;
    }

    @Override
    public tube_video_downloader_whatsappAdapter_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(com.sir.tube.yak.R.layout.tube_video_downloader_whatsapp_recylcer_children, parent, false);
        return new tube_video_downloader_whatsappAdapter_ViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(final tube_video_downloader_whatsappAdapter_ViewHolder holder, int i) {
        // Directories get no thumbnail. Views are reused, so the badges and the thumbnail of the
        // row's last file are cleared first.
        file = mData[i];
        holder.imagePlayer.setVisibility(View.GONE);
        holder.imagePlayerGif.setVisibility(View.GONE);
        holder.imagevi.setImageDrawable(null);
        if (!file.isDirectory()) {
            // The file type is checked with the Helper tests in this order: video, audio, image,
            // pdf. The first one that matches decides the preview.
            if (Helper.isVideo(file.getAbsolutePath())) {
                // Videos get the play badge, and Glide draws a frame of the file with a
                // placeholder while it loads.
                holder.imagePlayer.setVisibility(View.VISIBLE);
                try {
                    Glide.with(activity).load(file).
                            placeholder(com.sir.tube.yak.R.drawable.thunbails).into(holder.imagevi);
                } catch (Exception e) {
                    e.getStackTrace();
                }
            } else if (Helper.isAudio(file.getAbsolutePath())) {
                holder.imagevi.setImageDrawable(ContextCompat.getDrawable(activity, com.sir.tube.yak.R.drawable.music));
            } else if (Helper.isImage(file.getAbsolutePath())) {
                // A gif also gets the gif badge; the ".gif" check ignores case.
                if (file.getAbsolutePath().toLowerCase().endsWith(".gif")) {
                    holder.imagePlayerGif.setVisibility(View.VISIBLE);
                }
                Picasso.with(activity).load(file).into(holder.imagevi);
            } else if (Helper.isPdf(file.getAbsolutePath())) {
                holder.imagevi.setImageDrawable(ContextCompat.getDrawable(activity, com.sir.tube.yak.R.drawable.pdf));
            }
        }
    }
}
