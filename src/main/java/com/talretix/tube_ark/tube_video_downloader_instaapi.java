/*
 * Lets the user type, paste or share an Instagram post link, fetches that page in the background,
 * pulls video, image and caption values out of the raw response with regular expressions, and
 * hands them to a download dialog. asynReadyToRun clears the result lists, takes the first http(s)
 * link from the text field and starts PageTask. PageTask fills videolist, imagelist and desc, and
 * when it finishes while the screen is visible it calls mDialogAdvance, which filters the lists
 * and opens the dialog. The static flags active and mDialog let a result that arrives while the
 * screen is stopped be shown later from onResume. onCreate also loads a banner from the ad network
 * chosen by a string resource and advances the interstitial counter kept in MainActivity.
 */
package com.talretix.tube_ark;

import a.Decoder;
import a.Helper;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import b.BannerAds;
import b.FbAds;
import b.StartAppIds;

import com.google.android.gms.ads.AdSize;
import com.sir.tube.yak.R;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;

/**
 * All fetch state lives in instance fields; the inner PageTask writes them on its worker thread,
 * and the UI thread reads them once the task has finished.
 */
public class tube_video_downloader_instaapi extends AppCompatActivity {
    TextView example;
    EditText textField;
    Button btnshow;
    Button past;
    ProgressDialog prgDialog;
    /**
     * Raw response body of the latest fetch; doInBackground resets it to empty first, so an empty
     * value afterwards means no successful body was read.
     */
    String html = "";
    /**
     * Caption text taken from the response; it is cut to 200 characters before it reaches the
     * dialog.
     */
    String desc = "";
    String url = "";
    /**
     * Filled by PageTask and replaced by filtered copies in mDialogAdvance; asynReadyToRun clears
     * them before each fetch so results from two links never mix.
     */
    ArrayList<String> videolist = new ArrayList<>();
    ArrayList<String> imagelist = new ArrayList<>();
    ArrayList<String> m3u8list = new ArrayList<>();
    /**
     * One timestamp shared by the search key, the paste button and the show button, so a tap on
     * any of them blocks all three for 1000 ms.
     */
    long mLastClickTime = 0;
    static int counter = 5;
    /**
     * True between onStart and onStop; being static, the task reads it through the class to decide
     * whether the screen can show a dialog now.
     */
    static boolean active = false;
    /**
     * Set when a fetch starts and cleared by whichever of onPostExecute or onResume consumes the
     * result, so the dialog is opened once per fetch.
     */
    static boolean mDialog = false;

    /**
     * Resets the shared results, hides the keyboard and starts a fetch of the first link in the
     * text field; callers show the progress dialog first, and this method dismisses it itself when
     * no link is found.
     */
    void asynReadyToRun() {
        videolist.clear();
        imagelist.clear();
        m3u8list.clear();
        desc = "";

        // To hide Keyboard
        View v1 = getCurrentFocus();
        if (v1 != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v1.getWindowToken(), 0);
        }

        url = (textField.getText().toString());
        if (Helper.firstMatch(url, "(http(s)?:\\/\\/[^\\s\"']+)").isEmpty()) {
            if (prgDialog != null && prgDialog.isShowing()) {
                prgDialog.dismiss();
            }
            Toast toast = Toast.makeText(getApplicationContext(), "Please Check Url. if correct!", Toast.LENGTH_LONG);
            toast.show();
        } else {
            url = Helper.firstMatch(url, "(http(s)?:\\/\\/[^\\s\"']+)");
        // The second parameter selects the HTTP method in doInBackground; "get" is the only value
        // it handles.
        new PageTask(tube_video_downloader_instaapi.this).execute(url, "get", "");
    }

    }

    /**
     * Runs on the UI thread after a fetch: it drops empty entries, keeps only entries starting
     * with "http", dismisses the progress dialog and either opens the download dialog with the
     * three lists and the caption or shows a no-result toast.
     */
    void mDialogAdvance() {
        // removeAll with this two-element list deletes every null and every empty string, not just
        // the first of each.
        imagelist.removeAll(Arrays.asList(null, ""));
        videolist.removeAll(Arrays.asList(null, ""));
        m3u8list.removeAll(Arrays.asList(null, ""));

        ArrayList<String> tempimg = new ArrayList<>();
        if (imagelist.size() > 0) {

            for (int i = 0; i < imagelist.size(); i++) {
                if (imagelist.get(i).toLowerCase().startsWith("http")) {

                    tempimg.add(Helper.normalizeUrl(imagelist.get(i)));
                }
            }
        }
        imagelist = tempimg;

        ArrayList<String> tempvideo = new ArrayList<>();
        for (int i = 0; i < videolist.size(); i++) {
            if (videolist.get(i).toLowerCase().startsWith("http")) {
                tempvideo.add(videolist.get(i));
            }
        }
        videolist = tempvideo;

        ArrayList<String> tempm3u8 = new ArrayList<>();
        for (int i = 0; i < m3u8list.size(); i++) {
            if (m3u8list.get(i).toLowerCase().startsWith("http")) {
                tempm3u8.add(m3u8list.get(i));
            }
        }
        m3u8list = tempm3u8;


        if (prgDialog != null && prgDialog.isShowing()) {
            prgDialog.dismiss();
        }

        if (videolist.size() > 0 || imagelist.size() > 0 || m3u8list.size() > 0) {

            FragmentManager fm = getSupportFragmentManager();
            tube_video_downloader_newDownloadDialog downloadDialog = new tube_video_downloader_newDownloadDialog();

            Bundle arg = new Bundle();
            arg.putStringArrayList("imagelist", imagelist);
            arg.putStringArrayList("videolist", videolist);
            arg.putStringArrayList("m3u8list", m3u8list);
            // A 250-character caption is passed on as its first 200 characters; shorter ones are
            // passed unchanged.
            if (desc.length() > 200) {
                desc = desc.substring(0, 200);
            }
            arg.putString("desc", desc);
            downloadDialog.setArguments(arg);
            // If show throws, an empty transaction is committed with commitAllowingStateLoss and
            // show is tried once more; a second failure only produces a toast, and the lists stay
            // in place.
            try {
                downloadDialog.show(fm, "fragment_info");

            } catch (Exception e) {
                try {
                    fm.beginTransaction().commitAllowingStateLoss();
                    downloadDialog.show(fm, "fragment_info");
                } catch (Exception EXX) {

                    Toast.makeText(tube_video_downloader_instaapi.this, "something going wrong. please try again!", Toast.LENGTH_LONG).show();
                }

            }
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), "There is No result to show. please try Other Link!", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tube_video_downloader_insta);

        // Initialize the ActionBar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.mn_instaapi));
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(tube_video_downloader_instaapi.this, R.color.holo_red_light)));
        }

        // The ads string resource picks the banner network: "1", "2" or "3"; any other value loads
        // no banner.
        if (getResources().getString(R.string.ads).toLowerCase().equals("1")) {
            // admob
            try {
                Random random = new Random();
                // nextInt(2) gives a 50/50 choice between the default banner and the
                // width-dependent branch below.
                switch (random.nextInt(2)) {
                    case 0:
                        BannerAds.load(tube_video_downloader_instaapi.this, findViewById(R.id.unitads));
                        break;
                    case 1:
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        int widthPixels = displayMetrics.widthPixels;
                        // on Native
                        if (getResources().getString(R.string.admobNative).toLowerCase().equals("on")) {
                            // The sized 280x150 banner is used only when the converted width minus
                            // 70 is at least 280; for example, a converted width of 360 gives 290
                            // and takes the sized banner, while 330 gives 260 and falls back to
                            // the default.
                            if (Helper.toDp(widthPixels, tube_video_downloader_instaapi.this) - 70 >= 280) {
                                BannerAds.load(tube_video_downloader_instaapi.this, findViewById(R.id.unitads), new AdSize(280, 150));
                            } else {
                                BannerAds.load(tube_video_downloader_instaapi.this, findViewById(R.id.unitads));
                            }
                        }
                        // off native
                        else {
                            BannerAds.load(tube_video_downloader_instaapi.this, findViewById(R.id.unitads));
                        }
                        break;
                }
            } catch (Exception e) {
                try {
                    BannerAds.load(tube_video_downloader_instaapi.this, findViewById(R.id.unitads));
                } catch (Exception e2) {
                    e2.getStackTrace();
                }

            }
        }
        // Start App
        else if (getResources().getString(R.string.ads).toLowerCase().equals("2")) {
            try {
                // The SDK is initialised with its app id before the banner view is created and
                // added to the same container the other networks use.
                StartAppSDK.init(tube_video_downloader_instaapi.this, StartAppIds.appId, true);
                LinearLayout linearLayout = findViewById(R.id.unitads);
                Banner banner = new Banner(tube_video_downloader_instaapi.this);
                linearLayout.addView(banner);
            } catch (Exception e) {
                e.getStackTrace();
            }

        }
        // Facebook
        else if (getResources().getString(R.string.ads).toLowerCase().equals("3")) {

            try {
                LinearLayout linearLayout = findViewById(R.id.unitads);
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(tube_video_downloader_instaapi.this, FbAds.bannerId, com.facebook.ads.AdSize.BANNER_320_50);
                linearLayout.addView(adView);
                adView.loadAd();
            } catch (Exception e) {
                e.getStackTrace();
            }
        }

        example = findViewById(R.id.example);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            example.setText(Html.fromHtml("<b><font>Example:</font></b> https://www.instagram.com/p/XXXXXXXX", Html.FROM_HTML_MODE_LEGACY));
        } else {
            example.setText(Html.fromHtml("<b><font>Example:</font></b> https://www.instagram.com/p/XXXXXXXX"));
        }

        textField = findViewById(R.id.webobo);
        past = findViewById(R.id.btndl);
        btnshow = findViewById(R.id.btnshow);

        prgDialog = new ProgressDialog(tube_video_downloader_instaapi.this);
        prgDialog.setCancelable(false);

        textField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A second search key press within 1000 ms of any tracked tap is ignored and
                    // returns false, so the event is not consumed.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return false;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    prgDialog.setMessage("Loading...");
                    prgDialog.show();
                    asynReadyToRun();
                    return true;
                }
                return false;
            }
        });

        past.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // preventing double, using threshold of 1000 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {

                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                try {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Only the first clip item's text is used; the field is filled and the cursor
                    // moved to its end, and an item with no text or empty text shows a centred
                    // toast while an empty clipboard does nothing.
                    if (cmb.hasPrimaryClip()) {
                        if (cmb.getPrimaryClip() != null) {
                            if (cmb.getPrimaryClip().getItemCount() >= 1) {
                                CharSequence pastetext = cmb.getPrimaryClip().getItemAt(0).getText();
                                if (pastetext != null && pastetext.toString().length() > 0) {
                                    textField.setText(pastetext);
                                    textField.setSelection(pastetext.length());
                                } else {
                                    Toast toast = Toast.makeText(getApplicationContext(), "Link not copied yet", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.getStackTrace();
                }


            }
        });
        btnshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // preventing double, using threshold of 1000 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                prgDialog.setMessage("Loading...");
                prgDialog.show();
                asynReadyToRun();
            }
        });
        if (getResources().getString(R.string.ads).toLowerCase().equals("1")) {
            // Each opening of this screen moves the shared counter one step toward
            // adsInterDisplay; with adsInterDisplay 3 the counter goes 0, 1, 2, 3 and the fourth
            // opening tries to show the interstitial.
            if (MainActivity.counter == MainActivity.adsInterDisplay) {

                if (MainActivity.mInterstitialAd.isLoaded()) {
                    MainActivity.counter = 0;
                    MainActivity.mInterstitialAd.show();
                } else {
                    // When the ad is not loaded yet the counter is left at the threshold, so the
                    // next opening tries again instead of starting a new count.
                    MainActivity.requestNewInterstitial();
                }
            } else {
                MainActivity.counter++;
            }

        } else if (getResources().getString(R.string.ads).toLowerCase().equals("2")) {
            // Start App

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
            // FaceBook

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
        // A shared link is fetched by onResume, which runs next.
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.instagram_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The up arrow hides the keyboard before finishing so it does not stay on screen over
            // the previous activity.
            case android.R.id.home:

                // To hide Keyboard
                View v1 = getCurrentFocus();
                if (v1 != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v1.getWindowToken(), 0);
                }
                finish();
                return true;
            case R.id.go:
                // Launches the app by its package name through Helper.openApp.
                Helper.openApp("com.instagram.android", getApplicationContext());
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Shows a result that finished while the screen was stopped; onPostExecute skips the
        // dialog when active is false and leaves mDialog set for this point. It runs before a
        // shared link's fetch starts, which sets mDialog again.
        if (active & mDialog) {
            mDialog = false;
            mDialogAdvance();
        }

        try {
            // A link shared into this screen arrives encoded in the "sharedurl" extra; it is
            // decoded into the field and fetched like a typed link.
            if (getIntent().hasExtra("sharedurl")) {
                textField.setText(Decoder.decode(getIntent().getStringExtra("sharedurl")));
                url = (textField.getText().toString());
                prgDialog.setMessage("Loading...");
                prgDialog.show();
                asynReadyToRun();
                // Removing the extra keeps the next onResume from fetching the same link again.
                getIntent().removeExtra("sharedurl");
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    protected void onStart() {

        super.onStart();
        // Set after super.onStart so a task finishing from now on opens its dialog directly.
        active = true;
    }

    @Override
    protected void onStop() {

        super.onStop();
        // From here on a finishing task leaves mDialog set for onResume instead of opening a
        // dialog.
        active = false;
    }

    /**
     * Background fetch taking the link, the HTTP method and an unused third value; as a non-static
     * inner class it writes the activity's html, desc and lists directly.
     */
    class PageTask extends AsyncTask<String, String, String> {
        String url;
        /**
         * HTTP status of the last attempt as text; it stays empty when an exception occurs before
         * any response, which onPostExecute treats like a success.
         */
        String code = "";


        WeakReference<tube_video_downloader_instaapi> mRef;

        PageTask(tube_video_downloader_instaapi activity) {
            this.mRef = new WeakReference<>(activity);
        }

        protected String doInBackground(String... params) {
            // Defaults to "get" when the second parameter is null.
            String httpMethod = "get";
            if (params[1] != null) {
                httpMethod = params[1];
            }
            this.url = params[0];
            html = "";
            try {
                URL url;
                URLConnection urlConnection = null;

                url = new URL(this.url);
                switch (httpMethod) {
                    case "get":
                        urlConnection = url.openConnection();
                        break;

                }
                // The OkHttp request is built from the URL of the connection object, so the
                // request targets the same link that was parsed above.
                Request mRequest = new Request.Builder()
                        .url(new URL(urlConnection.getURL().toString()))
                        .build();
                // Up to three attempts; before the second and third, MainActivity.mNetWork.sleep
                // is passed 2000 and then 4000.
                int reTry = 3;
                for (int i = 0; i < reTry; i++) {

                    if (i > 0) {
                        MainActivity.mNetWork.sleep((1000 * 2) * i);
                        Log.d("retryCount", i + " in " + reTry);
                    }
                    Response response = MainActivity.mNetWork.getHttpClient(tube_video_downloader_instaapi.this)
                            .newCall(mRequest).execute();
                    code = String.valueOf(response.code());
                    // retry on client or server errors
                    if (!code.startsWith("4") && !code.startsWith("5")) {
                        html = response.body().string();
                        Log.d("responseBody", html + "");
                        break;
                    }
                    response.close();
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
            // Parsing runs only on a non-empty body, so a failed fetch leaves all lists empty and
            // mDialogAdvance shows the no-result toast.
            if (html != null && html.length() != 0) {
                    // Takes the text between the first "caption":" and the following quote.
                    desc = Helper.firstMatch(html,"caption\":\"(.*?)\"");
                // Only the first video_url is taken; when there is none, every display_url is
                // collected as an image instead.
                if (Helper.firstMatch(html, "video_url\":\"(.*?)\"").length() != 0) {
                    videolist.add(Helper.firstMatch(html, "video_url\":\"(.*?)\""));

                    String uname = url.replaceAll("/+$", "");
                    // Keeps the last path segment of the post link (a trailing "/" dropped first,
                    // else the segment is empty and every video matches) with its leading "/",
                    // which is then reduced to letters only for the comparison below.
                    String unames = uname.substring(uname.lastIndexOf("/"));

                    try {
                        // HLS playlist links are never removed; for others the part between the
                        // last "/" and the last "?" is checked, so with a post link ending
                        // "/p/Ab1/" the letters "Ab" are used and "/v.Ab.mp4?x" would be dropped.
                        for (int i = 0; i < videolist.size(); i++) {
                            String uri = videolist.get(i);
                            if (!uri.contains("/hls-playlist/")) {
                                String ur = uri.substring(uri.lastIndexOf("/"), uri.lastIndexOf("?"));
                                if (ur.contains("." + unames.replaceAll("[^a-zA-Z]+", ""))) {
                                    videolist.remove(uri);
                                }

                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    if (videolist.size() == 0) {
                        // With no usable video left, the first display_url is used as a single
                        // image.
                        imagelist.add(Helper.firstMatch(html, "display_url\":\"(.*?)\","));

                    }


                } else {
                    try {

                        // Collects every display_url in the body, in order of appearance.
                        Matcher m = Pattern.compile("display_url\":\"(.*?)\",").matcher(html);

                        while (m.find()) {

                            imagelist.add(m.group(1));

                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
                // Keeps an image only if the part between its last "/" and last "." holds a digit:
                // "/abc_123.jpg" gives "/abc_123" and stays, "/abc.jpg" gives "/abc" and is
                // removed; index-- makes the next item, which has shifted into this slot, get
                // checked.
                for (int index = 0; index < imagelist.size(); index++) {
                    String uname = imagelist.get(index).substring(imagelist.get(index).lastIndexOf("/"), imagelist.get(index).lastIndexOf("."));
                    if (!uname.matches(".*\\d+.*")) {
                        imagelist.remove(imagelist.get(index));
                        index--;
                    }
                }
                // With no image left, the first display_url is added.
                if (imagelist.size() == 0) {
                    if (Helper.firstMatch(html, "display_url\":\"(.*?)\",").length() != 0) {
                        imagelist.add(Helper.firstMatch(html, "display_url\":\"(.*?)\","));
                    }

                }
            }

            // The empty result makes onPostExecute skip its result toast.
            return "";
        }

        protected void onPreExecute() {
            // Marks a pending result before the worker thread starts, so a stop during the fetch
            // still leaves it for onResume.
            tube_video_downloader_instaapi.mDialog = true;

        }

        protected void onPostExecute(String result) {
            // Any code not starting with 4 or 5, including the empty code left by an exception,
            // takes this branch.
            if (!this.code.startsWith("4") && !this.code.startsWith("5")) {

                if (result.length() > 0) {
                    Toast.makeText(tube_video_downloader_instaapi.this, result, Toast.LENGTH_LONG).show();

                }

                // The dialog opens only while the screen is between onStart and onStop; otherwise
                // mDialog stays true for onResume.
                if (active && mDialog) {

                    mDialog = false;
                    mDialogAdvance();
                }
            } else {
                // For a 4xx or 5xx status, the toast text depends on the link and the code value,
                // then the progress dialog is dismissed.
                if (!url.startsWith("http") && !url.contains("instagram.com")) {
                    if (this.code.equals("-6")) {
                        Toast.makeText(tube_video_downloader_instaapi.this, "Private Account!", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(tube_video_downloader_instaapi.this, "please try again", Toast.LENGTH_LONG).show();
                    }
                } else if (this.code.equals("-2")) {
                    Toast toast = Toast.makeText(tube_video_downloader_instaapi.this, "Private Account!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    Toast.makeText(tube_video_downloader_instaapi.this, "Please Check URL format and try again", Toast.LENGTH_LONG).show();
                }
                if (prgDialog != null && prgDialog.isShowing()) {
                    prgDialog.dismiss();
                }
                // Clearing mDialog here while visible means onResume will not try to show the
                // empty result later.
                if (active && mDialog) {
                    mDialog = false;

                }
            }
        }
    }

}
