/*
 * Stand-in for the Audience Network SDK's banner view (the ad network is not rebuilt here): an
 * empty view that loads nothing.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // nothing is loaded, so nothing takes room
        setMeasuredDimension(0, 0);
    }
}
