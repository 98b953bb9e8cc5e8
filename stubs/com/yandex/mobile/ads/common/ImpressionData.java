// Stand-in for the Yandex Mobile Ads SDK (see MobileAds): the placeholder ads report no impressions.
package com.yandex.mobile.ads.common;

public interface ImpressionData {
}
