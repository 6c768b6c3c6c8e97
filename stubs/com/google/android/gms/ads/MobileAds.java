// Stand-in for the Google Mobile Ads SDK, which can't be had here: no ad service is asked.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Reports completion at once, as there is no ad service to start. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Runs before initialize returns, unlike the SDK's later callback.
        listener.onInitializationComplete(new InitializationStatus() {});
    }
}
