// Stand-in for the Google Mobile Ads SDK, which can't be had here: a plain view where the banner
// would be; no ad service is asked.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored here; the SDK's AdView keeps the size.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** There is no ad service to ask, so the banner stays empty. */
    public void loadAd(AdRequest request) {
    }
}
