/*
 * Shows a three-slide intro through the AppIntro library, full screen, with a purple background on
 * each slide, covering sign-in, choosing a user and downloading. Finishing or skipping both record
 * that the intro was seen and move on to tube_video_downloader_getaway.
 */
package com.talretix.tube_ark;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.sir.tube.yak.R;

public class tube_video_downloader_IntroActivity extends AppIntro {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // make your activity full screen
        try {
            // If setting the flag fails, the error is swallowed so the slides still show.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.getStackTrace();
        }


        addSlide(AppIntroFragment.newInstance("Login to Instagram", "use your username and password", R.drawable.g1, ContextCompat.getColor(this, android.R.color.holo_purple)));
        addSlide(AppIntroFragment.newInstance("Choose User to display story ", "click on any user to show story", R.drawable.g2, ContextCompat.getColor(this, android.R.color.holo_purple)));
        addSlide(AppIntroFragment.newInstance("Download ", "click download button to start downloading", R.drawable.g3, ContextCompat.getColor(this, android.R.color.holo_purple)));


    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);

        // Writes intro=true into the static MainActivity.sharedPref, which must already be
        // initialised; apply saves in the background, then this screen closes and the next one
        // starts.
        MainActivity.sharedPref.edit().putBoolean("intro", true).apply();
        finish();
        Intent intent = new Intent(this, tube_video_downloader_getaway.class);
        startActivity(intent);
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        // Skip follows exactly the same path as Done, so skipping also marks the intro as seen.
        MainActivity.sharedPref.edit().putBoolean("intro", true).apply();
        finish();
        Intent intent = new Intent(this, tube_video_downloader_getaway.class);
        startActivity(intent);
    }



    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        // Adds nothing beyond the library's default slide-change handling.
        super.onSlideChanged(oldFragment, newFragment);
    }

}
