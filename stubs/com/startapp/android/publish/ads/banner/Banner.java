/*
 * Stand-in for the StartApp SDK's banner (the ad network is not rebuilt here): an empty view.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

public class Banner extends View {
    public Banner(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // nothing is loaded, so nothing takes room
        setMeasuredDimension(0, 0);
    }
}
