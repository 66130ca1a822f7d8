package com.talretix.tube_ark;

import android.support.v4.app.DialogFragment;

/**
 * SKELETON (to be completed).
 */
public class tube_video_downloader_dialog_rename extends DialogFragment {
    interface OnCompleteListener {
        void renameFromDialog();
    }

    static tube_video_downloader_dialog_rename newInstance(String path) {
        return new tube_video_downloader_dialog_rename();
    }
}
