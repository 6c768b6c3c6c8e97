// Stand-in for the Google Mobile Ads SDK, which can't be had here: no ad service is asked.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
