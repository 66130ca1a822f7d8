package com.talretix.tube_ark;

import a.Helper;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

/**
 * Holds one row's views and sends all three click targets to one onClick method.
 */
class tube_video_downloader_whatsappAdapter_ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageButton view;
    ImageView imagevi;
    ImageView imagePlayer;
    ImageView imagePlayerGif;
    private Button save;
    private CardView cardView;
    final tube_video_downloader_whatsappAdapter adapter;

    tube_video_downloader_whatsappAdapter_ViewHolder(tube_video_downloader_whatsappAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        imagevi = itemView.findViewById(com.sir.tube.yak.R.id.thumbnail);
        imagePlayer = itemView.findViewById(com.sir.tube.yak.R.id.iconplayer);
        imagePlayerGif = itemView.findViewById(com.sir.tube.yak.R.id.iconplayergif);
        save = itemView.findViewById(com.sir.tube.yak.R.id.save);
        view = itemView.findViewById(com.sir.tube.yak.R.id.view);
        cardView = itemView.findViewById(com.sir.tube.yak.R.id.card_view);
        // Attach a click listener to the view we are configuring
        save.setOnClickListener(this);
        view.setOnClickListener(this);
        cardView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition() returns NO_POSITION (-1) while the row is being rebound; such a tap
        // is ignored, as indexing the array with -1 would throw.
        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        File inputFile = adapter.mData[getAdapterPosition()];
        if (com.sir.tube.yak.R.id.save == view.getId()) {
            String fromPath = inputFile.getAbsolutePath();
            File folder = new File(adapter.mBaseFolderPath());
            File source = new File(fromPath);

            adapter.prgDialog = new ProgressDialog(adapter.activity);
            // Set Cancelable as False
            adapter.prgDialog.setCancelable(false);
            // Show Progress Dialog
            adapter.prgDialog.show();
            // The copy runs in the background, so the progress dialog is drawn and stays up until
            // the result comes back to the UI thread.
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    try {
                        // Copies the file into the download folder; the third argument is passed
                        // as false.
                        Helper.copyInto(source, folder, false);
                        return true;
                    } catch (IOException e) {
                        return false;
                    }
                }

                @Override
                protected void onPostExecute(Boolean saved) {
                    if (saved) {
                        Toast.makeText(adapter.activity, "Saved Successful.", Toast.LENGTH_SHORT).show();
                        Helper.scanNew(folder, adapter.activity);
                        ((tube_video_downloader_whatsappapi) adapter.activity).loadMedia();
                    } else {
                        Toast.makeText(adapter.activity, "Sorry we can't save file. try again!", Toast.LENGTH_LONG).show();
                    }

                    if (adapter.prgDialog != null && adapter.prgDialog.isShowing()) {
                        adapter.prgDialog.dismiss();
                    }
                }
            }.execute();

        } else if (com.sir.tube.yak.R.id.view == view.getId()) {
            Helper.share(inputFile.getAbsolutePath(), adapter.activity);
        } else if (com.sir.tube.yak.R.id.card_view == view.getId()) {

            // Any case of ".gif", as in the adapter's badge check, opens the gif viewer.
            if (inputFile.getAbsolutePath().toLowerCase().endsWith(".gif")) {
                Intent i = new Intent(adapter.activity, tube_video_downloader_gifanimate.class);
                i.putExtra("gif", inputFile.getAbsolutePath());
                adapter.activity.startActivity(i);
            } else {
                Helper.open(inputFile.getAbsolutePath(), adapter.activity);
            }
        }
    }
}
