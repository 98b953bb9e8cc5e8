// Stand-in for the Yandex Mobile Ads SDK, which no package registry here serves. It keeps only
// what the app calls; its ads are local placeholders and nothing is fetched.
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {
    private MobileAds() {
    }

    /** Nothing to set up: completion is reported on the main thread. */
    public static void initialize(Context context, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationCompleted);
    }
}
