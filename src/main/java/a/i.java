package a;

import android.net.Uri;

/**
 * Text shared by another app, with its URL percent-encoding undone.
 */
public class i {
    public static String d(String shared) {
        return Uri.decode(shared);
    }
}
