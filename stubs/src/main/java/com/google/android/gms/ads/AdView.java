// Stand-in for the Google Mobile Ads banner: a plain empty view. The ad service is not rebuilt.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows nothing: no ad is fetched. */
    public void loadAd(AdRequest request) {
    }
}
