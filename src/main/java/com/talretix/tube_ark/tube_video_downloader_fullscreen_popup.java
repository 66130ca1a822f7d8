/*
 * The popup a screen shows while it works: a support DialogFragment with a spinning progress, the
 * title and the message, covering the whole screen when fullScreen is set and closed by Back only
 * when cancelable. The screen closes it when the work is done.
 */
package com.talretix.tube_ark;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class tube_video_downloader_fullscreen_popup extends DialogFragment {
    final boolean fullScreen;
    final String title;
    final String message;

    public tube_video_downloader_fullscreen_popup(boolean fullScreen, String title, boolean cancelable, String message) {
        this.fullScreen = fullScreen;
        this.title = title;
        this.message = message;
        setCancelable(cancelable);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = fullScreen
                ? new ProgressDialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                : new ProgressDialog(getActivity());
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        return dialog;
    }
}
