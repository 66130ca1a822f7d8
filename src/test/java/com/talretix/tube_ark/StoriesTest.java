/*
 * Robolectric tests of the stories flow against a local InstagramHost, which is started from a
 * temporary folder holding an accounts file with one account and one folder of stories per user
 * (alice: a.jpg and b.mp4; bob: c.jpg). After MainActivity is set up, the host's address goes into
 * the shared preference "instagram_host", and the tests change that value to make sign-in fail.
 * Home card 3 opens getaway, which goes on to the intro slides, the sign-in page or the user list
 * depending on the "intro" flag and the stored "session". The tests cover the intro buttons, a
 * refused, a failed and a good sign-in, and the user's grid saving files, opening the player and
 * saving from the image viewer.
 */
package com.talretix.tube_ark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sir.tube.yak.R;
import com.sun.net.httpserver.HttpServer;

import instagramhost.InstagramHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class StoriesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer host;
    /**
     * The controller is kept, not only the activity, so card3 can pause and stop it.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void startHostAndApp() throws Exception {
        File stories = tmp.newFolder("stories");
        write(new File(stories, "alice/a.jpg"), "picture-a");
        write(new File(stories, "alice/b.mp4"), "video-b");
        write(new File(stories, "bob/c.jpg"), "picture-c");
        File accounts = tmp.newFile("accounts.txt");
        write(accounts, "me:secret\n");
        // Port 0 lets the host take a free port, which is read back from getAddress.
        host = InstagramHost.start(0, accounts, stories);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // sharedPref is a static field of MainActivity and is used only after MainActivity has
        // been set up.
        MainActivity.sharedPref.edit().putString("instagram_host", "http://127.0.0.1:" + host.getAddress().getPort()).apply();
    }

    @After
    public void stopHost() {
        host.stop(0);
    }

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File file) throws Exception {
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
    }

    private static void until(Callable<Boolean> done) throws Exception {
        // The deadline is ten seconds of wall time; each round idles the main looper, then checks,
        // and the sleep sits in the update clause, so it runs only after a failed check.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
        }
        fail("timed out");
    }

    private static <T extends Activity> T build(Class<T> cls, Intent intent) {
        // Checking the target first makes a wrong screen fail with both class names instead of
        // starting the wrong activity.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Intent next(Activity activity) {
        // Pops the oldest start recorded for that activity, or null when there is none, as the
        // refused sign-in expects.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps home card 3; MainActivity is stopped behind the screen it opens. */
    private Intent card3() {
        RecyclerView grid = (RecyclerView) ((ViewGroup) main.get().findViewById(android.R.id.content)).getChildAt(0);
        // The click goes to card_view inside the item, not to the item's root view.
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.card_view).performClick();
        main.pause().stop();
        // The card's start is the oldest one recorded, so it is what comes back.
        return next(main.get());
    }

    @Test
    public void introDoneAndSkipRecordItAndGoOn() {
        // With no "intro" flag stored, getaway starts the intro slides; this one intent is reused
        // for both buttons.
        Intent intro = next(build(tube_video_downloader_getaway.class, card3()));
        for (int button : new int[]{com.github.paolorotolo.appintro.R.id.done, com.github.paolorotolo.appintro.R.id.skip}) {
            // Clearing the flag each round starts both buttons from the same state.
            MainActivity.sharedPref.edit().remove("intro").apply();
            tube_video_downloader_IntroActivity slides = build(tube_video_downloader_IntroActivity.class, intro);
            slides.findViewById(button).performClick();
            assertTrue(MainActivity.sharedPref.getBoolean("intro", false));
            // Both done and skip must store "intro" as true and finish the slides.
            assertTrue(slides.isFinishing());
            // with the intro seen and nobody signed in, getaway goes on to the sign-in page
            build(tube_video_downloader_LoginPage.class, next(build(tube_video_downloader_getaway.class, next(slides))));
        }
    }

    @Test
    public void signInRefusedOrFailedToastsAndGoodOneListsUsers() throws Exception {
        MainActivity.sharedPref.edit().putBoolean("intro", true).apply();
        // With "intro" already true, getaway goes straight to the sign-in page.
        final tube_video_downloader_LoginPage page = build(tube_video_downloader_LoginPage.class,
                next(build(tube_video_downloader_getaway.class, card3())));
        page.editUsername.setText("me");
        page.editPassword.setText("wrong");
        page.btnSignIn.performClick();
        assertTrue(page.prgDialog.isShowing());
        // A progress of -1 on btnSignIn is the failure state waited for; 100 is the success state.
        until(() -> page.btnSignIn.getProgress() == -1);
        assertEquals("Wrong username or password.", ShadowToast.getTextOfLatestToast());
        assertFalse(page.prgDialog.isShowing());
        // A refused sign-in starts no screen.
        assertNull(next(page));

        String address = MainActivity.sharedPref.getString("instagram_host", "");
        // The real address is kept so it can be restored; with nothing listening on port 1,
        // sign-in fails to connect instead of being refused, and a different toast is expected.
        MainActivity.sharedPref.edit().putString("instagram_host", "http://127.0.0.1:1").apply();
        page.editPassword.setText("secret");
        page.btnSignIn.performClick();
        until(() -> "Sign-in failed. please try again!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(-1, page.btnSignIn.getProgress());
        // A failed sign-in stores no session.
        assertEquals("", MainActivity.sharedPref.getString("session", ""));

        MainActivity.sharedPref.edit().putString("instagram_host", address).apply();
        // The third try uses the same page and button, now with the right password and the real
        // host.
        page.btnSignIn.performClick();
        until(() -> page.btnSignIn.getProgress() == 100);
        assertFalse(page.prgDialog.isShowing());
        assertTrue(page.isFinishing());
        assertFalse(MainActivity.sharedPref.getString("session", "").isEmpty());
        final tube_video_downloader_getaway users = build(tube_video_downloader_getaway.class, next(page));
        until(() -> users.list.getAdapter() != null);
        // One user per folder under stories, alice then bob.
        assertEquals(2, users.list.getAdapter().getCount());
        assertEquals("alice", users.list.getAdapter().getItem(0));
        assertEquals("bob", users.list.getAdapter().getItem(1));
    }

    @Test
    public void userTapShowsStoriesWhichGridAndImageViewerSave() throws Exception {
        // Write access is granted so that saving is not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity.sharedPref.edit().putBoolean("intro", true).apply();
        // Signing in directly with the account stores a session, so getaway opens on the user
        // list; a null result would mean the sign-in failed.
        assertNotNull(instagram.login(RuntimeEnvironment.getApplication(), "me", "secret"));
        final tube_video_downloader_getaway users = build(tube_video_downloader_getaway.class, card3());
        until(() -> users.list.getAdapter() != null);
        // Position 0 is alice; a null view and id 0 are enough for the click listener.
        users.list.performItemClick(null, 0, 0);
        // peek leaves the intent in place for next(users).
        until(() -> shadowOf(users).peekNextStartedActivity() != null);
        userData grid = build(userData.class, next(users));
        RecyclerView rows = grid.findViewById(R.id.userdata);
        shadowOf(Looper.getMainLooper()).idle();
        // alice has two stories, and userResults, held statically on instagram, has the video at
        // index 1.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("alice", instagram.userResults.get(0).getUsername());
        assertTrue(instagram.userResults.get(1).getIsVideo());
        // addresses with a query after the file name, as media links often have
        for (int i = 0; i < 2; i++) {
            // Each entry is rebuilt with "?sig=1" added to its addresses, and picture entries get
            // an empty video; the saved files must still be named a.jpg and b.mp4.
            instagram.usermapdata item = instagram.userResults.get(i);
            instagram.userResults.set(i, new instagram.usermapdata(item.getUsername(), item.getIsVideo(),
                    item.getIsVideo() ? item.getVideo() + "?sig=1" : "", item.getPicture() + "?sig=1"));
        }

        final File picture = new File(MainActivity.mydir, "a.jpg");
        final File video = new File(MainActivity.mydir, "b.mp4");
        // Row 1's download saves only the video, so the picture must not exist yet.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.download).performClick();
        until(() -> "video-b".equals(read(video)));
        assertFalse(picture.exists());
        // The video is deleted so that downloadall has to write it again before the wait can pass.
        video.delete();
        grid.findViewById(R.id.downloadall).performClick();
        until(() -> "picture-a".equals(read(picture)) && "video-b".equals(read(video)));

        // Tapping the video's frame must start dplayer with the video address, query included, as
        // "vid".
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.framelayout).performClick();
        Intent player = next(grid);
        assertEquals(tube_video_downloader_dplayer.class.getName(), player.getComponent().getClassName());
        assertEquals(instagram.userResults.get(1).getVideo(), player.getStringExtra("vid"));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.framelayout).performClick();
        final tube_video_downloader_dimageview viewer = build(tube_video_downloader_dimageview.class, next(grid));
        // The picture is deleted so that the viewer's save writes it afresh.
        picture.delete();
        viewer.findViewById(R.id.download).performClick();
        // Running the pending commit makes the "tag" fragment findable at once.
        viewer.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(viewer.getSupportFragmentManager().findFragmentByTag("tag"));
        // The fragment under "tag" is present after the tap, and the test treats its removal as
        // the end of the save.
        until(() -> viewer.getSupportFragmentManager().findFragmentByTag("tag") == null);
        assertEquals("picture-a", read(picture));
        assertEquals("Saved a.jpg", ShadowToast.getTextOfLatestToast());

        // the video's grid cell recycled for the picture hides its play icon
        userDataaViewHolder videoCell = (userDataaViewHolder) rows.findViewHolderForAdapterPosition(1);
        // The cell bound to the video shows the play icon; binding it again to position 0, a
        // picture, must hide the icon, so a recycled cell does not keep a video's icon.
        assertEquals(View.VISIBLE, videoCell.iconplayer.getVisibility());
        ((userDataa) rows.getAdapter()).onBindViewHolder(videoCell, 0);
        assertEquals(View.GONE, videoCell.iconplayer.getVisibility());
    }
}
