package com.talretix.tube_ark;

/**
 * The type of the media entries that tube_video_downloader_tweetapi keeps.
 */
class tube_video_downloader_MediaObjects {
}
