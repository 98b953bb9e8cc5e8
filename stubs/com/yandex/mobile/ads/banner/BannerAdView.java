// Stand-in for the Yandex Mobile Ads SDK (see com.yandex.mobile.ads.common.MobileAds): the banner
// is a grey placeholder strip of the ad size's height, shown once a request for an ad unit loads.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

/**
 * loadAd ignores its AdRequest and, once posted to the view's queue, reports only a load or a
 * failure; unlike the SDK, clicks, leaving the app and impressions are never reported.
 */
public class BannerAdView extends TextView {
    private BannerAdSize adSize;
    private String adUnitId;
    private BannerAdEventListener listener;

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        post(() -> {
            if (adSize == null || TextUtils.isEmpty(adUnitId)) {
                if (listener != null) {
                    listener.onAdFailedToLoad(new AdRequestError("Ad size or ad unit ID is missing."));
                }
                return;
            }
            setHeight(adSize.getHeightInPixels(getContext()));
            setGravity(Gravity.CENTER);
            setBackgroundColor(Color.LTGRAY);
            setTextColor(Color.BLACK);
            setText("Advertisement (stand-in)");
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        listener = null;
        setText(null);
        setBackground(null);
        setHeight(0);
    }
}
