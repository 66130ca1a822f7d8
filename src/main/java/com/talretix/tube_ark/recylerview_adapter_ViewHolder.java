/*
 * Handles taps on one media row. A tap on the card opens the file, while a tap on the menu button
 * or a long press on the card shows a popup with play, rename, move, share and delete. Each
 * handler first looks up the entry at the holder's current adapter position in the adapter's mData
 * list, so the list and the shown rows must stay in step. Delete changes that shared list and
 * notifies the adapter. Move stores the path in the static recyclerview.filepath, then opens a
 * directory picker whose result returns to the hosting activity.
 */
package com.talretix.tube_ark;

import a.Helper;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.macao.directorypicker.directoryPicker;
import com.macao.directorypicker.directoryPickerConfig;
import com.sir.tube.yak.R;

import java.io.File;

@SuppressWarnings({"unused", "DefaultFileTemplate"})
class recylerview_adapter_ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {


    ImageView imagevi;
    ImageView imagePlayer;
    ImageView imagePlayerGif;
    TextView title;
    TextView size;
    TextView lastmodifed;
    private ImageButton menu;
    private CardView cardView;
    // The adapter that created this holder; it supplies the data list, the hosting activity, the
    // id table and the shared file field.
    final recylerview_adapter adapter;


    recylerview_adapter_ViewHolder(recylerview_adapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        imagevi = itemView.findViewById(R.id.imageView);
        imagePlayer = itemView.findViewById(R.id.iconplayer);
        imagePlayerGif = itemView.findViewById(R.id.iconplayergif);
        title = itemView.findViewById(R.id.title);
        size = itemView.findViewById(R.id.size);
        lastmodifed = itemView.findViewById(R.id.lastmodifed);
        menu = itemView.findViewById(R.id.menu);
        cardView = itemView.findViewById(R.id.card_view);
        // Only the menu button and the card get listeners; the card takes both taps and long
        // presses, and each is routed back to this holder.
        menu.setOnClickListener(this);
        cardView.setOnClickListener(this);
        cardView.setOnLongClickListener(this);
    }


    @Override
    public void onClick(@NonNull View view) {

        // The entry is read before checking which view was tapped, so both branches act on the
        // row's position at the moment of the tap; a tap while the row has none is ignored.
        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        final recylerview_map_adapter entry = adapter.mData.get(getAdapterPosition());
        // viewIds[0] is the menu button id, so this branch builds the popup anchored on that
        // button.
        if (view.getId() == adapter.viewIds[0]) {

            PopupMenu popup = new PopupMenu(adapter.activity, menu);

            popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    // Play sends paths ending in ".gif" (in any case, as the row's badge) to the
                    // gif activity under the extra "gif"; every other path goes to Helper.open.
                    if (item.getItemId() == R.id.menu_play) {

                        if (entry.getFilePath().toLowerCase().endsWith(".gif")){
                            Intent intent = new Intent(adapter.activity, tube_video_downloader_gifanimate.class);
                            intent.putExtra("gif", entry.getFilePath());
                            adapter.activity.startActivity(intent);
                        } else {
                            Helper.open(entry.getFilePath(), adapter.activity);
                        }

                    } else if (item.getItemId() == R.id.menu_rename) {
                        // The cast requires the adapter's activity to be a FragmentActivity. The
                        // rename dialog is shown as not cancelable, under the tag
                        // "fragment_alert".
                        FragmentManager fm = ((FragmentActivity) adapter.activity).getSupportFragmentManager();

                        tube_video_downloader_dialog_rename alertDialog = tube_video_downloader_dialog_rename.newInstance(entry.getFilePath());
                        alertDialog.setCancelable(false);
                        alertDialog.show(fm, "fragment_alert");
                    } else if (item.getItemId() == R.id.menu_movefile) {

                        // The path is stored in the static field before the picker starts, so it
                        // is still available when the result for ACTIVITY_CODE_REQUEST_PATH
                        // returns to the activity. The same request code is sent both as an extra
                        // and to startActivityForResult.
                        recyclerview.filepath = entry.getFilePath();
                        Intent intent1 = new Intent(adapter.activity, directoryPicker.class);
                        intent1.putExtra(String.valueOf(directoryPickerConfig.CREATE_NEW_DIRECTORY_WITH_THIS_NAME), "");
                        intent1.putExtra(String.valueOf(directoryPickerConfig.ALLOW_READ_EXTERNAL_STORAGE), true);
                        intent1.putExtra(String.valueOf(directoryPickerConfig.ACTIVITY_CODE_REQUEST), recyclerview.ACTIVITY_CODE_REQUEST_PATH);
                        adapter.activity.startActivityForResult((intent1), recyclerview.ACTIVITY_CODE_REQUEST_PATH);
                    } else if (item.getItemId() == R.id.menu_share) {
                        Helper.share(entry.getFilePath(), adapter.activity);
                    } else if (item.getItemId() == R.id.menu_delete) {

                        adapter.file = new File(entry.getFilePath());
                        // The && short-circuits, so a missing file is never deleted and counts as
                        // not deleted, which leaves the row in place.
                        boolean deleted = adapter.file.exists() && adapter.file.delete();
                        if (deleted) {

                            Uri deletedUri;

                            try {

                                // From API 24 (N) on, the URI goes through FileProvider with the
                                // authority packageName + ".provider", which must be declared for
                                // this package; older versions use a plain file URI.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    deletedUri = FileProvider.getUriForFile(adapter.activity,
                                            adapter.activity.getApplicationContext().getPackageName() + ".provider", adapter.file);
                                } else {
                                    deletedUri = Uri.fromFile(adapter.file);
                                }

                                // Asks the media scanner to rescan the removed path. Any failure
                                // while building the URI or sending the broadcast is swallowed,
                                // and the row is still removed.
                                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", deletedUri);
                                adapter.activity.sendBroadcast(intent);
                            } catch (Exception e) {
                                e.getStackTrace();
                            }
                            // The entry leaves the shared list before the notifications, so the
                            // adapter's count already matches when RecyclerView removes the row
                            // and rebinds the rows after it.
                            adapter.mData.remove(getAdapterPosition());
                            adapter.notifyItemRemoved(getAdapterPosition());
                            adapter.notifyItemRangeChanged(getAdapterPosition(), adapter.mData.size());


                        }
                    }
                    // Every menu item, including ones no branch matches, is reported as handled.
                    return true;
                }
            });
            popup.show();
        } else if (adapter.viewIds[1] == view.getId()) {
            // A plain tap on the card opens the file directly, using the same .gif rule as the
            // Play item.
            if (entry.getFilePath().toLowerCase().endsWith(".gif")){
                Intent intent = new Intent(adapter.activity, tube_video_downloader_gifanimate.class);
                intent.putExtra("gif", entry.getFilePath());
                adapter.activity.startActivity(intent);
            } else {
                Helper.open(entry.getFilePath(), adapter.activity);
            }

        }

    }


    @Override
    public boolean onLongClick(View v) {
        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            return false;
        }
        final recylerview_map_adapter entry = adapter.mData.get(getAdapterPosition());
        if (adapter.viewIds[1] == v.getId()) {


            PopupMenu popup = new PopupMenu(adapter.activity, cardView);

            popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    if (item.getItemId() == R.id.menu_play) {

                        if (entry.getFilePath().toLowerCase().endsWith(".gif")){
                            Intent intent = new Intent(adapter.activity, tube_video_downloader_gifanimate.class);
                            intent.putExtra("gif", entry.getFilePath());
                            adapter.activity.startActivity(intent);
                        } else {
                            Helper.open(entry.getFilePath(), adapter.activity);
                        }

                    } else if (item.getItemId() == R.id.menu_rename) {
                        FragmentManager fm = ((FragmentActivity) adapter.activity).getSupportFragmentManager();

                        tube_video_downloader_dialog_rename alertDialog = tube_video_downloader_dialog_rename.newInstance(entry.getFilePath());
                        alertDialog.setCancelable(false);
                        alertDialog.show(fm, "fragment_alert");
                    } else if (item.getItemId() == R.id.menu_movefile) {

                        recyclerview.filepath = entry.getFilePath();
                        Intent intent1 = new Intent(adapter.activity, directoryPicker.class);
                        intent1.putExtra(String.valueOf(directoryPickerConfig.CREATE_NEW_DIRECTORY_WITH_THIS_NAME), "");
                        intent1.putExtra(String.valueOf(directoryPickerConfig.ALLOW_READ_EXTERNAL_STORAGE), true);
                        intent1.putExtra(String.valueOf(directoryPickerConfig.ACTIVITY_CODE_REQUEST), recyclerview.ACTIVITY_CODE_REQUEST_PATH);
                        adapter.activity.startActivityForResult((intent1), recyclerview.ACTIVITY_CODE_REQUEST_PATH);
                    } else if (item.getItemId() == R.id.menu_share) {
                        Helper.share(entry.getFilePath(), adapter.activity);
                    } else if (item.getItemId() == R.id.menu_delete) {

                        adapter.file = new File(entry.getFilePath());
                        // Same delete steps as the menu-button popup: the file must exist and be
                        // removed before the media scan and the list update run.
                        boolean deleted = adapter.file.exists() && adapter.file.delete();
                        if (deleted) {

                            Uri deletedUri;

                            try {

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    deletedUri = FileProvider.getUriForFile(adapter.activity,
                                            adapter.activity.getApplicationContext().getPackageName() + ".provider", adapter.file);
                                } else {
                                    deletedUri = Uri.fromFile(adapter.file);
                                }

                                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", deletedUri);
                                adapter.activity.sendBroadcast(intent);
                            } catch (Exception e) {
                                e.getStackTrace();
                            }
                            adapter.mData.remove(getAdapterPosition());
                            adapter.notifyItemRemoved(getAdapterPosition());
                            adapter.notifyItemRangeChanged(getAdapterPosition(), adapter.mData.size());
                        }
                    }
                    return true;
                }
            });
            popup.show();
        }
        // The long press is reported as consumed, so releasing it does not also fire a click that
        // opens the file.
        return true;
    }
}
