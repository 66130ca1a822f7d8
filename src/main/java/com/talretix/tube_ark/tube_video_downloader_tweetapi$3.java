package com.talretix.tube_ark;

import android.os.SystemClock;
import android.view.View;

/**
 * The show button: fetches the link in the field, behind the progress dialog; a second tap within
 * a second is dropped.
 */
class tube_video_downloader_tweetapi$3 implements View.OnClickListener {
    final tube_video_downloader_tweetapi screen;

    tube_video_downloader_tweetapi$3(tube_video_downloader_tweetapi screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - screen.mLastClickTime < 1000) {
            return;
        }
        screen.mLastClickTime = SystemClock.elapsedRealtime();
        screen.url = screen.textField.getText().toString();
        screen.prgDialog.setMessage("Loading...");
        screen.prgDialog.show();
        screen.twitterapi();
    }
}
