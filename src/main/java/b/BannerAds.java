/*
 * Puts an AdMob banner into a container and loads it.
 */
package b;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerAds {
    /**
     * Every banner from either load overload uses this one unit id.
     */
    static final String BANNER_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";

    public static void load(Activity activity, LinearLayout container) {
        // The one-argument overload means the standard BANNER size.
        load(activity, container, AdSize.BANNER);
    }

    public static void load(Activity activity, LinearLayout container, AdSize size) {
        AdView adView = new AdView(activity);
        adView.setAdSize(size);
        adView.setAdUnitId(BANNER_UNIT_ID);
        // The view joins the container before loading starts, so it stays there even if the load
        // fails. Each call adds one more banner to the container.
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
