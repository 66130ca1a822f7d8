package com.talretix.tube_ark;

import a.Helper;

import android.os.Bundle;
import android.view.MenuItem;

import com.sir.tube.yak.R;

/**
 * The Instagram repost link screen: tube_video_downloader_instaapi's screen under its own title, whose "go" item opens the Instagram repost app.
 */
public class tube_video_downloader_instarepost_1 extends tube_video_downloader_instaapi {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.mn_instarepost));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.go) {
            Helper.openApp("com.instagram.android", getApplicationContext());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
