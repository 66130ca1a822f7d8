package com.talretix.tube_ark;

import a.Helper;

import android.os.Bundle;
import android.view.MenuItem;

import com.sir.tube.yak.R;

/**
 * The Vimeo link screen: tube_video_downloader_dailymotion's screen under its own title, whose "go" item opens the Vimeo app.
 */
public class vimeo extends tube_video_downloader_dailymotion {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.mn_vimeo));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.go) {
            Helper.openApp("com.vimeo.android.videoapp", getApplicationContext());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
