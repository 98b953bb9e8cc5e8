/*
 * Inflates activity_secong_page without a parent and looks up each named view once by ID, exposing
 * them as final fields, with getRoot returning the root. An ID that the layout lacks leaves its
 * field null instead of failing. The cast in inflate throws ClassCastException if the layout's
 * root is not a FrameLayout.
 */
package com.mivorio.dev375438.app351272.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivorio.dev375438.app351272.R;
import com.yandex.mobile.ads.banner.BannerAdView;

/** View binding for activity_secong_page, written by hand: no Android Gradle plugin makes it here. */
public final class ActivitySecongPageBinding {
    private final FrameLayout rootView;
    public final LinearLayout textMore1;
    public final FrameLayout frame1;
    public final BannerAdView adContainerView;
    /**
     * SecongPageTest expects this spacer's layout height to equal the banner's height.
     */
    public final Space SpaceAdsSecondPage;
    public final TextView textGoMarketSecondPage;
    public final TextView PrivacyClick;
    public final RecyclerView rcvMain;

    private ActivitySecongPageBinding(FrameLayout rootView) {
        this.rootView = rootView;
        textMore1 = rootView.findViewById(R.id.textMore1);
        frame1 = rootView.findViewById(R.id.frame1);
        adContainerView = rootView.findViewById(R.id.adContainerView);
        SpaceAdsSecondPage = rootView.findViewById(R.id.SpaceAdsSecondPage);
        textGoMarketSecondPage = rootView.findViewById(R.id.textGoMarketSecondPage);
        // SecongPageTest expects a click on this to start InfoPage.
        PrivacyClick = rootView.findViewById(R.id.PrivacyClick);
        rcvMain = rootView.findViewById(R.id.rcvMain);
    }

    public static ActivitySecongPageBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's own layout attributes get no LayoutParams until the view
        // is added to a window or container.
        return new ActivitySecongPageBinding(
                (FrameLayout) inflater.inflate(R.layout.activity_secong_page, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
