/*
 * Lets the user paste or type a tweet link, fetches the page behind it and offers the video, image
 * and stream links found there in a download dialog. A tap on show, the keyboard's Done action,
 * the paste button or a "sharedurl" extra sets url and calls twitterapi(), which clears the last
 * results and starts RedirectTask. RedirectTask follows redirects and calls readyToAsync(), whose
 * PageTask stores the page body in html and calls readPage(). readPage() pulls the links out and
 * calls mDialogAdvance(), or, if the screen is stopped, sets mDialog so that onResume() does it
 * later. onCreate also places one of three banner kinds and may show an interstitial, as the "ads"
 * string resource selects.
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

import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdSize;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;
import okhttp3.Response;

public class tube_video_downloader_tweetapi extends AppCompatActivity {

    String m3u8video, m3u8host;
    /**
     * Body of the last page PageTask fetched; readPage() searches it for the thumbnailUrl,
     * videoUrl and description JSON keys.
     */
    String html = "";
    TextView example;
    EditText textField;
    Button paste, btnshow;
    ProgressDialog prgDialog;
    /**
     * url is the link being worked on: first the field text, then the matched link, then the
     * address RedirectTask's redirects end at. desc and thumbnail are filled by readPage() and
     * reset by twitterapi().
     */
    String desc = "", thumbnail = "", url = "", url2 = "";
    static int counter = 5;
    /**
     * True between onStart() and onStop(); readPage() shows the dialog at once only while it is
     * set.
     */
    boolean active = false;
    /**
     * Set when results arrive while the screen is stopped; onResume() clears it and shows the
     * dialog then.
     */
    boolean mDialog = false;
    String vmap_url = "";
    /**
     * Result lists: twitterapi() clears them, readPage() and mDialogAdvance() fill them, and
     * mDialogAdvance() swaps each for a filtered copy.
     */
    ArrayList<String> videolist = new ArrayList<>();
    ArrayList<String> imagelist = new ArrayList<>();
    ArrayList<String> m3u8list = new ArrayList<>();
    ArrayList<tube_video_downloader_MediaObjects> obj = new ArrayList<>();
    String videoTester = "";
    /**
     * Time on the elapsedRealtime clock of the last accepted show tap; ShowClick drops taps less
     * than 1000 ms after it.
     */
    long mLastClickTime = 0;

    /**
     * Builds the final result lists and opens the download dialog. Entries that are null, empty or
     * do not start with "http" (any case) are dropped. Images also go through Helper.normalizeUrl
     * before they are kept.
     */
    void mDialogAdvance() {
        // The thumbnail found by readPage() is added only once, so calling this again does not list
        // it twice.
        if (!imagelist.contains(thumbnail))
            imagelist.add(thumbnail);
        // removeAll with a list holding null and "" drops every null and empty entry, so the
        // toLowerCase() calls below never see null.
        imagelist.removeAll(Arrays.asList(null, ""));
        videolist.removeAll(Arrays.asList(null, ""));
        m3u8list.removeAll(Arrays.asList(null, ""));

        ArrayList<String> newlist = new ArrayList<>();
        if (imagelist.size() > 0) {
            for (int i = 0; i < imagelist.size(); i++) {
                if (imagelist.get(i).toLowerCase().startsWith("http"))
                    newlist.add(Helper.normalizeUrl(imagelist.get(i)));
            }
        }
        imagelist = newlist;
        ArrayList<String> newlist1 = new ArrayList<>();
        for (int i = 0; i < videolist.size(); i++) {
            if (videolist.get(i).toLowerCase().startsWith("http"))
                newlist1.add(videolist.get(i));
        }
        videolist = newlist1;

        ArrayList<String> m3u8new = new ArrayList<>();
        for (int i = 0; i < m3u8list.size(); i++) {
            if (m3u8list.get(i).toLowerCase().startsWith("http"))
                m3u8new.add(m3u8list.get(i));
        }
        m3u8list = m3u8new;

        // The progress dialog closes before either the result dialog or the no-result toast
        // appears.
        if (prgDialog != null && prgDialog.isShowing()) {
            prgDialog.dismiss();
        }

        // The dialog needs at least one non-empty list; otherwise only a toast is shown.
        if (videolist.size() > 0 || imagelist.size() > 0 || m3u8list.size() > 0) {
            FragmentManager fm = getSupportFragmentManager();
            tube_video_downloader_newDownloadDialog downloadPopup = new tube_video_downloader_newDownloadDialog();

            Bundle bl = new Bundle();
            // re_correctImages works on the already filtered image list and changes its entries in
            // place.
            bl.putStringArrayList("imagelist", re_correctImages(imagelist));
            bl.putStringArrayList("videolist", videolist);
            bl.putStringArrayList("m3u8list", m3u8list);

            // Caps the text handed to the dialog at 200 characters; a 250-character description
            // keeps its first 200. The desc field itself is shortened too.
            if (desc.length() > 200) {
                desc = desc.substring(0, 200);
            }

            bl.putString("desc", desc);
            downloadPopup.setArguments(bl);
            // If show() throws, an empty transaction is committed with state loss allowed and
            // show() is tried once more; a second failure only shows a toast.
            try {
                downloadPopup.show(fm, "fragment_info");
            } catch (Exception e) {
                try {
                    fm.beginTransaction().commitAllowingStateLoss();
                    downloadPopup.show(fm, "fragment_info");
                } catch (Exception es) {
                    Toast.makeText(tube_video_downloader_tweetapi.this, "something going wrong. please try again!",
                            Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "There is No result to show. please try Other Link!",
                    Toast.LENGTH_LONG).show();
        }
    }

    private ArrayList<String> re_correctImages(ArrayList<String> ImageList) {
        ArrayList<String> tempImage = ImageList;
        for (int index = 0; index < tempImage.size(); index++) {
            if (tempImage.get(index).contains("jpg:")) {
                String[] ye = tempImage.get(index).split("jpg:");
                String fix = ye[0];
                tempImage.set(index, fix + "jpg");
            }
        }
        ImageList = tempImage;
        return ImageList;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.sir.tube.yak.R.layout.tube_video_downloader_);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(com.sir.tube.yak.R.string.mn_tweetapi));
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, com.sir.tube.yak.R.color.tweet)));
        }
        // The "ads" string picks the banner placed in the unitads layout: "1" uses BannerAds, "2"
        // a StartApp Banner, "3" a Facebook AdView; any other value adds none.
        if (getResources().getString(com.sir.tube.yak.R.string.ads).
                toLowerCase().equals("1")) {
                try {
                    Random r = new Random();
                    // nextInt(2) yields 0 or 1, so each of the two BannerAds paths is picked with
                    // equal chance.
                    int i = r.nextInt(2);
                    switch (i) {
                        case 0:
                            BannerAds.load(tube_video_downloader_tweetapi.this, findViewById(com.sir.tube.yak.R.id.unitads));
                            break;
                        case 1:
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                            int widthPixels = displayMetrics.widthPixels;
                            // With the "admobNative" string set to "on", the banner size depends
                            // on the screen width; otherwise the default BannerAds.load call is
                            // used.
                            if (getResources().getString(com.sir.tube.yak.R.string.admobNative).toLowerCase().equals("on")) {
                                // The larger 280x150 size is used only when Helper.toDp's result
                                // for the screen width, minus 70, is at least 280.
                                if ((Helper.toDp(widthPixels,
                                        tube_video_downloader_tweetapi.this) - 70) >= 280) {
                                    BannerAds.load(tube_video_downloader_tweetapi.this,
                                            findViewById(com.sir.tube.yak.R.id.unitads), new AdSize(280, 150));
                                } else {
                                    BannerAds.load(tube_video_downloader_tweetapi.this,
                                            findViewById(com.sir.tube.yak.R.id.unitads));
                                }
                            } else {
                                BannerAds.load(tube_video_downloader_tweetapi.this, findViewById(com.sir.tube.yak.R.id.unitads));
                            }
                            break;
                    }
                } catch (Exception e) {
                    // If the chosen path throws, the plain two-argument BannerAds.load call is
                    // tried as a fallback.
                    try {
                        BannerAds.load(tube_video_downloader_tweetapi.this, findViewById(com.sir.tube.yak.R.id.unitads));
                    } catch (Exception es) {
                        es.getStackTrace();
                    }
                }
        } else if (getResources().getString(com.sir.tube.yak.R.string.ads).
                toLowerCase().equals("2")) {
            try {
                // The SDK is initialised before the Banner view is built in this branch.
                StartAppSDK.init(this, StartAppIds.appId, true);
                LinearLayout ad_unite =
                        findViewById(com.sir.tube.yak.R.id.unitads);
                Banner startAppBanner = new Banner(this);
                ad_unite.addView(startAppBanner);
            } catch (Exception e) {
                e.getStackTrace();
            }
        } else if (getResources().getString(com.sir.tube.yak.R.string.ads).
                toLowerCase().equals("3")) {
            try {
                LinearLayout ad_unite =
                        findViewById(com.sir.tube.yak.R.id.unitads);
                AdView adView = new AdView(this, FbAds.bannerId,
                        com.facebook.ads.AdSize.BANNER_320_50);
                ad_unite.addView(adView);
                adView.loadAd();
            } catch (Exception e) {
                e.getStackTrace();
            }
        }

        example = findViewById(com.sir.tube.yak.R.id.example);
        // The Html.fromHtml form with a mode flag exists from API 24 (N); older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //noinspection deprecation
            example.setText(Html.fromHtml("<b><font>Example:</font></b> https://twitter.com/XXX/status/XXXXXXX",
                    Html.FROM_HTML_MODE_LEGACY));
        } else {
            //noinspection deprecation
            example.setText(Html.fromHtml("<b><font>Example:</font></b> https://twitter.com/XXX/status/XXXXXXX"));
        }
        textField = findViewById(com.sir.tube.yak.R.id.webeditor);
        paste = findViewById(com.sir.tube.yak.R.id.paste);
        btnshow = findViewById(com.sir.tube.yak.R.id.btnshow);

        // One progress dialog serves every fetch; it is not cancelable, so it stays up until
        // mDialogAdvance(), twitterapi() or a task's failure path dismisses it.
        prgDialog = new ProgressDialog(this);
        prgDialog.setCancelable(false);
        try {
            // A link shared into the app arrives in the "sharedurl" extra, goes through
            // Decoder.decode into the field and is fetched at once; removing the extra afterwards
            // keeps the onResume() that follows from fetching it a second time.
            if (getIntent().hasExtra("sharedurl")) {
                String sharedURL = getIntent().getStringExtra("sharedurl");
                textField.setText(Decoder.decode(sharedURL));
                url = textField.getText().toString();
                prgDialog.setMessage("Loading...");
                prgDialog.show();
                twitterapi();
                getIntent().removeExtra("sharedurl");
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        textField.setOnEditorActionListener(new DoneAction(this));

        paste.setOnClickListener(new PasteClick(this));

        btnshow.setOnClickListener(new ShowClick(this));
        // Interstitial pacing uses MainActivity.counter: each open below adsInterDisplay adds one;
        // at adsInterDisplay a loaded ad is shown and the count resets to 0, while an ad that is
        // not loaded is requested and the count stays, so the next open tries again. The same
        // scheme repeats for all three ad modes.
        if (getResources().getString(com.sir.tube.yak.R.string.ads).
                toLowerCase().equals("1")) {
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
        } else if (getResources().getString(com.sir.tube.yak.R.string.ads).
                toLowerCase().equals("2")) {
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
        } else if (getResources().getString(com.sir.tube.yak.R.string.ads).
                toLowerCase().equals("3")) {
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(com.sir.tube.yak.R.menu.twitter_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Hides the keyboard of the focused view, if any, before the screen closes.
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                finish();
                return true;
            // The "go" menu item passes the package name "com.twitter.android" to Helper.openApp.
            case com.sir.tube.yak.R.id.go:
                Helper.openApp("com.twitter.android", getApplicationContext());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        // Same shared-link handling as onCreate, for an extra still present when the screen
        // resumes.
        try {
            if (getIntent().hasExtra("sharedurl")) {
                String sharedURL = getIntent().getStringExtra("sharedurl");
                textField.setText(Decoder.decode(sharedURL));
                url = textField.getText().toString();
                prgDialog.setMessage("Loading...");
                prgDialog.show();
                twitterapi();
                getIntent().removeExtra("sharedurl");
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        // Shows results that readPage() held back while the screen was stopped; mDialog is cleared
        // first so a later resume does not show them again.
        if (active && mDialog) {
            mDialog = false;
            mDialogAdvance();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        active = false;
    }

    /**
     * Starts PageTask on url with "get" and an empty third argument; PageTask reads only
     * params[0].
     */
    void readyToAsync() {
        new PageTask(this).execute(url, "get", "");
    }

    public void twitterapi() {
        // Clears the last search's text and lists so results from an earlier link never mix with
        // this one.
        thumbnail = "";
        desc = "";
        imagelist.clear();
        videolist.clear();
        m3u8list.clear();

        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // The local url only checks that the field holds an http or https link; when
        // Helper.firstMatch gives an empty string, the user gets a toast and the dialog closes.
        String url = Helper.firstMatch(this.url, "(http(s)?:\\/\\/[^\\s\"']+)");
        if (url.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please Check your URL if Correct ?.", Toast.LENGTH_LONG).show();
            if (prgDialog != null && prgDialog.isShowing()) {
                prgDialog.dismiss();
            }
            return;
        }
        try {
            if (this.url.contains("mobile.twitter.com") || this.url.contains("m.twitter.com")) {
                this.url = this.url.replace("mobile.twitter.com", "twitter.com").replace("m.twitter.com", "twitter.com");
            }
            // this.url becomes Helper.firstMatch's result for the same link pattern, and that is
            // the address RedirectTask requests.
            this.url = Helper.firstMatch(this.url, "(http(s)?:\\/\\/[^\\s\"']+)");
            new RedirectTask(this).execute();
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    public void readPage() {
        try {
            // The two matched values are put into a JSON text and read back with getString, which
            // turns JSON escapes such as \/ into plain characters; if the text cannot be parsed,
            // the catch skips the rest and the dialog step still runs with what was found.
            JSONObject js = new JSONObject("{\"thumbnailUrl\":\"" +
                    Helper.firstMatch(html, "\"thumbnailUrl\":\"([^\"]+)\"") +
                    "\",\"videoUrl\":\"" +
                    Helper.firstMatch(html, "\"videoUrl\":\"([^\"]+)\"") +
                    "\"}");
            videoTester = js.getString("videoUrl");
            // An empty videoUrl adds nothing; videoTester is reset after use.
            if (!videoTester.isEmpty()) {
                videolist.add(videoTester);
                videoTester = "";
            }
            thumbnail = js.getString("thumbnailUrl");
            desc = Helper.firstMatch(html, "\"description\":\"([^\"]+)\"");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // While the screen is started the dialog is shown now; otherwise mDialog defers it to
        // onResume().
        if (active) {
            if (counter != 5) {
                counter++;
            }
            mDialogAdvance();
        } else {
            mDialog = true;
        }
    }

    /**
     * The link field's Done action: fetches the typed link, behind the progress dialog.
     */
    static class DoneAction implements TextView.OnEditorActionListener {
        final tube_video_downloader_tweetapi screen;

        DoneAction(tube_video_downloader_tweetapi screen) {
            this.screen = screen;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Other editor actions return false so the system handles them as usual.
            if (actionId != EditorInfo.IME_ACTION_DONE) {
                return false;
            }
            screen.url = screen.textField.getText().toString();
            screen.prgDialog.setMessage("Loading...");
            screen.prgDialog.show();
            screen.twitterapi();
            return true;
        }
    }

    /**
     * The paste button: puts the clipboard's text into the field and fetches it as the show button
     * (ShowClick) does.
     */
    static class PasteClick implements View.OnClickListener {
        final tube_video_downloader_tweetapi screen;

        PasteClick(tube_video_downloader_tweetapi screen) {
            this.screen = screen;
        }

        @Override
        public void onClick(View v) {
            ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
            // Only the text of the first clip item is used; with no clip or no items, text is
            // null.
            CharSequence text = clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0
                    ? clipboard.getPrimaryClip().getItemAt(0).getText() : null;
            // Null or empty clipboard text shows a toast and starts no fetch.
            if (text == null || text.length() == 0) {
                Toast.makeText(screen.getApplicationContext(), "Link not copied yet", Toast.LENGTH_LONG).show();
                return;
            }
            screen.textField.setText(text);
            // Runs ShowClick's path, so its one-second tap guard applies; the guard's time is kept
            // on the screen, so it holds across both buttons.
            new ShowClick(screen).onClick(v);
        }
    }

    /**
     * The show button: fetches the link in the field, behind the progress dialog; a second tap
     * within a second is dropped.
     */
    static class ShowClick implements View.OnClickListener {
        final tube_video_downloader_tweetapi screen;

        ShowClick(tube_video_downloader_tweetapi screen) {
            this.screen = screen;
        }

        @Override
        public void onClick(View v) {
            // Example: a tap at 5000 ms sets mLastClickTime to 5000; a tap at 5600 ms is dropped
            // (600 < 1000); one at 6100 ms is accepted.
            if (SystemClock.elapsedRealtime() - screen.mLastClickTime < 1000) {
                return;
            }
            screen.mLastClickTime = SystemClock.elapsedRealtime();
            screen.url = screen.textField.getText().toString();
            screen.prgDialog.setMessage("Loading...");
            screen.prgDialog.show();
            screen.twitterapi();
        }
    }

    /**
     * tweetapi's first request: asks for the link with the app's OkHttp client, which follows its
     * redirects (a short link), and hands the final address to screen.url, then readyToAsync(),
     * which fetches that page. An error answer, or none, closes the progress dialog and toasts.
     */
    static class RedirectTask extends AsyncTask<Void, Void, String> {
        final tube_video_downloader_tweetapi screen;
        /**
         * Status code of the answer, written in doInBackground and read in onPostExecute; stays ""
         * when no answer came.
         */
        String code = "";

        RedirectTask(tube_video_downloader_tweetapi screen) {
            this.screen = screen;
        }

        /**
         * Returns the address the redirects end at, or null when no answer came.
         */
        @Override
        protected String doInBackground(Void... voids) {
            try {
                Request mRequest = new Request.Builder().url(screen.url).build();
                Response response = MainActivity.mNetWork.getHttpClient(screen).newCall(mRequest).execute();
                code = String.valueOf(response.code());
                // response.request() is the last request made after following redirects, so its
                // url is the final address.
                String address = response.request().url().toString();
                response.close();
                return address;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String address) {
            // Only the first digit is checked: "404" or "503" fails like no answer, while "200" or
            // "301" passes.
            if (address != null && !code.startsWith("4") && !code.startsWith("5")) {
                screen.url = address;
                screen.readyToAsync();
            } else {
                if (screen.prgDialog != null && screen.prgDialog.isShowing()) {
                    screen.prgDialog.dismiss();
                }
                Toast.makeText(screen, "Please Check URL format and try again", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * tweetapi's second request. Params: [0] url, [1] HTTP method (only "get"), [2] unused. Fetches
     * the page into screen.html, retrying on 4xx/5xx, and then lets screen.readPage() read it. An
     * error answer, or none, closes the progress dialog and toasts.
     */
    static class PageTask extends AsyncTask<String, Void, String> {
        final tube_video_downloader_tweetapi screen;

        PageTask(tube_video_downloader_tweetapi screen) {
            this.screen = screen;
        }

        /**
         * Returns the last answer's status code, or "" when no answer came.
         */
        @Override
        protected String doInBackground(String... params) {
            // Stays "" if the first request throws, which onPostExecute treats as failure.
            String code = "";
            try {
                Request mRequest = new Request.Builder().url(params[0]).build();
                // Up to 3 tries, waiting 2000 ms before the second and 4000 ms before the third.
                int reTry = 3;
                for (int i = 0; i < reTry; i++) {
                    if (i > 0) {
                        MainActivity.mNetWork.sleep((1000 * 2) * i);
                        Log.d("retryCount", i + " in " + reTry);
                    }
                    Response response = MainActivity.mNetWork.getHttpClient(screen).newCall(mRequest).execute();
                    code = String.valueOf(response.code());
                    // retry on client or server errors
                    if (!code.startsWith("4") && !code.startsWith("5")) {
                        // The body is read only for an accepted code; a failed answer is closed
                        // and the request sent again.
                        screen.html = response.body().string();
                        break;
                    }
                    response.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After three failed answers the last error code is returned, so onPostExecute shows
            // the toast.
            return code;
        }

        @Override
        protected void onPostExecute(String code) {
            // readPage() runs only for a non-empty code that is not 4xx or 5xx.
            if (!code.isEmpty() && !code.startsWith("4") && !code.startsWith("5")) {
                screen.readPage();
            } else {
                if (screen.prgDialog != null && screen.prgDialog.isShowing()) {
                    screen.prgDialog.dismiss();
                }
                Toast.makeText(screen, "Please Check URL format and try again", Toast.LENGTH_LONG).show();
            }
        }
    }
}
