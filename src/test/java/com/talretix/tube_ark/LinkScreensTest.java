/*
 * Robolectric tests for the link screens (instaapi, tweetapi and dailymotion), fed links on a
 * local MockWebServer that answers each path from the pages map. A test reaches a screen either by
 * sharing text to MainActivity or by building it directly. It gives the screen a link by sharing,
 * by typing and tapping the button, by pasting, or by the editor's done action. It then waits for
 * the download dialog tagged "fragment_info", reads its description and row titles, taps a row's
 * download and checks the file saved under MainActivity.mydir once the "Saved <name>" toast
 * appears. Waiting is polling: idle the main looper, check, sleep, so that answers from the server
 * threads have time to arrive and the results they post get run. Error paths are checked through
 * their toasts and through the dialog or progress dialog not being shown.
 */
package com.talretix.tube_ark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sir.tube.yak.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LinkScreensTest {
    /**
     * JUnit makes a new instance for each test, so each test has its own server, port and pages
     * map.
     */
    final MockWebServer server = new MockWebServer();
    /** Answers by path, in turn, the last one repeated: "!code", "@path" (a redirect) or a body. */
    final Map<String, List<String>> pages = new HashMap<>();

    @Before
    public void start() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // dispatch runs on the server's threads while serve runs on the test thread, and
                // the lists are plain ArrayLists, so both lock the same map.
                synchronized (pages) {
                    List<String> answers = pages.get(request.getPath());
                    // A path with no entry gets 404. With more than one answer the first is
                    // removed and used, so answers come in order, and the last is never removed,
                    // so it repeats: serve("/once", "<html></html>", "!500") gives the page first
                    // and 500 on every later request.
                    String a = answers == null ? "!404" : answers.size() > 1 ? answers.remove(0) : answers.get(0);
                    if (a.startsWith("!")) {
                        return new MockResponse().setResponseCode(Integer.parseInt(a.substring(1)));
                    }
                    if (a.startsWith("@")) {
                        // The target path is turned into a full local address by u, so the
                        // redirect leads back to this server.
                        return new MockResponse().setResponseCode(301).setHeader("Location", u(a.substring(1)));
                    }
                    return new MockResponse().setBody(a);
                }
            }
        });
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // MainActivity is started before each test; download later reads its static mydir.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    String u(String path) {
        return "http://127.0.0.1:" + server.getPort() + path;
    }

    /**
     * Any earlier answers for the path are replaced. Copying into an ArrayList makes remove(0)
     * possible, since the list from Arrays.asList is fixed-size and would throw.
     */
    void serve(String path, String... answers) {
        synchronized (pages) {
            pages.put(path, new ArrayList<>(Arrays.asList(answers)));
        }
    }

    /**
     * Each round idles the main looper so posted work runs, then checks; 1000 rounds of at least
     * 20 ms give about 20 seconds before the test fails.
     */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Shares text from another app to MainActivity and opens the link screen it starts. */
    @SuppressWarnings("unchecked")
    Activity share(String text) throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, send).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The class comes from the intent MainActivity started, so share returns whichever screen
        // it picked; the cast to Class<Activity> is unchecked, hence the suppression.
        Class<Activity> screen = (Class<Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Gives null until a fragment is added under "fragment_info"; the cast takes that fragment to
     * be the download dialog.
     */
    static tube_video_downloader_newDownloadDialog dialog(Activity a) {
        return (tube_video_downloader_newDownloadDialog) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("fragment_info");
    }

    /** Waits for the download dialog; gives its text and its rows' names. */
    static List<String> listed(Activity a) throws InterruptedException {
        // The test waits for the view as well, since the fragment can be found by its tag before
        // its view exists.
        until(() -> dialog(a) != null && dialog(a).getView() != null);
        View view = dialog(a).getView();
        List<String> shown = new ArrayList<>();
        // The description comes first and the row titles follow in order, so row i in download is
        // entry i + 1 in this list.
        shown.add(((TextView) view.findViewById(R.id.dialogdesc)).getText().toString());
        LinearLayout rows = view.findViewById(R.id.dialogrows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return shown;
    }

    /** Taps a row's download and waits for the file to hold what it should. */
    static void download(Activity a, int row, String name, String content) throws Exception {
        LinearLayout rows = dialog(a).getView().findViewById(R.id.dialogrows);
        rows.getChildAt(row).findViewById(R.id.download).performClick();
        File file = new File(MainActivity.mydir, name);
        // The toast marks the save as done; the file is read only after it, so a partly written
        // file is not compared.
        until(() -> ("Saved " + name).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(content, new String(Files.readAllBytes(file.toPath())));
    }

    static void tap(Activity a, int id) {
        // The main looper's clock is moved on two seconds before the click, so anything the screen
        // scheduled to run within that time has already run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        a.findViewById(id).performClick();
    }

    static void toasts(String text) throws InterruptedException {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the recorded toasts means that a later wait for the same text needs a new
        // toast; the tweetapi loop below expects one message twice.
        ShadowToast.reset();
    }

    @Test
    public void instaapiListsAPostsVideoAndPicturesAndSavesThem() throws Exception {
        // The post answers with JSON giving a caption, a picture and a video whose address has a
        // query; the row names expected are the bare file names, such as clip1.mp4.
        serve("/p/B1/", "{\"caption\":\"Insta post\",\"display_url\":\"" + u("/pic1.jpg") + "\",\"video_url\":\"" + u("/clip1.mp4?sig=1") + "\"}");
        serve("/clip1.mp4?sig=1", "VIDEO1");
        // a post link as shared, ending in "/"
        Activity insta = share("instagram.com " + u("/p/B1/"));
        // Caption, then picture, then video, so the video is row 1.
        assertEquals(Arrays.asList("Insta post", "pic1.jpg", "clip1.mp4"), listed(insta));
        download(insta, 1, "clip1.mp4", "VIDEO1");

        // A post of one picture, typed: the picture is listed once.
        dialog(insta).dismiss();
        // This post has no video_url and no trailing "/".
        serve("/p/B2", "{\"display_url\":\"" + u("/pic2.jpg") + "\",\"caption\":\"Picture\"}");
        ((EditText) insta.findViewById(R.id.webobo)).setText(u("/p/B2"));
        tap(insta, R.id.btnshow);
        // The test waits for the dialog whose "desc" argument is "Picture", so the dismissed first
        // dialog, which may still be found under the tag, is not read.
        until(() -> dialog(insta) != null && dialog(insta).getArguments().getString("desc").equals("Picture"));
        assertEquals(Arrays.asList("Picture", "pic2.jpg"), listed(insta));

        // A link that can't be reached shows no result, not the last page's media again.
        dialog(insta).dismiss();
        ((EditText) insta.findViewById(R.id.webobo)).setText("http://127.0.0.1:1/p/B3");
        // Nothing listens on port 1 of the local host, so the lookup fails to connect.
        tap(insta, R.id.btnshow);
        toasts("There is No result to show. please try Other Link!");
        // No dialog under the tag shows that the earlier post's media was not offered again.
        assertNull(dialog(insta));
    }

    @Test
    public void tweetapiFollowsAPastedShortLinkAndListsTheTweetsMedia() throws Exception {
        // The short link answers 301 to the status page.
        serve("/t/s1", "@/user/status/7");
        // The video address is escaped with "\/" as JSON inside a script would be, while the
        // thumbnail is plain; the list expects the picture before the video.
        serve("/user/status/7", "<script>{\"videoUrl\":\"" + u("/tw7.mp4").replace("/", "\\/")
                + "\",\"thumbnailUrl\":\"" + u("/tw7.jpg") + "\",\"description\":\"A tweet\"}</script>");
        Activity tweet = Robolectric.buildActivity(tube_video_downloader_tweetapi.class).setup().get();
        ((ClipboardManager) tweet.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("link", "look " + u("/t/s1")));
        // The clipboard text has a word before the link, so pasting has to pick the link out of
        // it.
        tap(tweet, R.id.paste);
        assertEquals(Arrays.asList("A tweet", "tw7.jpg", "tw7.mp4"), listed(tweet));
    }

    @Test
    public void dailymotionListsAPagesMediaAfterARetryAndSavesAPlaylistJoined() throws Exception {
        // The first request gets 503 and later ones get the page, so a listing here shows the
        // screen asked again after the error. The page offers an og description, image and video,
        // and an HLS master address escaped inside a script.
        serve("/video/x1", "!503", "<html><head><meta property=\"og:description\" content=\"Daily clip\">"
                + "<meta content=\"" + u("/d1.jpg") + "\" property=\"og:image\"><meta property=\"og:video\" content=\""
                + u("/d1.mp4") + "\"></head><body><script>var c={\"hls\":\"" + u("/hls/master.m3u8").replace("/", "\\/")
                + "\"};</script></body></html>");
        // The master playlist names two variants, low first; only low's files are served, so the
        // first listed variant is the one expected to be fetched.
        serve("/hls/master.m3u8", "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=1\nlow/index.m3u8\n#EXT-X-STREAM-INF:BANDWIDTH=2\nhigh/index.m3u8\n");
        // One segment is relative (s0.ts, resolved against low/) and one is a full address.
        serve("/hls/low/index.m3u8", "#EXTM3U\n#EXTINF:1,\ns0.ts\n#EXTINF:1,\n" + u("/hls/low/s1.ts") + "\n#EXT-X-ENDLIST\n");
        serve("/hls/low/s0.ts", "AAA");
        serve("/hls/low/s1.ts", "BBB");
        Activity daily = share(u("/video/x1"));
        // The playlist row is named after the master file with .ts: master.m3u8 becomes master.ts.
        assertEquals(Arrays.asList("Daily clip", "d1.jpg", "d1.mp4", "master.ts"), listed(daily));
        // Row 2 is the playlist, and the saved file must be its segments joined in order: "AAA" +
        // "BBB" = "AAABBB".
        download(daily, 2, "master.ts", "AAABBB");
    }

    @Test
    public void aTextWithoutALinkOrAnErrorAnswerOnlyToasts() throws Exception {
        // "/once" answers the empty page the first time and 500 after that.
        serve("/once", "<html></html>", "!500");
        tube_video_downloader_dailymotion daily = Robolectric.buildActivity(tube_video_downloader_dailymotion.class).setup().get();
        // The done action on the field starts a lookup; text with no link in it only toasts.
        daily.textField.setText("no link here");
        daily.textField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        toasts("Please Check Url. if correct!");
        // "/gone" is not served, so it is answered with 404.
        daily.textField.setText(u("/gone"));
        daily.textField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        toasts("Please Check URL format and try again");
        // The progress dialog must be closed after the error.
        assertFalse(daily.prgDialog.isShowing());

        // tweetapi: the first request answered with an error, then the page's
        tube_video_downloader_tweetapi tweet = Robolectric.buildActivity(tube_video_downloader_tweetapi.class).setup().get();
        // "/gone" gives 404 every time; "/once" has not been asked for yet in this test, so its
        // first answer is the empty page and any later one 500. Either way the same toast and a
        // closed progress dialog are expected.
        for (String path : new String[]{"/gone", "/once"}) {
            tweet.textField.setText(u(path));
            tweet.textField.onEditorAction(EditorInfo.IME_ACTION_DONE);
            toasts("Please Check URL format and try again");
            assertFalse(tweet.prgDialog.isShowing());
        }
    }
}
