package com.talretix.tube_ark;

import android.media.MediaPlayer;

/**
 * Closes the buffering dialog and starts the video once it is ready, as dplayer's listener does.
 */
class tube_video_downloader_videoPlayer$1 implements MediaPlayer.OnPreparedListener {
    final tube_video_downloader_videoPlayer player;

    tube_video_downloader_videoPlayer$1(tube_video_downloader_videoPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        tube_video_downloader_videoPlayer.progressDialog.dismiss();
        player.videoView.start();
    }
}
