// Stand-in for the Google Mobile Ads SDK, which can't be had here: no ad service is asked.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
