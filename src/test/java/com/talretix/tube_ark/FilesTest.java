/*
 * Drives the My files and WhatsApp statuses screens under Robolectric, on files written into the
 * shadowed external storage. start resets shared state and builds MainActivity before each test,
 * and make writes files with set modification times so every list order is known in advance.
 * openFiles and openStatuses reach the screens through the launcher, and next checks and builds
 * whichever activity a screen started. list lays the RecyclerView out so every row has a holder,
 * and titles, row, popup and rename then find and drive rows by their shown title.
 */
package com.talretix.tube_ark;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.macao.directorypicker.directoryPicker;
import com.macao.directorypicker.directoryPickerConfig;
import com.sir.tube.yak.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * My files and WhatsApp statuses, reached from the launcher, on files made in external storage.
 */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    /**
     * Written as the body of every .gif file that make creates; the gif test waits for Glide to
     * turn such a file into a GifDrawable.
     */
    static final byte[] GIF = Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7");
    /**
     * Rebuilt by start before each test; openFiles and openStatuses start their screens from this
     * activity.
     */
    MainActivity main;

    @Before
    public void start() throws Exception {
        // FileProvider keeps each authority's roots in a static cache; each test has its own storage.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private field, so it must be made accessible before the map can be read and
        // cleared.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Granted before MainActivity is built, so the storage permission counts as given when the
        // screens ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() runs the activity through create, start and resume, so the launcher's menu and
        // home list exist when the tests reach them.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static File make(File folder, String name, long seconds) throws Exception {
        folder.mkdirs();
        File f = new File(folder, name);
        // A file that is not a gif holds its own name's bytes, so a saved copy can be checked byte
        // for byte, as b.jpg is later.
        Files.write(f.toPath(), name.endsWith(".gif") ? GIF : name.getBytes());
        // setLastModified takes milliseconds, so 3000 seconds becomes 3,000,000 ms; the lists sort
        // by this time.
        f.setLastModified(seconds * 1000);
        return f;
    }

    static void idle(long ms) {
        // Advances the paused main looper's clock and runs whatever falls due within ms; idle(600)
        // runs the list load that is posted 500 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        // Takes and removes the oldest started intent, so repeated calls walk through the
        // activities in the order they were started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Built from that same intent, so extras such as "gif" reach the new activity.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** My files, from the launcher's menu; the list loads 500 ms after the permission. */
    recyclerview openFiles() {
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        // Menu item 0 is taken to be My files.
        main.onOptionsItemSelected(menu.getItem(0));
        recyclerview files = next(main, recyclerview.class).get();
        // 600 ms covers the 500 ms delayed load with a margin.
        idle(600);
        return files;
    }

    /** The list laid out tall enough to hold every row. */
    static RecyclerView list(Activity a) {
        RecyclerView rv = a.findViewById(R.id.my_recycler_view);
        // An exact 480 by 4000 size lays out every row; findViewHolderForAdapterPosition only
        // finds holders for rows that were laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv;
    }

    static List<String> titles(Activity a) {
        RecyclerView rv = list(a);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    static View row(Activity a, String title) {
        // A title that is not shown gives index -1, so no holder is found and the call fails.
        return list(a).findViewHolderForAdapterPosition(titles(a).indexOf(title)).itemView;
    }

    /** Taps the row's menu button and the popup item of that title. */
    static void popup(Activity a, String title, String action) {
        row(a, title).findViewById(R.id.menu).performClick();
        // The popup's content is read as a ListView whose items are the action labels.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (items.getAdapter().getItem(i).toString().equals(action)) {
                // Only an item whose label matches exactly is clicked; with no match nothing
                // happens.
                items.performItemClick(null, i, 0);
            }
        }
        idle(10);
    }

    static void rename(recyclerview files, String title, String name) {
        popup(files, title, "Rename");
        // The rename dialog is looked up by the tag it is shown under, "fragment_alert".
        DialogFragment dialog = (DialogFragment) files.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        ((EditText) dialog.getView().findViewById(R.id.rename_name)).setText(name);
        dialog.getView().findViewById(R.id.rename_ok).performClick();
        // Lets work posted by the OK handler run before the caller checks files or the list.
        idle(10);
    }

    @Test
    public void filesListNewestFirstAndSearchNarrowsIt() throws Exception {
        make(MainActivity.mydir, "clip.mp4", 1000);
        make(MainActivity.mydir, "beach.jpg", 3000);
        make(MainActivity.mydir, "notes.pdf", 2000);
        make(MainActivity.mydir, "readme.txt", 4000);
        recyclerview files = openFiles();
        // readme.txt is left out and the titles lose their extensions; newest first gives beach
        // (3000 s), notes (2000 s), clip (1000 s).
        assertEquals(Arrays.asList("beach", "notes", "clip"), titles(files));

        ActionMenuItemView search = files.findViewById(R.id.action_search);
        SearchView box = (SearchView) search.getItemData().getActionView();
        // "CLI" still matches "clip", so the filter ignores case; passing false changes the query
        // without submitting it.
        box.setQuery("CLI", false);
        assertEquals(Arrays.asList("clip"), titles(files));
        // An empty query brings back all three rows.
        box.setQuery("", false);
        assertEquals(3, titles(files).size());
    }

    @Test
    public void rowActionsAndFolderPickerChangeFolderAndList() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File clip = make(MainActivity.mydir, "clip.mp4", 1000);
        make(MainActivity.mydir, "beach.jpg", 3000);
        make(MainActivity.mydir, "notes.pdf", 2000);
        recyclerview files = openFiles();

        // A rename to an empty name or a taken one toasts and leaves the file.
        rename(files, "clip", "");
        rename(files, "clip", "beach.jpg");
        // Each of the two rejected renames adds one toast, and clip.mp4 is still in place.
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(clip.exists());
        rename(files, "clip", "trip.mp4");
        assertFalse(clip.exists());
        assertTrue(new File(MainActivity.mydir, "trip.mp4").exists());
        // trip.mp4 keeps clip's 1000 s time, so it stays last.
        assertEquals(Arrays.asList("beach", "notes", "trip"), titles(files));

        // Move sends the file to the folder the picker returns.
        popup(files, "notes", "Move");
        ShadowActivity.IntentForResult picker = shadowOf(files).getNextStartedActivityForResult();
        assertEquals(directoryPicker.class.getName(), picker.intent.getComponent().getClassName());
        // Stands in for the picker's answer by returning external storage as the chosen folder.
        shadowOf(files).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(directoryPickerConfig.GET_DIRECTORY_FROM_RESULTS, root.getPath()));
        assertFalse(new File(MainActivity.mydir, "notes.pdf").exists());
        assertTrue(new File(root, "notes.pdf").exists());
        // The moved file leaves the list because it is no longer in the listed folder.
        assertEquals(Arrays.asList("beach", "trip"), titles(files));

        popup(files, "beach", "Delete");
        assertFalse(new File(MainActivity.mydir, "beach.jpg").exists());
        assertEquals(Arrays.asList("trip"), titles(files));

        // The folder button: the picker's choice (here external storage) becomes the listed folder.
        files.findViewById(R.id.btndir).performClick();
        // Peeked rather than taken, so next can still take the same intent, and pick can be handed
        // back with the picker's result.
        Intent pick = shadowOf(files).peekNextStartedActivity();
        directoryPicker chooser = next(files, directoryPicker.class).get();
        // The picker's choose button is taken to be child 1 of its first content view.
        Button choose = (Button) ((ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        choose.performClick();
        shadowOf(files).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals(root.getPath(), ((Button) files.findViewById(R.id.btndir)).getText().toString());
        // The listed folder is now external storage, where only notes.pdf was moved.
        assertEquals(Arrays.asList("notes"), titles(files));
    }

    @Test
    public void openingVideoPlaysItAndGifAnimatesIt() throws Exception {
        File clip = make(MainActivity.mydir, "clip.mp4", 1000);
        make(MainActivity.mydir, "anim.gif", 2000);
        recyclerview files = openFiles();

        row(files, "clip").performClick();
        tube_video_downloader_videoPlayer player = next(files, tube_video_downloader_videoPlayer.class).get();
        ShadowVideoView video = shadowOf(player.videoView);
        assertEquals(clip.getPath(), video.getVideoURIString());
        // The player's dialog is read through a static field, so this is the dialog of the last
        // player created.
        ProgressDialog buffering = tube_video_downloader_videoPlayer.progressDialog;
        assertTrue(buffering.isShowing());
        // A prepared callback with a null player dismisses the buffering dialog and starts
        // playback.
        video.getOnPreparedListener().onPrepared(null);
        assertFalse(buffering.isShowing());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        row(files, "anim").performClick();
        tube_video_downloader_gifanimate gif = next(files, tube_video_downloader_gifanimate.class).get();
        ImageView view = (ImageView) ((ViewGroup) gif.findViewById(android.R.id.content)).getChildAt(0);
        // Glide decodes on its own threads, so the loop alternates idling the main looper with
        // real sleeps, up to 250 rounds of 20 ms each, until the drawable is a GifDrawable.
        for (int i = 0; i < 250 && !(view.getDrawable() instanceof GifDrawable); i++) {
            idle(20);
            Thread.sleep(20);
        }
        assertTrue(view.getDrawable() instanceof GifDrawable);
    }

    /** The status screen from home card 1, opened on an empty folder, then shown again after a.gif, c.mp4 and b.jpg came. */
    tube_video_downloader_whatsappapi openStatuses() throws Exception {
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
        // Reported as mounted so the status screen reads the folder instead of treating storage as
        // missing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RecyclerView home = (RecyclerView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // Adapter position 1 of the home list is the card that opens the statuses.
        home.findViewHolderForAdapterPosition(1).itemView.performClick();
        ActivityController<tube_video_downloader_whatsappapi> controller = next(main, tube_video_downloader_whatsappapi.class);
        // The folder is still empty when the screen first loads, hence the empty-list toast.
        assertEquals("No items to display", ShadowToast.getTextOfLatestToast());
        make(statuses, "b.jpg", 3000);
        make(statuses, "a.gif", 1000);
        make(statuses, "c.mp4", 2000);
        // Pausing and resuming makes the screen reload, now finding the three new files.
        controller.pause().resume();
        return controller.get();
    }

    @Test
    public void statusListOldestFirstSavesSharesAndOpens() throws Exception {
        tube_video_downloader_whatsappapi screen = openStatuses();
        tube_video_downloader_whatsappAdapter adapter = (tube_video_downloader_whatsappAdapter) list(screen).getAdapter();
        List<String> names = new ArrayList<>();
        for (File f : adapter.mData) {
            names.add(f.getName());
        }
        // Oldest first: a.gif (1000 s), c.mp4 (2000 s), b.jpg (3000 s).
        assertEquals(Arrays.asList("a.gif", "c.mp4", "b.jpg"), names);

        // The copy runs off the UI thread: the progress dialog is up when the tap returns.
        list(screen).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.save).performClick();
        // The copy runs on an AsyncTask, so the dialog is still up right after the tap;
        // LinkScreensTest.until then waits for it to close.
        assertTrue(adapter.prgDialog.isShowing());
        LinkScreensTest.until(() -> !adapter.prgDialog.isShowing());
        assertFalse(adapter.prgDialog.isShowing());
        assertEquals("Saved Successful.", ShadowToast.getTextOfLatestToast());
        // The saved copy in the download folder holds exactly the bytes make wrote for b.jpg.
        assertArrayEquals("b.jpg".getBytes(), Files.readAllBytes(new File(MainActivity.mydir, "b.jpg").toPath()));

        list(screen).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.view).performClick();
        // The started intent wraps the share in EXTRA_INTENT; the wrapped ACTION_SEND carries a
        // content Uri, not a file path.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content", ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        list(screen).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the gif's card starts the gif viewer with the file's full path in the "gif"
        // extra.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses/a.gif").getPath(),
                shadowOf(screen).getNextStartedActivity().getStringExtra("gif"));
    }

    @Test
    public void rowsShowOnlyTheirOwnFilesBadgesAndIgnoreTapsWithoutAPosition() throws Exception {
        make(MainActivity.mydir, "clip.mp4", 1000);
        make(MainActivity.mydir, "anim.gif", 2000);
        recyclerview files = openFiles();
        RecyclerView rv = list(files);
        recylerview_adapter mine = (recylerview_adapter) rv.getAdapter();
        recylerview_adapter_ViewHolder clipRow = (recylerview_adapter_ViewHolder) rv.findViewHolderForAdapterPosition(titles(files).indexOf("clip"));
        assertEquals(View.VISIBLE, clipRow.imagePlayer.getVisibility());
        // the video's row recycled for the gif shows the gif badge alone
        mine.onBindViewHolder(clipRow, titles(files).indexOf("anim"));
        // Rebinding the clip's holder to the gif's position hides the play badge and shows the gif
        // badge, so binding sets both badges each time.
        assertEquals(View.GONE, clipRow.imagePlayer.getVisibility());
        assertEquals(View.VISIBLE, clipRow.imagePlayerGif.getVisibility());
        // a row that is not in the list yet ignores a tap and a long press
        recylerview_adapter_ViewHolder loose = mine.onCreateViewHolder(rv, 0);
        loose.itemView.performClick();
        loose.onLongClick(loose.itemView);
        // Neither the tap nor the long press on that loose row started anything.
        assertEquals(null, shadowOf(files).getNextStartedActivity());

        tube_video_downloader_whatsappapi screen = openStatuses();
        RecyclerView statuses = list(screen);
        tube_video_downloader_whatsappAdapter adapter = (tube_video_downloader_whatsappAdapter) statuses.getAdapter();
        tube_video_downloader_whatsappAdapter_ViewHolder gifRow = (tube_video_downloader_whatsappAdapter_ViewHolder) statuses.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, gifRow.imagePlayerGif.getVisibility());
        adapter.onBindViewHolder(gifRow, 1);
        // Position 1 is c.mp4, so the gif badge goes and the play badge shows.
        assertEquals(View.GONE, gifRow.imagePlayerGif.getVisibility());
        assertEquals(View.VISIBLE, gifRow.imagePlayer.getVisibility());
        adapter.onBindViewHolder(gifRow, 2);
        // Position 2 is b.jpg, a picture, so the play badge is hidden too.
        assertEquals(View.GONE, gifRow.imagePlayer.getVisibility());
        adapter.onCreateViewHolder(statuses, 0).itemView.performClick();
        // A tap on an unattached status row is ignored, because the holder's NO_POSITION guard
        // returns early.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aLongPressOnARowShowsItsMenuAndOpensNothing() throws Exception {
        make(MainActivity.mydir, "notes.pdf", 1000);
        recyclerview files = openFiles();
        View card = row(files, "notes");
        long down = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Idling 200 ms past the long-press timeout lets the pending long-press callback fire
        // before the finger is lifted.
        idle(ViewConfiguration.getLongPressTimeout() + 200);
        card.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        idle(10);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // The release after a long press opens no file; only the row's popup menu is showing.
        assertEquals(null, shadowOf(files).getNextStartedActivity());
    }
}
