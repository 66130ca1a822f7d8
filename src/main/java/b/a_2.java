/*
 * Puts an AdMob banner into a container and loads it.
 */
package b;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class a_2 {
    static final String BANNER_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";

    public static void a(Activity activity, LinearLayout container) {
        a(activity, container, AdSize.BANNER);
    }

    public static void a(Activity activity, LinearLayout container, AdSize size) {
        AdView adView = new AdView(activity);
        adView.setAdSize(size);
        adView.setAdUnitId(BANNER_UNIT_ID);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
