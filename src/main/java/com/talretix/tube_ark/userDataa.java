/*
 * Binds a list of instagram.usermapdata entries to userdatarec rows, loading each thumbnail with
 * Picasso. userDataaViewHolder reads the adapter's list, activity and mPermission slot to open
 * viewers and start downloads. Those downloads take their save folder from mBaseFolderPath.
 */
package com.talretix.tube_ark;

import a.PermissionRequest;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sir.tube.yak.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

class userDataa extends RecyclerView.Adapter<userDataaViewHolder> {
    /**
     * The same list object the activity passed in; the view holder reads entries from it by
     * adapter position.
     */
    ArrayList<instagram.usermapdata> mData;
    final Activity activity;
    /**
     * Set by the view holder on each download click; only the latest instance is kept.
     */
    PermissionRequest mPermission;

    userDataa(Activity activity, ArrayList<instagram.usermapdata> list) {
        this.mData = list;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Same folder rule as userData's, read through the stored activity's resources because an
     * adapter has none of its own.
     */
    String mBaseFolderPath() {
        String path;
        File dir;
        if (!MainActivity.sharedPref.getString(activity.getResources().getString(R.string.pref_dir), "DEFAULT").equals("DEFAULT")) {
            path = MainActivity.sharedPref.getString(activity.getResources().getString(R.string.pref_dir), "DEFAULT");
            dir = new File(path);
            if (!dir.exists()) {
                new File(path).mkdir();
            }
        } else {
            path = Environment.getExternalStorageDirectory() + File.separator + activity.getResources().getString(R.string.foldername);
            dir = new File(path);
            if (!dir.exists()) {
                new File(path).mkdir();
            }
            SharedPreferences.Editor editor = MainActivity.sharedPref.edit();
            editor.putString(activity.getResources().getString(R.string.pref_dir), path);
            editor.apply();
        }
        return path;
    }



    @Override
    public void onBindViewHolder(userDataaViewHolder holder, int position) {
        instagram.usermapdata data = mData.get(position);
        String img = data.getPicture();
        // A recycled row first loses its last entry's picture and play icon. Only entries whose
        // picture URL starts with "http" are bound; for the rest the row stays empty. Video
        // entries also show the play icon over the picture thumbnail.
        holder.iconplayer.setVisibility(View.GONE);
        holder.thumbnail.setImageDrawable(null);
        if (img.startsWith("http")) {

            if(data.getIsVideo()){
                holder.iconplayer.setVisibility(View.VISIBLE);
            }
            try {
                // Picasso fetches the image in the background and sets it on the thumbnail; an
                // exception here only skips the image.
                Picasso.with(activity)
                        .load(data.getPicture())
                        .into(holder.thumbnail);
            } catch (Exception e) {
                e.getStackTrace();
            }

        }
    }

    @Override
    public userDataaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.userdatarec, parent, false);
        // The adapter is passed in so the holder can reach the list, the activity and
        // mBaseFolderPath.
        return new userDataaViewHolder(this, v);
    }
}
