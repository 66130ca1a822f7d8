/*
 * The launcher. onCreate sets the statics that every other screen reads (preferences, the
 * interstitial pacing and the ad of the network that R.string.ads names, the shared network
 * client and the download folder), then shows the home grid of twelve site
 * cards. Its menu opens My files. A link shared from another app is handed on to the link screen
 * of its site in the "sharedurl" extra.
 */
package com.talretix.tube_ark;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import b.FbAds;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.sir.tube.yak.R;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.util.ArrayList;

import okhttp3.OkHttpClient;

public class MainActivity extends AppCompatActivity {
    static SharedPreferences sharedPref;
    /**
     * Screen openings since the last interstitial; adsInterDisplay openings pass between two.
     */
    static int counter = 0;
    static int adsInterDisplay = 3;
    static InterstitialAd mInterstitialAd;
    static StartAppAd startAppAd;
    static com.facebook.ads.InterstitialAd interstitialAdFB;
    static NetWork mNetWork = new NetWork();
    static File mydir;
    /**
     * The application's context, for the background downloads (DownloadTask), which have no screen
     * of their own.
     */
    static Context appContext;

    static final String INTERSTITIAL_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    private static final int MENU_FILES = 1;

    /**
     * The app's one HTTP client and the pause between retries.
     */
    static class NetWork {
        private OkHttpClient client;

        synchronized OkHttpClient getHttpClient(Context context) {
            if (client == null) {
                client = new OkHttpClient();
            }
            return client;
        }

        void sleep(long ms) {
            SystemClock.sleep(ms);
        }
    }

    static void requestNewInterstitial() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The same folder rule as the other screens: the stored pref_dir path, or the foldername
     * folder on external storage, which is then stored. mkdir creates only the last level.
     */
    static String mBaseFolderPath(Context context) {
        String key = context.getString(R.string.pref_dir);
        String path = sharedPref.getString(key, "DEFAULT");
        if (path.equals("DEFAULT")) {
            path = Environment.getExternalStorageDirectory() + File.separator + context.getString(R.string.foldername);
            sharedPref.edit().putString(key, path).apply();
        }
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdir();
        }
        return path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        counter = 0;
        mydir = new File(mBaseFolderPath(this));
        String ads = getResources().getString(R.string.ads).toLowerCase();
        if (ads.equals("1")) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(INTERSTITIAL_UNIT_ID);
            requestNewInterstitial();
        } else if (ads.equals("2")) {
            startAppAd = new StartAppAd(this);
        } else if (ads.equals("3")) {
            interstitialAdFB = new com.facebook.ads.InterstitialAd(this, FbAds.bannerId);
            interstitialAdFB.loadAd();
        }

        int[] titles = {R.string.mn_faceapi, R.string.mn_whatsappapi, R.string.mn_instaapi, R.string.mn_getaway,
                R.string.mn_instarepost, R.string.mn_tweetapi, R.string.mn_pinterest, R.string.mn_dailymotion,
                R.string.mn_tumblr, R.string.mn_vimeo, R.string.mn_vine, R.string.mn_keek};
        int[] colors = {0xFF3B5998, 0xFF25D366, 0xFFC13584, 0xFF833AB4, 0xFFE1306C, 0xFF1DA1F2,
                0xFFBD081C, 0xFF0066DC, 0xFF35465C, 0xFF1AB7EA, 0xFF00BF8F, 0xFF7B1FA2};
        ArrayList<subLayoutMap> cards = new ArrayList<>();
        for (int id = 0; id < titles.length; id++) {
            cards.add(new subLayoutMap(getString(titles[id]),
                    ContextCompat.getDrawable(this, R.mipmap.ic_launcher), colors[id], id));
        }
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 2));
        grid.setAdapter(new subLayoutClass(this, cards));
        setContentView(grid);

        openSharedLink(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openSharedLink(intent);
    }

    /**
     * Text shared from another app opens the link screen of its site.
     */
    void openSharedLink(Intent intent) {
        if (!Intent.ACTION_SEND.equals(intent.getAction()) || !"text/plain".equals(intent.getType())) {
            return;
        }
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (text == null) {
            return;
        }
        Class<?> screen = tube_video_downloader_dailymotion.class;
        if (text.contains("instagram.com")) {
            screen = tube_video_downloader_instaapi.class;
        } else if (text.contains("twitter.com")) {
            screen = tube_video_downloader_tweetapi.class;
        }
        startActivity(new Intent(this, screen).putExtra("sharedurl", text));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_FILES, Menu.NONE, R.string.mn_files);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_FILES) {
            startActivity(new Intent(this, recyclerview.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
