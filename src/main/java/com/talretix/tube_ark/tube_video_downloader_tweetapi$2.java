package com.talretix.tube_ark;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * The paste button: puts the clipboard's text into the field and fetches it as the show button
 * ($3) does.
 */
class tube_video_downloader_tweetapi$2 implements View.OnClickListener {
    final tube_video_downloader_tweetapi screen;

    tube_video_downloader_tweetapi$2(tube_video_downloader_tweetapi screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence text = clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0
                ? clipboard.getPrimaryClip().getItemAt(0).getText() : null;
        if (text == null || text.length() == 0) {
            Toast.makeText(screen.getApplicationContext(), "Link not copied yet", Toast.LENGTH_LONG).show();
            return;
        }
        screen.textField.setText(text);
        new tube_video_downloader_tweetapi$3(screen).onClick(v);
    }
}
