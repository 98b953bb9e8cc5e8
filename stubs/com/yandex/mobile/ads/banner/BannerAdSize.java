// Stand-in for the Yandex Mobile Ads SDK (see com.yandex.mobile.ads.common.MobileAds): a sticky
// banner spans the given width and is 50dp high, 90dp from a width of 728dp on.
package com.yandex.mobile.ads.banner;

import android.content.Context;

public class BannerAdSize {
    private final int heightDp;

    private BannerAdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    public static BannerAdSize stickySize(Context context, int widthDp) {
        return new BannerAdSize(widthDp >= 728 ? 90 : 50);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
