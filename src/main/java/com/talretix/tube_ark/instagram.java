package com.talretix.tube_ark;

import java.util.ArrayList;

/**
 * SKELETON (to be completed): the app's client of the Instagram host.
 */
class instagram {
    static final int USERSTORIES = 1;
    static ArrayList<usermapdata> userResults = new ArrayList<>();

    static class usermapdata {
        private final String username;
        private final boolean isVideo;
        private final String video;
        private final String picture;

        usermapdata(String username, boolean isVideo, String video, String picture) {
            this.username = username;
            this.isVideo = isVideo;
            this.video = video;
            this.picture = picture;
        }

        String getUsername() {
            return username;
        }

        boolean getIsVideo() {
            return isVideo;
        }

        String getVideo() {
            return video;
        }

        String getPicture() {
            return picture;
        }
    }
}
