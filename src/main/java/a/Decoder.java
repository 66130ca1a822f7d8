package a;

import android.net.Uri;

/**
 * Text shared by another app, with its URL percent-encoding undone.
 */
public class Decoder {
    public static String decode(String shared) {
        return Uri.decode(shared);
    }
}
