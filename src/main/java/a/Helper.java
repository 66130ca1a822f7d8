/*
 * File and text helpers shared by the screens: media types by extension, copying and moving files,
 * media scanner notices, dp conversion, regex matching, opening, sharing and app launching.
 */
package a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.talretix.tube_ark.tube_video_downloader_videoPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Helper {

    private static String extension(String path) {
        return path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    private static boolean hasExtension(String path, String... extensions) {
        String ext = extension(path);
        for (String e : extensions) {
            if (e.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    /** Video. */
    public static boolean isVideo(String path) {
        return hasExtension(path, "mp4", "3gp", "mkv", "webm", "avi", "mov", "flv", "m4v", "ts");
    }

    /** Audio. */
    public static boolean isAudio(String path) {
        return hasExtension(path, "mp3", "m4a", "aac", "wav", "ogg", "flac", "amr");
    }

    /** Image, gif included. */
    public static boolean isImage(String path) {
        return hasExtension(path, "jpg", "jpeg", "png", "gif", "bmp", "webp");
    }

    /** Pdf. */
    public static boolean isPdf(String path) {
        return hasExtension(path, "pdf");
    }

    /**
     * Copies from into folder under its own name; with move the original is removed afterwards.
     */
    public static void copyInto(File from, File folder, boolean move) throws IOException {
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("no folder " + folder);
        }
        File to = new File(folder, from.getName());
        if (to.getCanonicalPath().equals(from.getCanonicalPath())) {
            throw new IOException(from + " is already in " + folder);
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        if (move && !from.delete()) {
            throw new IOException("can't remove " + from);
        }
    }

    /** Tells the media scanner of a new path. */
    public static void scanNew(File file, Context context) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /** Tells the media scanner of a removed path: a scan of a path that is gone drops its entry. */
    public static void scanRemoved(File file, Context context) {
        scanNew(file, context);
    }

    /** Pixels to dp. */
    public static float toDp(int px, Context context) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /** Group 1 of the first match of regex in text, or "" when there is none. */
    public static String firstMatch(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        if (m.find() && m.group(1) != null) {
            return m.group(1);
        }
        return "";
    }

    /**
     * Opens the app of that package; without it, views the target as an address, a package name
     * as its store page.
     */
    public static void openApp(String target, Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(target);
        if (intent == null) {
            String address = !target.matches("[\\w.]+") ? target
                    : "https://play.google.com/store/apps/details?id=" + target;
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** An address as it stands in a page's JSON, made plain. */
    public static String normalizeUrl(String url) {
        return url.replace("\\/", "/").replace("\\u0026", "&");
    }

    private static Uri contentUri(String path, Activity activity) {
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path));
    }

    private static String mimeType(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(path));
        return type == null ? "*/*" : type;
    }

    /** Opens a file: a video in the app's player, anything else in the app that views its type. */
    public static void open(String path, Activity activity) {
        Intent intent;
        if (isVideo(path)) {
            intent = new Intent(activity, tube_video_downloader_videoPlayer.class);
            intent.putExtra("vid", path);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(contentUri(path, activity), mimeType(path));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        activity.startActivity(intent);
    }

    /** Shares a file. */
    public static void share(String path, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType(path));
        intent.putExtra(Intent.EXTRA_STREAM, contentUri(path, activity));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
