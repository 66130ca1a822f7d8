/*
 * Asks for runtime permissions. request(Activity) reports success at once when every permission
 * is already granted; otherwise it asks for the missing ones with the request code, and the
 * activity's onRequestPermissionsResult takes the answer.
 */
package a;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The caller needs a distinct requestCode so that the activity's onRequestPermissionsResult can
 * tell this request apart from others.
 */
public class PermissionRequest {

    public interface SDKPermissionsListener {
        void onSDKPermissionGranted();

        void onSDKPermissionDenied(List<String> deniedPermissions);
    }

    public interface RequestPermissionListener {
        void onSuccess();
    }

    private final String[] permissions;
    private final int requestCode;
    /**
     * Each constructor sets only one of these two listeners and leaves the other null, and request
     * relies on that to pick which one to call.
     */
    private SDKPermissionsListener sdkListener;
    private RequestPermissionListener requestListener;

    public PermissionRequest(String[] permissions, SDKPermissionsListener listener, int requestCode) {
        this.permissions = permissions;
        this.sdkListener = listener;
        this.requestCode = requestCode;
    }

    public PermissionRequest(String[] permissions, RequestPermissionListener listener, int requestCode) {
        this.permissions = permissions;
        this.requestListener = listener;
        this.requestCode = requestCode;
    }

    public void request(Activity activity) {
        // An empty permissions array leaves this list empty, so success is reported at once
        // without asking.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // Only the missing permissions are asked for, and no listener is called on this path.
            // For example, if CAMERA is granted and RECORD_AUDIO is not, only RECORD_AUDIO is
            // requested.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        } else if (sdkListener != null) {
            sdkListener.onSDKPermissionGranted();
        } else {
            requestListener.onSuccess();
        }
    }
}
