/*
 * Lists the files in the hidden .Statuses media folder at the external storage root, oldest first,
 * once the write-storage permission step succeeds. onCreate sets up the action bar and picks one
 * of three banner sources from the ads string resource. It then builds the RecyclerView and hands
 * PermissionRequest a listener whose onSuccess calls loadMedia; onResume repeats that hand-off.
 * onRequestPermissionsResult either runs loadMedia or closes the screen half a second after the
 * user answers. Every opening also moves the interstitial counter kept in MainActivity's static
 * fields, which other screens share.
 */
package com.talretix.tube_ark;

import a.Helper;
import a.PermissionRequest;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import b.BannerAds;
import b.FbAds;
import b.StartAppIds;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdSize;
import com.sir.tube.yak.R;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;

public class tube_video_downloader_whatsappapi extends AppCompatActivity {
    /**
     * whatsappStatus, whatsappStatusFile, whatsappStatusUri and whatsappStatusFiles are all set by
     * loadMedia. whatsappStatusFiles keeps the last listing between calls and is the very array
     * handed to the adapter.
     */
    String whatsappStatus;
    Uri whatsappStatusUri;
    File whatsappStatusFile;
    File[] whatsappStatusFiles;
    File file;
    /**
     * Passed to PermissionRequest in both onCreate and onResume, and matched by the case in
     * onRequestPermissionsResult, so all three must agree.
     */
    final int CODE_REQUEST_PERMISSION_STORAGE = 123;
    /**
     * Rebuilt in onCreate and again in onResume; only the latest instance is kept.
     */
    PermissionRequest mPermission;
    private RecyclerView mRecyclerView;
    /**
     * The steps run in a fixed order: action bar, banner, list, permission hand-off, then the
     * interstitial counter. The list must exist before the hand-off because loadMedia sets its
     * adapter.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tube_video_downloader_whatsappapi);

        // getSupportActionBar returns null when the theme has no action bar, so all four calls
        // share one guard.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.mn_whatsappapi));
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.whatsapp)));
        }

        // The ads string is lowercased and compared with "1", "2" or "3" to pick a banner source;
        // any other value leaves unitads empty.
        if (getResources().getString(R.string.ads).toLowerCase().equals("1")) {
            try {

                Random random = new Random();
                // nextInt(2) yields 0 or 1 with equal odds, so about half the openings try the
                // sized layout in case 1.
                int ads = random.nextInt(2);
                switch (ads) {
                    case 0: {
                        BannerAds.load(this, this.findViewById(R.id.unitads));
                        break;
                    }
                    case 1: {
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        Display display = getWindowManager().getDefaultDisplay();
                        display.getMetrics(displayMetrics);
                        int widthPixels = displayMetrics.widthPixels;
                        if (getResources().getString(R.string.admobNative).toLowerCase().equals("on")) {
                            // The width goes through Helper.toDp and 70 is taken off. When 280 or
                            // more remains, the 280 by 150 size is requested. For example, a result
                            // of 360 leaves 290 and uses the sized call, while 340 leaves 270 and
                            // falls back to the plain call.
                            float widthDp = Helper.toDp(widthPixels, this);
                            float widthaf = widthDp - 70;
                            if (widthaf >= 280) {
                                BannerAds.load(this, this.findViewById(R.id.unitads), new AdSize(280, 150));
                            } else {
                                BannerAds.load(this, this.findViewById(R.id.unitads));
                            }
                        } else {
                            BannerAds.load(this, this.findViewById(R.id.unitads));
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                // Any exception from either random branch gets one retry with the plain call; a
                // second failure is swallowed.
                try {
                    BannerAds.load(this, this.findViewById(R.id.unitads));
                } catch (Exception e1) {
                    e1.getStackTrace();
                }
            }
        } else if (getResources().getString(R.string.ads).toLowerCase().equals("2")) {
            try {
                // The SDK is initialised with StartAppIds.appId before the Banner is created and
                // added to unitads.
                StartAppSDK.init(this, StartAppIds.appId, true);
                LinearLayout linearLayout = findViewById(R.id.unitads);
                Banner startAppBanner = new Banner(this);
                linearLayout.addView(startAppBanner);
            } catch (Exception e) {
                e.getStackTrace();
            }
        } else if (getResources().getString(R.string.ads).toLowerCase().equals("3")) {
            try {
                LinearLayout linearLayout = findViewById(R.id.unitads);
                // The com.facebook.ads banner is 320 by 50, and loadAd is called only after it has
                // been added to unitads.
                AdView adView = new AdView(this, FbAds.bannerId, com.facebook.ads.AdSize.BANNER_320_50);
                linearLayout.addView(adView);
                adView.loadAd();
            } catch (Exception e) {
                e.getStackTrace();
            }
        }


        mRecyclerView = findViewById(R.id.my_recycler_view);
        // The list is vertical; setHasFixedSize tells RecyclerView that adapter changes won't
        // alter the view's own size.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The listener's onSuccess is the only route from onCreate into loadMedia. The request
        // code 123 passed here is the one onRequestPermissionsResult answers.
        mPermission = new PermissionRequest(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionRequest.RequestPermissionListener() {
            @Override
            public void onSuccess() {
                loadMedia();
            }
        }, CODE_REQUEST_PERMISSION_STORAGE);

        mPermission.request(tube_video_downloader_whatsappapi.this);



        //  ads counter
        if (getResources().getString(R.string.ads).toLowerCase().equals("1")) {
            // MainActivity.counter is shared across screens. Each opening below adsInterDisplay
            // adds one; at the threshold a loaded interstitial is shown and the counter reset to
            // 0. If none is loaded, a new one is requested and the counter stays at the threshold,
            // so the next opening tries again. With a threshold of 3 and a start of 0, openings
            // one to three raise it to 3, and the fourth shows the ad.
            if (MainActivity.counter == MainActivity.adsInterDisplay) {
                if (MainActivity.mInterstitialAd.isLoaded()) {
                    MainActivity.counter = 0;
                    MainActivity.mInterstitialAd.show();
                } else {
                    MainActivity.requestNewInterstitial();
                }

            } else {
                MainActivity.counter++;
            }
        } else if (getResources().getString(R.string.ads).toLowerCase().equals("2")) {
            // Same counter rule with the StartApp interstitial; AUTOMATIC mode is requested when
            // it is not ready.
            if (MainActivity.counter == MainActivity.adsInterDisplay) {
                if (MainActivity.startAppAd.isReady()) {
                    MainActivity.counter = 0;
                    MainActivity.startAppAd.showAd();
                } else {
                    MainActivity.startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
                }

            } else {
                MainActivity.counter++;
            }
        } else if (getResources().getString(R.string.ads).toLowerCase().equals("3")) {
            // Same counter rule with the com.facebook.ads interstitial.
            if (MainActivity.counter == MainActivity.adsInterDisplay) {
                if (MainActivity.interstitialAdFB.isAdLoaded()) {
                    MainActivity.counter = 0;
                    MainActivity.interstitialAdFB.show();
                } else {
                    MainActivity.interstitialAdFB.loadAd();
                }

            } else {
                MainActivity.counter++;
            }
        }
    }

    /**
     * Nothing is listed unless external storage is mounted and the path is a directory. listFiles
     * can still return null on an I/O error, which is checked before the loop.
     */
    void loadMedia() {
        whatsappStatus = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses";
        whatsappStatusFile = new File(whatsappStatus);
        whatsappStatusUri = Uri.fromFile(whatsappStatusFile);
        String state = Environment.getExternalStorageState();
        ArrayList<String>listData =new ArrayList<>();
        if (Environment.MEDIA_MOUNTED.equals(state)
                && whatsappStatusFile.isDirectory()) {
            whatsappStatusFiles = whatsappStatusFile.listFiles();
            if (whatsappStatusFiles != null) {
                for (File statusFile : whatsappStatusFiles) {
                    file = statusFile;
                    listData.add(file.getName());
                }
            }
        }


        // The mount and directory check is repeated because whatsappStatusFiles is a field. An
        // array from an earlier call may still be set when the folder is gone now, and this keeps
        // it from being bound again.
        if (whatsappStatusFiles != null) {
            if (Environment.MEDIA_MOUNTED.equals(state)
                    && whatsappStatusFile.isDirectory()) {
                // Long.compare on lastModified sorts in ascending order, so the oldest file comes
                // first; times 200, 100, 300 end up as 100, 200, 300. An exception makes the two
                // files count as equal.
                Arrays.sort(whatsappStatusFiles, new Comparator<File>() {
                    @Override
                    public int compare(File f1, File f2) {
                        try {
                            return Long.compare(f1.lastModified(), f2.lastModified());
                        } catch (Exception e) {
                            return 0;
                        }
                    }
                });
                // An empty folder only shows a toast. setAdapter is skipped, so an adapter set by
                // an earlier call stays in place.
                if (whatsappStatusFiles.length <= 0) {
                    Toast.makeText(this, "No items to display", Toast.LENGTH_LONG).show();
                } else {
                    // The adapter receives the sorted File array itself, not the name list.
                    RecyclerView.Adapter mAdapter = new tube_video_downloader_whatsappAdapter(tube_video_downloader_whatsappapi.this, whatsappStatusFiles);
                    mRecyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }

        }

    }


    /**
     * Inflates whatsapp_menu, which supplies the go item handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.whatsapp_menu, menu);
        return true;
    }

    /**
     * Returns true for the two items handled here and the superclass result for all others.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;
        switch (item.getItemId()) {
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
            case android.R.id.home:
                // The soft keyboard is hidden from the focused view, if there is one, before
                // finish closes the screen.
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                finish();
                break;
            case R.id.go:
                // Passes a fixed package name string and the application context to Helper.openApp.
                Helper.openApp( "com.whatsapp",getApplicationContext());
                break;
        }
        return returnValue;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case CODE_REQUEST_PERMISSION_STORAGE: {
                //if permission granted callback works
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Both outcomes are posted 500 ms later on a Handler bound to the main looper,
                    // so loadMedia and the toast run on the UI thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMedia();
                        }
                    }, 500);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // On denial the toast shows and the screen closes, since there is
                            // nothing to list.
                            Toast.makeText(tube_video_downloader_whatsappapi.this, "Permission not granted", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }, 500);
                }
                return;
            }
        }
    }

    /**
     * onResume always follows onCreate, so on first launch the PermissionRequest hand-off runs
     * twice. After that it runs each time the screen returns to the foreground, which can list the
     * folder again through onSuccess.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPermission = new PermissionRequest(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionRequest.RequestPermissionListener() {
            @Override
            public void onSuccess() {
                loadMedia();
            }
        }, CODE_REQUEST_PERMISSION_STORAGE);

        mPermission.request(tube_video_downloader_whatsappapi.this);
    }


}
