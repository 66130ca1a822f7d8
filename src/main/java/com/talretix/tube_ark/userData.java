/*
 * Shows the entries of instagram.userResults as a three-column grid and can save all of them at
 * once. onCreate fills the banner container and moves the shared interstitial counter, following
 * the same rules as the status screen. It then titles the screen from the first entry's username
 * and binds the list through loadUserData, or shows a dialog when the list is empty. The
 * download-all button hands PermissionRequest a listener whose onSuccess resolves the save folder
 * from MainActivity.sharedPref and starts one DownloadTask per entry. The request code is a static
 * field, so the row view holder reuses it for single downloads.
 */
package com.talretix.tube_ark;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import a.Helper;
import a.PermissionRequest;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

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
import java.util.Random;

public class userData extends AppCompatActivity {
    /**
     * Holds the same list object as instagram.userResults, assigned in onCreate; the adapter and
     * the download loop both read it.
     */
    ArrayList<instagram.usermapdata> userdataarr;
    LinearLayout downloadall;
    /**
     * loadUserData works only after onCreate has assigned it.
     */
    RecyclerView mRecyclerView;
    PermissionRequest mPermission;


    /**
     * Builds a userDataa over the given list and sets it on the shared RecyclerView;
     * notifyDataSetChanged then redraws the new adapter's rows.
     */
    void loadUserData(Activity activity, ArrayList<instagram.usermapdata> list) {
        RecyclerView.Adapter mAdapter = new userDataa(activity, list);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * pref_dir reads as "DEFAULT" until a path has been stored. A stored path is used as it is.
     * Otherwise the foldername folder at the external storage root is used and saved back to
     * pref_dir, so later calls take the first branch. mkdir creates only the last level of the
     * path, so its parent must already exist.
     */
    String mBaseFolderPath() {
        String path;
        File dir;
        if (!MainActivity.sharedPref.getString(getResources().getString(R.string.pref_dir), "DEFAULT").equals("DEFAULT")) {
            path = MainActivity.sharedPref.getString(getResources().getString(R.string.pref_dir), "DEFAULT");
            dir = new File(path);
            if (!dir.exists()) {
                new File(path).mkdir();
            }
        } else {
            path = Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.foldername);
            dir = new File(path);
            if (!dir.exists()) {
                new File(path).mkdir();
            }
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so an immediate second call already sees the stored path.
            SharedPreferences.Editor editor = MainActivity.sharedPref.edit();
            editor.putString(getResources().getString(R.string.pref_dir), path);
            editor.apply();
        }
        return path;
    }

    /**
     * userDataaViewHolder also uses this as the request code for single downloads.
     */
    static int CODE_REQUEST_PERMISSION_STORAGE = 1213;

    /**
     * 검색데이터 출력
     **/
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The banner and counter steps run first. The grid view must be assigned before
        // loadUserData is called further down.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userdata);



        // "1" chooses between two forms of BannerAds.load by a coin flip, "2" adds a StartApp
        // Banner, "3" adds a 320 by 50 com.facebook.ads banner, and any other value adds nothing.
        if (getResources().getString(R.string.ads).toLowerCase().equals("1")) {
            try {

                Random random = new Random();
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
                        // The pixel width passes through Helper.toDp and 70 is taken off. A
                        // remainder of 280 or more requests the 280 by 150 size; a result of 400
                        // leaves 330 and uses it, while 320 leaves 250 and falls back.
                        int widthPixels = displayMetrics.widthPixels;
                        if (getResources().getString(R.string.admobNative).toLowerCase().equals("on")) {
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
                // An exception in either random branch gets one retry with the plain call.
                try {
                    BannerAds.load(this, this.findViewById(R.id.unitads));
                } catch (Exception e1) {
                    e1.getStackTrace();
                }
            }
        } else if (getResources().getString(R.string.ads).toLowerCase().equals("2")) {
            try {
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
                AdView adView = new AdView(this, FbAds.bannerId, com.facebook.ads.AdSize.BANNER_320_50);
                linearLayout.addView(adView);
                adView.loadAd();
            } catch (Exception e) {
                e.getStackTrace();
            }
        }


        //  ads counter
        if (getResources().getString(R.string.ads).toLowerCase().equals("1")) {
            // The counter in MainActivity is shared with other screens, so openings of any screen
            // count toward the same interstitial. At the threshold, an ad that isn't loaded yet
            // triggers a request and leaves the counter at the threshold for the next opening.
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

        // The reference itself is taken, not a copy, so this screen and instagram.userResults
        // share one list.
        userdataarr = instagram.userResults;


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Only the first entry's username is read; an empty list gives a title of just "@".
            if(userdataarr.size()>0){
                getSupportActionBar().setTitle("@"+userdataarr.get(0).getUsername());
            }else{
                getSupportActionBar().setTitle("@");
            }
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        downloadall = findViewById(R.id.downloadall);
        mRecyclerView = findViewById(R.id.userdata);
        // Three columns per row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        // An empty list leaves the grid unbound and shows a dialog whose OK button closes the
        // screen. Because the dialog is cancelable, dismissing it any other way leaves the empty
        // screen open.
        if(userdataarr.size()>0) {
            loadUserData(this, userdataarr);
        }else{
            new AlertDialog.Builder(this)
                    .setCancelable(true)
                    .setMessage(
                            "Please Try Other Users.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int whichButton) {
                            finish();
                        }
                    }).show();
        }



        // Each click builds a new PermissionRequest with this listener and request code 1213, then
        // calls request with this activity. Downloads start only from the listener's onSuccess.
        downloadall.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                mPermission = new PermissionRequest(new String[]{
                        WRITE_EXTERNAL_STORAGE}, new PermissionRequest.RequestPermissionListener() {
                    @Override
                    public void onSuccess() {
                        // Repeats mBaseFolderPath's logic inline, with the same "DEFAULT" sentinel
                        // and the same save-back to pref_dir.
                        String path;
                        File dir;
                        if (!MainActivity.sharedPref.getString(getResources().getString(R.string.pref_dir), "DEFAULT").equals("DEFAULT")) {
                            path = MainActivity.sharedPref.getString(getResources().getString(R.string.pref_dir), "DEFAULT");
                            dir = new File(path);
                            if (!dir.exists()) {
                                new File(path).mkdir();
                            }
                        } else {
                            path = Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.foldername);
                            dir = new File(path);
                            if (!dir.exists()) {

                                new File(path).mkdir();
                            }
                            SharedPreferences.Editor editor = MainActivity.sharedPref.edit();
                            editor.putString(getResources().getString(R.string.pref_dir), path);
                            editor.apply();
                        }

                        for (int x = 0; x < userdataarr.size(); x++) {
                            String url = "";
                            String fileName = "";
                            if(userdataarr.get(x).getIsVideo()){
                                fileName = userdataarr.get(x).getVideo().substring(userdataarr.get(x).getVideo().lastIndexOf('/') + 1, userdataarr.get(x).getVideo().length()).split("\\?")[0];
                                url = userdataarr.get(x).getVideo();
                            }else{
                                fileName = userdataarr.get(x).getPicture().substring(userdataarr.get(x).getPicture().lastIndexOf('/') + 1, userdataarr.get(x).getPicture().length()).split("\\?")[0];
                                url = userdataarr.get(x).getPicture();
                            }

                            // Every Download gets the same folder path, instagram.USERSTORIES and
                            // false; only the name and URL differ.
                            Download downloadhelper = new Download(fileName,
                                    path,
                                    url,
                                    instagram.USERSTORIES,
                                    false);
                            // executeOnExecutor with THREAD_POOL_EXECUTOR lets the tasks run side
                            // by side, instead of one after another as plain execute would.
                            new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, downloadhelper);
                        }

                    }
                }, CODE_REQUEST_PERMISSION_STORAGE);

                mPermission.request(userData.this);
            }
        });

    }


    /**
     * Home closes the screen; other items go to the superclass, whose result is returned.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;
        switch (item.getItemId()) {
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return returnValue;
    }

}
