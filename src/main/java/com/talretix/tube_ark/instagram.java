/*
 * The app's client of the Instagram host, over MainActivity.mNetWork's client. The host's address
 * is the "instagram_host" setting in MainActivity.sharedPref, R.string.instagram_host by default;
 * the session that sign-in returns is kept there under "session". The host answers JSON:
 * POST /login (username, password) gives {"session"} or 403; GET /users, with the session in the
 * X-Session header, gives {"users":[names]}; GET /stories/<user> gives {"items":[{is_video, video,
 * picture}]}. userResults holds the stories that the stories grid (userData) shows.
 */
package com.talretix.tube_ark;

import android.content.Context;

import com.sir.tube.yak.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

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

    /**
     * Sends the request to the host's path and gives the JSON answer; a 403 gives null, any other
     * error answer throws.
     */
    private static JSONObject call(Context context, String path, FormBody form) throws IOException, JSONException {
        String host = MainActivity.sharedPref.getString("instagram_host", context.getString(R.string.instagram_host));
        Request.Builder request = new Request.Builder().url(HttpUrl.get(host).resolve(path))
                .header("X-Session", MainActivity.sharedPref.getString("session", ""));
        if (form != null) {
            request.post(form);
        }
        try (Response response = MainActivity.mNetWork.getHttpClient(context).newCall(request.build()).execute()) {
            if (response.code() == 403) {
                return null;
            }
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + path);
            }
            return new JSONObject(response.body().string());
        }
    }

    /**
     * Signs in; the session on success (kept in sharedPref), null when the host refuses.
     */
    static String login(Context context, String username, String password) throws IOException, JSONException {
        JSONObject answer = call(context, "/login",
                new FormBody.Builder().add("username", username).add("password", password).build());
        if (answer == null) {
            return null;
        }
        String session = answer.getString("session");
        MainActivity.sharedPref.edit().putString("session", session).apply();
        return session;
    }

    /**
     * The users that have stories.
     */
    static ArrayList<String> users(Context context) throws IOException, JSONException {
        JSONArray users = call(context, "/users", null).getJSONArray("users");
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < users.length(); i++) {
            list.add(users.getString(i));
        }
        return list;
    }

    /**
     * One user's stories.
     */
    static ArrayList<usermapdata> stories(Context context, String username) throws IOException, JSONException {
        JSONArray items = call(context, "/stories/" + username, null).getJSONArray("items");
        ArrayList<usermapdata> list = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            list.add(new usermapdata(username, item.getBoolean("is_video"), item.getString("video"), item.getString("picture")));
        }
        return list;
    }
}
