// Stand-in for Google Mobile Ads' banner AdView (an ad service, served by no registry here):
// an empty view that serves no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad server here: the banner stays empty. */
    public void loadAd(AdRequest request) {
    }
}
