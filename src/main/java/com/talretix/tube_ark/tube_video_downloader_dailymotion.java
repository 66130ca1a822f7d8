/*
 * Screen where a video page link is typed, pasted from the clipboard or received from another app,
 * then sent off for processing and shown as a list of downloadable items. asynReadyToRun clears
 * the three result lists and desc, pulls the http(s) link out of the text field and starts
 * PageTask. mDialogAdvance later filters those lists and hands them, with desc, to
 * tube_video_downloader_newDownloadDialog. onCreate also picks an ad source from the ads resource
 * and counts openings in MainActivity.counter to pace interstitials. The static active and mDialog
 * flags let onResume show a pending result dialog.
 */
package com.talretix.tube_ark;

import a.Decoder;
import a.Helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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

import com.google.android.gms.ads.AdSize;
import com.sir.tube.yak.R;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;

public class tube_video_downloader_dailymotion extends AppCompatActivity {
    /**
     * Non-cancelable "Loading..." dialog shown before each request. asynReadyToRun dismisses it on
     * a bad link, and mDialogAdvance dismisses it before showing results.
     */
    ProgressDialog prgDialog;
    Button past,btnshow;
    String html ="";
    String desc ="",url = "";
    EditText textField;
    TextView example;
    /**
     * Result lists are cleared at the start of every request. mDialogAdvance then replaces each
     * one with a new list that holds only its http entries.
     */
    ArrayList<String> videolist = new ArrayList<>();
    ArrayList<String> imagelist = new ArrayList<>();
    ArrayList<String> m3u8list = new ArrayList<>();
    static int counter = 5;

    /**
     * Elapsed-realtime of the last accepted paste click, used to drop clicks that arrive within
     * one second of it.
     */
    long mLastClickTime = 0;
    /**
     * True between onStart and onStop. It is static, so every instance of this activity shares it.
     */
    static boolean active = false;
    /**
     * Static request to show the result dialog. onResume acts on it only while active is true, and
     * clears it first so it fires once.
     */
    static boolean mDialog = false;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dailymotion_menu, menu);
        return true;
    }
    //------------------------------------------------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // R.id.go passes a fixed string and the application context to Helper.openApp. Home hides
        // any open keyboard, then closes this screen.
        switch (item.getItemId()) {
            case R.id.go:
                Helper.openApp("com.tube_video_downloader_3.tube_video_downloader_3",getApplicationContext());
                return true;
            case android.R.id.home:
                // Respond to the action bar's Up/Home button
                View view = this.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    //------------------------------------------------------
    void asynReadyToRun(){
        // Clearing before each request keeps the results of an earlier link from mixing with those
        // of the new one.
        videolist.clear();
        imagelist.clear();
        m3u8list.clear();
        desc = "";
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        url = textField.getText().toString();
        if(Helper.firstMatch(url,  "(http(s)?:\\/\\/[^\\s\"']+)").isEmpty()){
            // check if advance dialog is showing then dismiss
            if (prgDialog != null && prgDialog.isShowing())
                prgDialog.dismiss();
            Toast.makeText(getApplicationContext(), "Please Check Url. if correct!", Toast.LENGTH_LONG).show();
        }else{
            // extract url from string
            url = Helper.firstMatch(url,  "(http(s)?:\\/\\/[^\\s\"']+)");
            // PageTask receives the link, the mode string "get" and an empty third argument.
            new PageTask().execute(url, "get", "");
        }
    }
    //------------------------------------------------------
    void mDialogAdvance(){
        // remove null and empty string from list
        imagelist.removeAll(Arrays.asList(null, ""));
        videolist.removeAll(Arrays.asList(null, ""));
        m3u8list.removeAll(Arrays.asList(null, ""));

        // check if images url is correct
        ArrayList<String> imglink = new ArrayList<>();
        if(imagelist.size() > 0){
            for(int i=0;i<imagelist.size();i++){
                if(imagelist.get(i).toLowerCase().startsWith("http")){
                    imglink.add(Helper.normalizeUrl(imagelist.get(i)));
                }
            }
        }
        // The field is reassigned to a freshly built ArrayList, which keeps the type that
        // putStringArrayList below requires.
        imagelist = imglink;
        // check if video url is correct
        ArrayList<String> vidlink = new ArrayList<>();
        for(int i=0;i<videolist.size();i++){
            if(videolist.get(i).toLowerCase().startsWith("http")){
                vidlink.add(videolist.get(i));
            }
        }
        videolist = vidlink;
        // check if m3u8 url is correct
        ArrayList<String> m3u8link = new ArrayList<>();
        for(int i=0;i<m3u8list.size();i++){
            if(m3u8list.get(i).toLowerCase().startsWith("http")){
                m3u8link.add(m3u8list.get(i));
            }
        }
        m3u8list = m3u8link;
        // check if advance dialog is showing then dismiss
        if (prgDialog != null && prgDialog.isShowing())
            prgDialog.dismiss();
        // The dialog is shown only when at least one of the three filtered lists has an entry.
        if (videolist.size() <= 0 && imagelist.size() <= 0 && m3u8list.size() <= 0) {
            Toast.makeText(getApplicationContext(), "There is No result to show. please try Other Link!", Toast.LENGTH_LONG).show();
        } else {
            FragmentManager fm = getSupportFragmentManager();
            tube_video_downloader_newDownloadDialog newDownloadDialog = new tube_video_downloader_newDownloadDialog();
            Bundle b = new Bundle();
            b.putStringArrayList("imagelist", imagelist);
            b.putStringArrayList("videolist", videolist);
            b.putStringArrayList("m3u8list", m3u8list);
            // desc is cut to its first 200 characters. For example, a 350-character description
            // keeps characters 0 to 199.
            if(desc.length()>200){
                desc = desc.substring(0,200);
            }
            b.putString("desc", desc);
            newDownloadDialog.setArguments(b);
            // show can throw when fragment state has already been saved. The fallback commits an
            // empty transaction with state loss and retries once, and shows a toast if that also
            // fails.
            try {
                newDownloadDialog.show(fm, "fragment_info");
            } catch (Exception e) {
                try{
                    FragmentTransaction trans = fm.beginTransaction();
                    trans.commitAllowingStateLoss();
                    newDownloadDialog.show(fm, "fragment_info");
                }catch(Exception en ){
                    Toast.makeText(this, "something going wrong. please try again!", Toast.LENGTH_LONG).show();
                }

            }

        }
    }
    //======================================
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tube_video_downloader_3);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled (true);
            getSupportActionBar().setTitle(getResources().getString(R.string.mn_dailymotion));
            getSupportActionBar().setHomeButtonEnabled (true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this,R.color.blue_pressed)));
        }
        // Load ads
        if (getResources().getString(R.string.ads).toLowerCase().equals("1")) {
            try {
                Random r = new Random ();
                // nextInt(2) returns 0 or 1, so each branch is picked about half the time.
                int numb = r.nextInt(2);
                switch (numb) {
                    case 0:
                        LinearLayout con = findViewById (R.id.unitads);
                        BannerAds.load(tube_video_downloader_dailymotion.this, con);
                        break;
                    case 1:
                        DisplayMetrics displayMetrics = new DisplayMetrics ();
                        this.getWindowManager ().getDefaultDisplay ().getMetrics (displayMetrics);
                        int width = displayMetrics.widthPixels;
                        LinearLayout con1 = findViewById (R.id.unitads);
                        if (getResources().getString(R.string.admobNative).toLowerCase().equals("on")) {
                            // The 280x150 AdSize form is used only when admobNative is "on" and
                            // Helper.toDp of the screen width, minus 70, is at least 280. Every
                            // other case uses the two-argument call.
                            if ((Helper.toDp (width, tube_video_downloader_dailymotion.this) - 70.0F) >= 280.0F) {
                                BannerAds.load(tube_video_downloader_dailymotion.this, con1, new AdSize (Math.round (280.0F), 150));
                            } else {
                                BannerAds.load(tube_video_downloader_dailymotion.this, con1);
                            }
                        } else {
                            BannerAds.load(tube_video_downloader_dailymotion.this, con1);
                        }
                        break;

                    default:

                }
            } catch (Exception e) {
                // Any exception in the random branch falls back to the plain two-argument call on
                // the same container, and a second failure is swallowed.
                try {
                    LinearLayout con = findViewById (R.id.unitads);
                    BannerAds.load(tube_video_downloader_dailymotion.this, con);
                } catch (Exception e1) {
                    e1.getStackTrace ();
                }
            }
        }else if (getResources().getString(R.string.ads).toLowerCase().equals("2")){
            try {
                StartAppSDK.init(tube_video_downloader_dailymotion.this, StartAppIds.appId, true);
                LinearLayout con = findViewById(R.id.unitads);
                con.addView(new Banner(tube_video_downloader_dailymotion.this));
            }catch (Exception e){
                e.getStackTrace();
            }
        }else if(getResources().getString(R.string.ads).toLowerCase().equals("3")){
            try {
                LinearLayout adContainer = findViewById(R.id.unitads);
                // Add the ad view to your activity layout
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(tube_video_downloader_dailymotion.this, FbAds.bannerId, com.facebook.ads.AdSize.BANNER_320_50);
                adContainer.addView(adView);
                // Request an ad for the banner
                adView.loadAd();
            }catch (Exception e){
                e.getStackTrace();
            }

        }
        
        example = findViewById(R.id.example);
        // API 24 and later use the fromHtml overload that takes a mode flag. Older versions only
        // offer the single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            example.setText(Html.fromHtml("<b><font>Example:</font></b> http://www.tube_video_downloader_3.com/video/XXXX", Html.FROM_HTML_MODE_LEGACY)
            );
        }else{
            example.setText(
                    Html.fromHtml("<b><font>Example:</font></b> http://www.tube_video_downloader_3.com/video/XXXX")
            );
        }
        textField = findViewById(R.id.webobo);
        past = findViewById(R.id.btndl);
        btnshow = findViewById(R.id.btnshow);
        prgDialog = new ProgressDialog(tube_video_downloader_dailymotion.this);
        prgDialog.setCancelable(false);
        textField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action starts a request, and returning true consumes it. Any other
                // action returns false and gets the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // hide keyboard
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    // send request for connect with url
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
                // stop multi click
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // load url from clipboard
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                    url = String.valueOf(clipboard.getText());
                }
                else {
                    android.text.ClipboardManager clipboard=(android.text.ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                    url = String.valueOf(clipboard.getText());
                }
                // The same link pattern as in asynReadyToRun is applied here, so only an http(s)
                // link reaches the text field. asynReadyToRun then reads the field back and
                // applies the pattern again.
                url = Helper.firstMatch(url,  "(http(s)?:\\/\\/[^\\s\"']+)");
                if(url.isEmpty()){
                    Toast.makeText(getApplicationContext(), "invalid url, please try again!", Toast.LENGTH_LONG).show();
                }else{
                    textField.setText(url);
                    prgDialog.setMessage("Loading...");
                    prgDialog.show();
                    asynReadyToRun();
                }
            }
        });
        btnshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide keyboard
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // wait for the keyboard to hide before showing the dialog
                new CountDownTimer(800, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                    @Override
                    public void onFinish() {
                        mDialogAdvance();
                    }
                }.start();
            }
        });
        // MainActivity.counter is shared across screens and grows by one per opening until it
        // equals adsInterDisplay. At that point a ready ad is shown and the counter is reset to 0.
        // An ad that is not ready is reloaded and the counter stays equal, so the next opening
        // tries again. If adsInterDisplay were 3 and the counter 0, the fourth opening would show
        // the ad.
        if (getResources().getString(R.string.ads).toLowerCase().equals("1")) {
            // show an interstitial once the visit counter reaches adsInterDisplay
            if (MainActivity.counter == MainActivity.adsInterDisplay) {
                // check if successful loaded if not reload.
                if (MainActivity.mInterstitialAd.isLoaded ()) {
                    MainActivity.counter = 0;
                    MainActivity.mInterstitialAd.show ();
                } else {
                    MainActivity.requestNewInterstitial ();
                }
            } else {
                MainActivity.counter++;
            }
        } else if (getResources().getString(R.string.ads).toLowerCase().equals("2")) {
            // show an interstitial once the visit counter reaches adsInterDisplay
            if (MainActivity.counter == MainActivity.adsInterDisplay) {
                // check if successful loaded if not reload.
                if (MainActivity.startAppAd.isReady ()) {
                    MainActivity.counter = 0;
                    MainActivity.startAppAd.showAd ();
                } else {
                    MainActivity.startAppAd.loadAd (StartAppAd.AdMode.AUTOMATIC);
                }
            } else {
                MainActivity.counter++;
            }
        } else if (getResources().getString(R.string.ads).toLowerCase().equals("3")) {
            // show an interstitial once the visit counter reaches adsInterDisplay
            if (MainActivity.counter == MainActivity.adsInterDisplay) {
                // check if successful loaded if not reload.
                if (MainActivity.interstitialAdFB.isAdLoaded ()) {
                    MainActivity.counter = 0;
                    MainActivity.interstitialAdFB.show ();
                } else {
                    MainActivity.interstitialAdFB.loadAd ();
                }
            } else {
                MainActivity.counter++;
            }
        }
        // a url shared from other application is sent by onResume, which runs next
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // show the pending download dialog once the activity is active; this runs before a shared
        // url's request starts, which sets mDialog again
        if(active & mDialog){
            mDialog = false;
            mDialogAdvance();
        }
        // check if shared url from other application
        try {
            // Removing the extra keeps a later onResume from sending the same link twice. Any
            // exception is swallowed.
            if (getIntent().hasExtra ("sharedurl")) {
                // get url from intent
                textField.setText (Decoder.decode(getIntent ().getStringExtra ("sharedurl")));
                // The shared text has already passed through Decoder.decode before landing in the
                // field. From here the request runs exactly like a typed link.
                url = textField.getText ().toString ();
                // show loading dialog
                prgDialog.setMessage ("Loading...");
                prgDialog.show ();
                // send request for connect with url
                asynReadyToRun ();
                // to prevent handling it again
                getIntent ().removeExtra ("sharedurl");
            }
        }catch(Exception e){
            e.getStackTrace();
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
     * Params: [0] url, [1] HTTP method (only "get"), [2] unused. Fetches the page with the shared
     * OkHttp client and, on the background thread, fills the outer activity's lists and desc from
     * it: og:video addresses and .mp4 links, .m3u8 links, og:image and og:description.
     */
    class PageTask extends android.os.AsyncTask<String, String, String> {
        String url;
        /**
         * The last answer's status code; it stays "" when no answer came at all.
         */
        String code = "";

        protected String doInBackground(String... params) {
            this.url = params[0];
            html = "";
            try {
                Request mRequest = new Request.Builder().url(this.url).build();
                // Up to 3 tries, waiting 2000 ms before the second and 4000 ms before the third.
                int reTry = 3;
                for (int i = 0; i < reTry; i++) {
                    if (i > 0) {
                        MainActivity.mNetWork.sleep((1000 * 2) * i);
                        Log.d("retryCount", i + " in " + reTry);
                    }
                    Response response = MainActivity.mNetWork.getHttpClient(tube_video_downloader_dailymotion.this)
                            .newCall(mRequest).execute();
                    code = String.valueOf(response.code());
                    // retry on client or server errors
                    if (!code.startsWith("4") && !code.startsWith("5")) {
                        html = response.body().string();
                        break;
                    }
                    response.close();
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
            // The page's meta tags, in either attribute order; addresses that stand JSON-escaped
            // or HTML-escaped in the page are made plain.
            Matcher meta = Pattern.compile("<meta[^>]+>").matcher(html);
            while (meta.find()) {
                String property = Helper.firstMatch(meta.group(), "(?:property|name)=[\"']([^\"']+)[\"']");
                String content = Helper.normalizeUrl(Helper.firstMatch(meta.group(), "content=[\"']([^\"']*)[\"']")).replace("&amp;", "&");
                if (property.equals("og:video") || property.equals("og:video:url") || property.equals("og:video:secure_url")) {
                    // A playlist given as og:video is listed with the .m3u8 links below.
                    if (!content.contains(".m3u8") && !videolist.contains(content)) {
                        videolist.add(content);
                    }
                } else if (property.equals("og:image")) {
                    imagelist.add(content);
                } else if (property.equals("og:description")) {
                    desc = content;
                }
            }
            Matcher mp4 = Pattern.compile("https?:[^\\s\"'<>]+?\\.mp4(\\?[^\\s\"'<>]*)?").matcher(html);
            while (mp4.find()) {
                String link = Helper.normalizeUrl(mp4.group()).replace("&amp;", "&");
                if (!videolist.contains(link)) {
                    videolist.add(link);
                }
            }
            Matcher m3u8 = Pattern.compile("https?:[^\\s\"'<>]+?\\.m3u8(\\?[^\\s\"'<>]*)?").matcher(html);
            while (m3u8.find()) {
                String link = Helper.normalizeUrl(m3u8.group()).replace("&amp;", "&");
                if (!m3u8list.contains(link)) {
                    m3u8list.add(link);
                }
            }
            return "";
        }

        protected void onPreExecute() {
            // Set before the request starts; whichever of onPostExecute and a later onResume comes
            // first with the screen active shows the result.
            mDialog = true;
        }

        protected void onPostExecute(String result) {
            // An error answer, or none at all, only closes the progress dialog and toasts.
            if (!code.isEmpty() && !code.startsWith("4") && !code.startsWith("5")) {
                if (active && mDialog) {
                    mDialog = false;
                    mDialogAdvance();
                }
            } else {
                if (prgDialog != null && prgDialog.isShowing()) {
                    prgDialog.dismiss();
                }
                Toast.makeText(tube_video_downloader_dailymotion.this, "Please Check URL format and try again", Toast.LENGTH_LONG).show();
                mDialog = false;
            }
        }
    }
}
