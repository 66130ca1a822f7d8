package com.talretix.tube_ark;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

/**
 * The paste button: puts the clipboard's text into the field and fetches it, behind the progress
 * dialog; a second tap within a second is dropped.
 */
class tube_video_downloader_tweetapi$2 implements View.OnClickListener {
    final tube_video_downloader_tweetapi screen;

    tube_video_downloader_tweetapi$2(tube_video_downloader_tweetapi screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - screen.mLastClickTime < 1000) {
            return;
        }
        screen.mLastClickTime = SystemClock.elapsedRealtime();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence text = clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0
                ? clipboard.getPrimaryClip().getItemAt(0).getText() : null;
        if (text == null || text.length() == 0) {
            Toast.makeText(screen.getApplicationContext(), "Link not copied yet", Toast.LENGTH_LONG).show();
            return;
        }
        screen.textField.setText(text);
        screen.url = text.toString();
        screen.prgDialog.setMessage("Loading...");
        screen.prgDialog.show();
        screen.twitterapi();
    }
}
