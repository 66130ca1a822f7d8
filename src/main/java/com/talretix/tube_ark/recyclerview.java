/*
 * Shows the files of one storage folder in a RecyclerView, newest first, with a search box that
 * filters them by title and a button that picks a different folder. The folder path is kept in
 * MainActivity.sharedPref under the pref_dir key, and mBaseFolderPath falls back to, and saves, a
 * folder under external storage. Every refresh goes through loadMedia, which empties jData and
 * refills it through loadFiles, while search only builds filtered copies of jData. Loading starts
 * only from the permission callbacks, each delayed by 500 ms. Directory picker results either
 * change the stored folder or move the file named by filepath.
 */
package com.talretix.tube_ark;

import a.Helper;
import a.PermissionRequest;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import b.BannerAds;
import b.FbAds;
import b.StartAppIds;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdSize;
import com.macao.directorypicker.directoryPicker;
import com.macao.directorypicker.directoryPickerConfig;
import com.sir.tube.yak.R;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class recyclerview extends AppCompatActivity implements SearchView.OnQueryTextListener, tube_video_downloader_dialog_rename.OnCompleteListener {
    /**
     * Request code whose result moves the file at filepath into the picked folder; unlike
     * REQUEST_DIRECTORY it is static and not final.
     */
    static int ACTIVITY_CODE_REQUEST_PATH = 234;
    /**
     * Static, so one value is shared by all instances; if it is still empty when a move result
     * arrives, the move is skipped and an error toast is shown.
     */
    public static String filepath = "";
    Button dir;
    PermissionRequest mPermission;
    /**
     * Passed to the PermissionRequest constructor and matched again in onRequestPermissionsResult,
     * so both paths use the same code.
     */
    final int CODE_REQUEST_PERMISSION_STORAGE = 123;
    private RecyclerView mRecyclerView;
    public  String folderName = "";
    /**
     * Request code whose result replaces the stored folder rather than moving a file.
     */
    final int REQUEST_DIRECTORY = 8729;
    /**
     * Full, unfiltered list for the current folder; search never changes it, and only loadMedia
     * rebuilds it.
     */
    public ArrayList<recylerview_map_adapter> jData = new ArrayList<>();


    /**
     * The request code goes both into an extra and into startActivityForResult, so the result
     * reaches the REQUEST_DIRECTORY branch of onActivityResult.
     */
    void dirPicker() {
        Intent intent = new Intent(recyclerview.this, directoryPicker.class);
        intent.putExtra(String.valueOf(directoryPickerConfig.CREATE_NEW_DIRECTORY_WITH_THIS_NAME), "");
        intent.putExtra(String.valueOf(directoryPickerConfig.ALLOW_READ_EXTERNAL_STORAGE), true);
        intent.putExtra(String.valueOf(directoryPickerConfig.ACTIVITY_CODE_REQUEST), REQUEST_DIRECTORY);
        startActivityForResult(intent, REQUEST_DIRECTORY);
    }

    /**
     * Appends to jdata without clearing it, so the caller must empty it first. A non-directory
     * passes if Helper.isVideo accepts it, and any entry passes if isAudio, isImage or isPdf does.
     * When listFiles returns null, the adapter is left alone and the old list stays on screen.
     */
    void loadFiles(ArrayList<recylerview_map_adapter> jdata, RecyclerView recyclerView) {
        File mFiles[] = new File(mBaseFolderPath()).listFiles();
        RecyclerView.Adapter<recylerview_adapter_ViewHolder> adapter1;
        if (mFiles != null) {
            for (File mFile : mFiles) {
                if ((!mFile.isDirectory() && Helper.isVideo(mFile.getAbsolutePath()))
                        || Helper.isAudio(mFile.getAbsolutePath())
                        || Helper.isImage(mFile.getAbsolutePath())
                        || Helper.isPdf(mFile.getAbsolutePath())) {
                    recylerview_map_adapter map = new recylerview_map_adapter(
                            mFile.getAbsolutePath(),
                            mFile.getName(),
                            mFile.lastModified()
                    );
                    jdata.add(map);
                }

            }
            // Compares itemB to itemA, which gives descending order by getId: ids 300 and 100 sort
            // as 300, then 100. Swapping the two arguments would make the order ascending.
            Collections.sort(jdata, new Comparator<recylerview_map_adapter>() {
                public int compare(recylerview_map_adapter itemA, recylerview_map_adapter itemB) {
                    return Long.valueOf(itemB.getId()).compareTo(itemA.getId());
                }
            });
            // A new adapter is built on every load instead of updating the old one, so any scroll
            // position is lost.
            adapter1 = new recylerview_adapter(recyclerview.this, jdata);
            recyclerView.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();
        }
    }

    /**
     * The clear must come first, because loadFiles only appends and would otherwise list every
     * file twice.
     */
    public void loadMedia() {
        jData.clear();
        loadFiles(jData, mRecyclerView);
    }

    /**
     * Called on every load, so it can create the folder and write the preference as a side effect.
     * The literal "DEFAULT" stands for no saved folder. mkdir creates only the last path level, so
     * the folder is not created when its parent is missing.
     */
    String mBaseFolderPath() {
        String folder_main;
        if (!(MainActivity.sharedPref.getString(getResources().getString(R.string.pref_dir), "DEFAULT").equals("DEFAULT"))) {
            folder_main = MainActivity.sharedPref.getString(getResources().getString(R.string.pref_dir), "DEFAULT");
            File f = new File(folder_main);
            if (!f.exists()) {
                f.mkdir();
            }
        } else {
            folder_main = Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.foldername);
            File f = new File(folder_main);
            if (!f.exists()) {
                f.mkdir();
            }
            // Saving the default path means later calls take the first branch and read it back
            // from preferences.
            SharedPreferences.Editor editor = MainActivity.sharedPref.edit();
            editor.putString(getResources().getString(R.string.pref_dir), folder_main);
            editor.apply();
        }
        return folder_main;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTIVITY_CODE_REQUEST_PATH) {
            // Both filepath and the result data are needed; without either, only the error toast
            // appears.
            if (!filepath.isEmpty() && data != null) {
                File my = new File(filepath);
                File path = new File(data.getStringExtra(String.valueOf(directoryPickerConfig.GET_DIRECTORY_FROM_RESULTS)));
                try {
                    // loadMedia and the success toast run only when Helper.copyInto completes
                    // without an IOException. The toast is shown before the scanRemoved and scanNew
                    // calls that follow.
                    Helper.copyInto(my, path, true);
                    loadMedia();
                    Toast.makeText(recyclerview.this, "Moved Successful.", Toast.LENGTH_SHORT).show();
                    Helper.scanRemoved(my,recyclerview.this);
                    Helper.scanNew(path,recyclerview.this);
                } catch (IOException e) {
                    Toast.makeText(getApplicationContext(), "Sorry we can't move file. try Other file!", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Sorry we can't move file. try Other file!", Toast.LENGTH_LONG).show();
            }

        } else if (requestCode == REQUEST_DIRECTORY) {
            // Without result data the stored folder, the button text and the list all stay
            // unchanged.
            if (data != null) {
                SharedPreferences.Editor editor = MainActivity.sharedPref.edit();
                // The picked path is stored as is, and the next mBaseFolderPath call creates it if
                // it is missing.
                editor.putString(getResources().getString(R.string.pref_dir), data.getStringExtra(String.valueOf(directoryPickerConfig.GET_DIRECTORY_FROM_RESULTS)));
                editor.apply();
                dir.setText(data.getStringExtra(String.valueOf(directoryPickerConfig.GET_DIRECTORY_FROM_RESULTS)));
                loadMedia();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so it takes effect for the inflated
        // layout; any failure is swallowed.
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.getStackTrace();
        }
        setContentView(R.layout.recyclerview);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.mn_files));
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // The ads string picks a provider: "1" for the BannerAds.load calls, "2" for StartApp and
        // "3" for a Facebook banner; any other value adds no ad.
        if (getResources().getString(R.string.ads).toLowerCase().equals("1")) {
            try {
                Random r = new Random();
                // nextInt(2) yields 0 or 1 with equal chance, so about half the time the sized
                // branch below is tried.
                int x = r.nextInt(2);
                switch (x) {
                    case 0:
                        BannerAds.load(recyclerview.this, findViewById(R.id.unitads));
                        break;
                    case 1:
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        int width = displayMetrics.widthPixels;
                        if (getResources().getString(R.string.admobNative).toLowerCase().equals("on")) {
                            float ad = Helper.toDp(width, recyclerview.this);
                            // A 280 by 150 size is used only if the Helper.toDp value, less 70, is
                            // at least 280. For example, a value of 360 gives 290, so the size is
                            // passed; a value of 340 gives 270, so the plain call runs.
                            if (ad - 70 >= 280) {
                                BannerAds.load(recyclerview.this, findViewById(R.id.unitads), new AdSize(280, 150));
                            } else {
                                BannerAds.load(recyclerview.this, findViewById(R.id.unitads));
                            }
                        } else {
                            BannerAds.load(recyclerview.this, findViewById(R.id.unitads));
                        }
                        break;
                }
            } catch (Exception e) {
                // Any exception in the chosen branch falls back to the plain call, and a failure
                // there is swallowed too.
                try {
                    BannerAds.load(recyclerview.this, findViewById(R.id.unitads));
                } catch (Exception ex) {
                    ex.getStackTrace();
                }
            }

        } else if (getResources().getString(R.string.ads).toLowerCase().equals("2")) {
            try {
                // StartAppSDK is initialised with StartAppIds.appId before the Banner is created
                // and added to the unitads container.
                StartAppSDK.init(this, StartAppIds.appId, true);
                Banner banner;
                LinearLayout layout = findViewById(R.id.unitads);
                banner = new Banner(this);
                layout.addView(banner);
            } catch (Exception e) {
                e.getStackTrace();
            }
        } else if (getResources().getString(R.string.ads).toLowerCase().equals("3")) {
            try {
                LinearLayout adContainer;
                adContainer = findViewById(R.id.unitads);
                // Builds a 320 by 50 Facebook banner with FbAds.bannerId; loadAd runs only after
                // the view is attached to the container.
                AdView adView = new AdView(this, FbAds.bannerId, com.facebook.ads.AdSize.BANNER_320_50);
                // Add the ad view to your activity layout
                adContainer.addView(adView);
                // Request an ad
                adView.loadAd();
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        dir = findViewById(R.id.btndir);
        dir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dirPicker();
            }
        });
        folderName = getResources().getString(R.string.foldername);
        // The layout manager must be in place before loadMedia sets an adapter, or the
        // RecyclerView cannot lay out its rows.
        mRecyclerView = findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(recyclerview.this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Granted loads the list after 500 ms; denied closes the screen after the same delay and
        // shows a toast.
        PermissionRequest.SDKPermissionsListener permissionsListener = new PermissionRequest.SDKPermissionsListener() {
            @Override
            public void onSDKPermissionGranted() {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        loadMedia();
                    }
                }, 500);

            }

            @Override
            public void onSDKPermissionDenied(List<String> deniedPermissions) {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        finish();
                        Toast.makeText(recyclerview.this, "Denied!", Toast.LENGTH_SHORT).show();
                    }
                }, 500);
            }
        };

        // onCreate never calls loadMedia itself, so the list fills only through this listener or
        // through onRequestPermissionsResult.
        mPermission = new PermissionRequest(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionsListener, CODE_REQUEST_PERMISSION_STORAGE);
        mPermission.request(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_recycler, menu);
        // This activity is the query listener, so each keystroke reaches onQueryTextChange.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);
        return true;


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b;

        switch (item.getItemId()) {

            // The home arrow, enabled in onCreate, closes the screen instead of navigating up.
            case android.R.id.home:
                finish();
                b = true;
                break;
            default:
                b = super.onOptionsItemSelected(item);
        }


        return b;
    }

    /**
     * Returning false leaves submit to the SearchView's default handling; filtering already
     * happens on every change.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Matches by case-insensitive substring of the title. An empty query matches everything,
     * because contains("") is always true, which restores the full list. Only a new adapter over
     * the filtered copy is set, so jData keeps every entry.
     */
    @Override
    public boolean onQueryTextChange(String query) {

        ArrayList<recylerview_map_adapter> files = new ArrayList<>();

        for (int i = 0; i < jData.size(); i++) {
            if (jData.get(i).getTitle().toLowerCase().contains(query.toLowerCase()))
                files.add(jData.get(i));
        }
        RecyclerView.Adapter<recylerview_adapter_ViewHolder> adapter1;
        adapter1 = new recylerview_adapter(this, files);
        mRecyclerView.setAdapter(adapter1);
        adapter1.notifyDataSetChanged();

        return false;
    }

    /**
     * After a rename the whole folder is reread, so the new name is listed and re-sorted.
     */
    @Override
    public void renameFromDialog() {
        loadMedia();
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case CODE_REQUEST_PERMISSION_STORAGE: {
                // Only the first result is checked. An empty grantResults array, as with a
                // cancelled request, counts as denied and closes the screen.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission granted: load the files
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            loadMedia();
                        }
                    }, 500);

                } else {
                    // permission denied: close the screen
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            finish();
                            Toast.makeText(recyclerview.this, "Denied!", Toast.LENGTH_SHORT).show();
                        }
                    }, 500);
                }
                return;
            }
        }
    }

    /**
     * Nothing reloads here, so files changed while the screen was paused appear only after the
     * next loadMedia call.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
