/*
 * Robolectric tests that drive MainActivity, the home screen, and what it starts. They check four
 * things: each grid card starts its own screen and menu item 1 starts recyclerview; text shared
 * with ACTION_SEND starts the screen for the link inside it and passes the text on as "sharedurl";
 * opening a screen puts a banner in unitads and moves the static MainActivity.counter; and a push
 * message handled by the messaging service posts a notification that opens MainActivity. Each
 * check pops started intents from the Robolectric shadow and compares the target class names.
 */
package com.talretix.tube_ark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.firebase.messaging.RemoteMessage;
import com.sir.tube.yak.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowNotification;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * A null intent means a plain launch with nothing shared; setup runs the activity through
     * create, start and resume and returns the live instance.
     */
    private MainActivity start(Intent intent) {
        ActivityController<MainActivity> controller = intent == null
                ? Robolectric.buildActivity(MainActivity.class) : Robolectric.buildActivity(MainActivity.class, intent);
        return controller.setup().get();
    }

    @Test
    public void eachCardOpensItsScreenAndTheMenuOpensMyFiles() {
        MainActivity main = start(null);
        // The grid is taken as the first child of the content frame, so the test depends on the
        // RecyclerView being the root of the activity's layout.
        RecyclerView grid = (RecyclerView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // The array order must match adapter positions: the card at position i must start
        // screens[i].
        Class<?>[] screens = {tube_video_downloader_faceapi.class, tube_video_downloader_whatsappapi.class,
                tube_video_downloader_instaapi.class, tube_video_downloader_getaway.class,
                tube_video_downloader_instarepost_1.class, tube_video_downloader_tweetapi.class, pinterest.class,
                tube_video_downloader_dailymotion.class, tube_video_downloader_tumblr.class, vimeo.class, vine.class,
                keek.class};
        // Checking the count first makes a card that is added or removed fail here, before any
        // click.
        assertEquals(screens.length, grid.getAdapter().getItemCount());
        for (int id = 0; id < screens.length; id++) {
            // Scrolling, then measuring and laying out at 480x800, forces the holder for this
            // position to be bound; without a layout pass findViewHolderForAdapterPosition returns
            // null, since nothing draws frames here.
            grid.scrollToPosition(id);
            grid.measure(0, 0);
            grid.layout(0, 0, 480, 800);
            RecyclerView.ViewHolder card = grid.findViewHolderForAdapterPosition(id);
            card.itemView.performClick();
            // getNextStartedActivity pops the oldest recorded start, so each card's intent is
            // checked and consumed before the next click.
            assertEquals(screens[id].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // RoboMenuItem(1) is a menu item with id 1, handed straight to onOptionsItemSelected
        // without inflating a menu.
        main.onOptionsItemSelected(new RoboMenuItem(1));
        assertEquals(recyclerview.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSharedLinkOpensTheScreenOfItsSiteWithTheLinkInItsField() throws Exception {
        // The server holds one empty page, so the dailymotion case's link points at a live local
        // address rather than a real site.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("<html></html>"));
        server.start();
        String[][] cases = {
                {"see https://www.instagram.com/p/abc", tube_video_downloader_instaapi.class.getName()},
                {"https://twitter.com/x/status/1", tube_video_downloader_tweetapi.class.getName()},
                {"watch " + server.url("/video/x7"), tube_video_downloader_dailymotion.class.getName()}};
        for (String[] c : cases) {
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, c[0]);
            Intent opened = shadowOf(start(share)).getNextStartedActivity();
            assertEquals(c[1], opened.getComponent().getClassName());
            // The extra carries the whole shared text, leading words included, not only the link.
            assertEquals(c[0], opened.getStringExtra("sharedurl"));
            // Only the dailymotion screen is built, to check that it copies the "sharedurl" extra
            // into its webobo field.
            if (c[1].equals(tube_video_downloader_dailymotion.class.getName())) {
                tube_video_downloader_dailymotion screen =
                        Robolectric.buildActivity(tube_video_downloader_dailymotion.class, opened).setup().get();
                assertEquals(c[0], ((EditText) screen.findViewById(R.id.webobo)).getText().toString());
            }
        }
        server.shutdown();
    }

    @Test
    public void everyScreenShowsABannerAndPacesTheInterstitial() {
        MainActivity main = start(null);
        // counter is static, so it carries across activities within a test; it is expected to read
        // 0 right after MainActivity starts.
        assertEquals(0, MainActivity.counter);
        tube_video_downloader_dailymotion screen = Robolectric.buildActivity(tube_video_downloader_dailymotion.class).setup().get();
        LinearLayout ads = screen.findViewById(R.id.unitads);
        assertTrue(ads.getChildAt(0) instanceof AdView);
        // Opening one screen adds exactly one.
        assertEquals(1, MainActivity.counter);
        // at the threshold an interstitial that never loaded is asked for again and the count waits
        MainActivity.counter = MainActivity.adsInterDisplay;
        Robolectric.buildActivity(tube_video_downloader_dailymotion.class).setup();
        // Equality with adsInterDisplay, and not one more, is what shows that the count did not
        // move.
        assertEquals(MainActivity.adsInterDisplay, MainActivity.counter);
    }

    @Test
    public void aPushMessagePostsItsNotification() {
        MainActivity main = start(null);
        Bundle data = new Bundle();
        // The "gcm.n." keys form the message's notification part, with "gcm.n.e" marking that one
        // is present; the data-only bundle below has none of them.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "News");
        data.putString("gcm.n.body", "A new video is out");
        data.putString("from", "sender");
        Robolectric.buildService(tube_video_downloader_MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotification(0) looks up the notification posted under id 0 with no tag, so the
        // service is expected to post with id 0.
        Notification posted = shadowOf(nm).getNotification(0);
        assertNotNull(posted);
        ShadowNotification shadow = shadowOf(posted);
        // The title is compared with app_name and not with the sent "News": the shown title comes
        // from the app, while the body text is passed through.
        assertEquals(main.getString(R.string.app_name), shadow.getContentTitle());
        assertEquals("A new video is out", shadow.getContentText());
        // getSavedIntent reads the intent wrapped in the PendingIntent, which is what a tap on the
        // notification would start.
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());

        // a data-only message has no notification part: nothing more is posted
        nm.cancelAll();
        Bundle only = new Bundle();
        only.putString("from", "sender");
        only.putString("body", "data");
        Robolectric.buildService(tube_video_downloader_MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(only));
        // size counts notifications still posted; cancelAll cleared the first one, so 0 means the
        // data-only message posted none.
        assertEquals(0, shadowOf(nm).size());
    }
}
