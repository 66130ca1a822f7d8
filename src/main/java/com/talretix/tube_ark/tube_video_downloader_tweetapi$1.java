package com.talretix.tube_ark;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The link field's Done action: fetches the typed link, behind the progress dialog.
 */
class tube_video_downloader_tweetapi$1 implements TextView.OnEditorActionListener {
    final tube_video_downloader_tweetapi screen;

    tube_video_downloader_tweetapi$1(tube_video_downloader_tweetapi screen) {
        this.screen = screen;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        screen.url = screen.textField.getText().toString();
        screen.prgDialog.setMessage("Loading...");
        screen.prgDialog.show();
        screen.twitterapi();
        return true;
    }
}
