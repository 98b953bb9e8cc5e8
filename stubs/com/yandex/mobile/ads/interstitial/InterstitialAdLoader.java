// Stand-in for the Yandex Mobile Ads SDK (see com.yandex.mobile.ads.common.MobileAds): every
// request for an ad unit yields a new placeholder ad, reported on the main thread.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;

public class InterstitialAdLoader {
    private InterstitialAdLoadListener listener;

    public InterstitialAdLoader(Context context) {
    }

    public void setAdLoadListener(InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(configuration.getAdUnitId())) {
                listener.onAdFailedToLoad(new AdRequestError("Ad unit ID is empty."));
            } else {
                listener.onAdLoaded(new InterstitialAd());
            }
        });
    }
}
