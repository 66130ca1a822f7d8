/*
 * Fills each row of a list of saved media files from a shared ArrayList of recylerview_map_adapter
 * entries. The view holder class also reads and changes that list when a row is tapped or deleted.
 * onCreateViewHolder inflates the row and passes this adapter to the holder. onBindViewHolder
 * picks a thumbnail by media type, then fills in a shortened title, a date derived from the
 * entry's modified value, and the file's size on disk. The file field is shared working state:
 * every bind reassigns it, and so does the holder when it deletes a file.
 */
package com.talretix.tube_ark;

import a.Helper;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.sir.tube.yak.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
class recylerview_adapter extends RecyclerView.Adapter<recylerview_adapter_ViewHolder> {

    ArrayList<recylerview_map_adapter> mData;
    Activity activity;
    File file;
    // Ids of the menu button and the card, in that order; the holder compares the tapped view's id
    // with index 0 or 1 to choose between showing the popup and opening the file.
    int[] viewIds = {R.id.menu, R.id.card_view};
    Long size = Long.getLong("122");
    int rmCharacter = 20;

    recylerview_adapter(Activity activity, ArrayList<recylerview_map_adapter> files) {
        this.mData = files;
        this.activity = activity;
    }

    @NonNull
    @Override
    public recylerview_adapter_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tube_video_downloader_my_videos_view, parent, false);

        return new recylerview_adapter_ViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(@NonNull recylerview_adapter_ViewHolder holder, int position) {

        final recylerview_map_adapter entry = mData.get(position);
        file = new File(entry.getFilePath());

        // Directory entries get nothing bound; only non-directory paths fill the row.
        if (!file.isDirectory()) {


            // At most one branch runs. Video rows show the play overlay and load a frame through
            // Glide with a placeholder. Audio and PDF rows get fixed icons. Images load through
            // Picasso, and paths ending in .gif in any case also show the gif overlay. Both
            // overlays start hidden, as a recycled row may have shown another file's.
            holder.imagePlayer.setVisibility(View.GONE);
            holder.imagePlayerGif.setVisibility(View.GONE);
            if (Helper.isVideo(entry.getFilePath())) {
                holder.imagePlayer.setVisibility(View.VISIBLE);
                try {
                    Glide.with(activity).load(file).placeholder(R.drawable.thunbails).into(holder.imagevi);
                } catch (Exception e) {
                    e.getStackTrace();
                }

            } else if (Helper.isAudio(entry.getFilePath())) {
                holder.imagevi.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.music));
            } else if (Helper.isImage(entry.getFilePath())) {
                if (entry.getFilePath().toLowerCase().endsWith(".gif"))
                    holder.imagePlayerGif.setVisibility(View.VISIBLE);
                Picasso.with(activity).load(file).into(holder.imagevi);
            } else if (Helper.isPdf(entry.getFilePath())) {

                holder.imagevi.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.pdf));
            }

            // Titles longer than 20 characters are cut to their first 20, so
            // "clip_from_the_long_trip.mp4" becomes "clip_from_the_long_t". Shorter titles lose
            // everything from the last dot, so "song.mp3" becomes "song"; such titles are expected
            // to contain a dot.
            holder.title.setText(entry.getTitle().length() > rmCharacter ? entry.getTitle().substring(0, rmCharacter) : entry.getTitle().substring(0, entry.getTitle().lastIndexOf(".")));

            try {
                String mon = entry.getLastModifed().toString();
                // A value longer than ten digits keeps only its first ten, read as seconds:
                // 1600000000123 becomes 1600000000, which getDate multiplies by 1000. A ten-digit
                // prefix above 2147483647 makes parseInt throw, and the catch skips the date.
                holder.lastmodifed.setText(getDate(mon.length() > "1473451856".length() ? Integer.parseInt(entry.getLastModifed().toString().substring(0, "1473451856".length())) : (entry.getLastModifed())));
            } catch (Exception e) {
                e.getStackTrace();
            }
            try {
                // The size comes from the file on disk, not from the entry, and is shown in short
                // units such as "1.2 MB".
                size = file.length();
                holder.size.setText(Formatter.formatShortFileSize(activity, size));
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    // Treats time as seconds since the epoch, scales it to milliseconds, and formats it as
    // yyyy-MM-dd HH:mm:ss in the default locale and time zone.
    private String getDate(long time) {
        Calendar cal = Calendar.getInstance();
        TimeZone tz = TimeZone.getDefault();
        cal.add(Calendar.MILLISECOND, tz.getOffset(cal.getTimeInMillis()));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date(time * 1000);
        String str = sdf.format(date);
        return str;
    }
}
