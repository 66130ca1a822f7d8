package com.talretix.tube_ark;

import a.d;

import android.app.ProgressDialog;
import android.content.Intent;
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
class tube_video_downloader_whatsappAdapter$ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageButton view;
    ImageView imagevi;
    ImageView imagePlayer;
    ImageView imagePlayerGif;
    private Button save;
    private CardView cardView;
    final tube_video_downloader_whatsappAdapter adapter;

    tube_video_downloader_whatsappAdapter$ViewHolder(tube_video_downloader_whatsappAdapter adapter, View itemView) {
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
        // getAdapterPosition() returns NO_POSITION (-1) while the row is being rebound, and
        // indexing the array with -1 would throw.
        File inputFile = adapter.mData[getAdapterPosition()];
        if (com.sir.tube.yak.R.id.save == view.getId()) {
            String fromPath = inputFile.getAbsolutePath();
            File Finaldicsa = new File(adapter.mBaseFolderPath());
            File mhistory = new File(fromPath);

            adapter.prgDialog = new ProgressDialog(adapter.activity);
            // Set Cancelable as False
            adapter.prgDialog.setCancelable(false);
            // Show Progress Dialog
            adapter.prgDialog.show();
            try {
                // Copies the file into the download folder; the third argument is passed as false.
                // The progress dialog stays up while the copy runs, because it happens on the UI
                // thread.
                d.a(mhistory, Finaldicsa, false);
                Toast.makeText(adapter.activity, "Saved Successful.", Toast.LENGTH_SHORT).show();
                d.a(Finaldicsa, adapter.activity);
                ((tube_video_downloader_whatsappapi) adapter.activity).loadMedia();
            } catch (IOException e) {
                Toast.makeText(adapter.activity, "Sorry we can't save file. try again!", Toast.LENGTH_LONG).show();
            }

            if (adapter.prgDialog != null && adapter.prgDialog.isShowing()) {
                adapter.prgDialog.dismiss();
            }

        } else if (com.sir.tube.yak.R.id.view == view.getId()) {
            d.c(inputFile.getAbsolutePath(), adapter.activity);
        } else if (com.sir.tube.yak.R.id.card_view == view.getId()) {

            // This check is case-sensitive, unlike the adapter's ".gif" check, so a file ending in
            // ".GIF" gets the badge but opens the normal way.
            if (inputFile.getAbsolutePath().endsWith(".gif")) {
                Intent i = new Intent(adapter.activity, tube_video_downloader_gifanimate.class);
                i.putExtra("gif", inputFile.getAbsolutePath());
                adapter.activity.startActivity(i);
            } else {
                d.a(inputFile.getAbsolutePath(), adapter.activity);
            }
        }
    }
}
