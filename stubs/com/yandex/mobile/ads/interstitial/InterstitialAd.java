// Stand-in for the Yandex Mobile Ads SDK (see com.yandex.mobile.ads.common.MobileAds): the
// full-screen ad is a plain dialog that the user closes.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;
import android.app.AlertDialog;

public class InterstitialAd {
    InterstitialAd() {
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Advertisement (stand-in)")
                .setPositiveButton("Close", null)
                .show();
    }
}
