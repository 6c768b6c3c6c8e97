// Stand-in for Firebase Analytics, which can't be had here: nothing is logged or sent.
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {
    public static FirebaseAnalytics getInstance(Context context) {
        // A new object each call, unlike Firebase's shared instance.
        return new FirebaseAnalytics();
    }

    public static class Param {
        public static final String CONTENT_TYPE = "content_type";
    }
}
