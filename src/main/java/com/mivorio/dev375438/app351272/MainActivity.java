/*
 * Runs the launch screen. It pads the splash views below the system bars, asks the consent library
 * to update the user's consent status, and shows the consent form when required; it then starts
 * the ads SDK and opens SecongPage. An AtomicBoolean guards ad startup, so the three places that
 * can trigger it (the form callback, the request-error callback and the direct check after the
 * request) run it at most once per activity instance. Startup creates the interstitial loader,
 * keeps it and any loaded ad in public static fields, and requests one ad.
 */
package com.mivorio.dev375438.app351272;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("ALL")
public class MainActivity extends AppCompatActivity  {


    public static final String TAG_interstitial = "CheckAds";
    /**
     * Holds the most recently loaded interstitial; it stays null until the loader's onAdLoaded
     * callback fires.
     */
    public static InterstitialAd mInterstitialAd;
    public static InterstitialAdLoader mInterstitialAdLoader;
    public static final String TAG_Gdpr = "TAG_Gdpr";
    private ConsentInformation consentInformation;
    /**
     * Reset to 1 on each onCreate; nothing in this class increments it.
     */
    public static int clickCounterAd;
    /**
     * The first initializeMobileAdsSdk call sets this, and getAndSet makes every later call return
     * early, even when two callbacks race.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        clickCounterAd = 1;


        View rootView = findViewById(R.id.rootLayout);
        TextView splashName = findViewById(R.id.splashname1);
        TextView wall = findViewById(R.id.wall2);
        View spinKit = findViewById(R.id.spin_kit);

        // The splash title is pushed below the status bar plus 20 dp, while the other two views
        // get fixed top padding of 15 dp and 5 dp that ignores the insets. For example, with a 24
        // px status bar at density 2.0 the title's top padding is 24 + 40 = 64 px.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, windowInsets) -> {

            Insets statusInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

            int statusBarHeight = statusInsets.top;
            splashName.setPadding(
                    splashName.getPaddingLeft(),
                    statusBarHeight + dpToPx(20),
                    splashName.getPaddingRight(),
                    splashName.getPaddingBottom()
            );

            wall.setPadding(
                    wall.getPaddingLeft(),
                    dpToPx(15),
                    wall.getPaddingRight(),
                    wall.getPaddingBottom()
            );

            spinKit.setPadding(
                    spinKit.getPaddingLeft(),
                    dpToPx(5),
                    spinKit.getPaddingRight(),
                    spinKit.getPaddingBottom()
            );

            return windowInsets;
        });

        ConsentRequestParameters params =
                new ConsentRequestParameters.Builder()
                        .setAdMobAppId(getResources().getString(R.string.admob_app_id))
                        .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);



        // On success the form is loaded and shown only if the library decides it is required. Its
        // callback logs any error and then proceeds only when ads may be requested, so a user
        // without consent stays on this screen.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        this, loadAndShowError -> {
                            if (loadAndShowError != null) {
                                Log.w( TAG_Gdpr, String.format("%s: %s",
                                        loadAndShowError.getErrorCode(),
                                        loadAndShowError.getMessage()));
                            }

                            if (consentInformation.canRequestAds()) {
                                initializeMobileAdsSdk();
                                startActivity(new Intent(this, SecongPage.class));
                            }

                        }
                ),
                requestConsentError -> {
                    // When the status update itself fails, the error is logged and the app still
                    // starts the ads SDK and moves on, without checking canRequestAds.
                    Log.w( TAG_Gdpr, String.format("%s: %s",
                            requestConsentError.getErrorCode(),
                            requestConsentError.getMessage()));
                    initializeMobileAdsSdk();
                    startActivity(new Intent(this, SecongPage.class));
                });
        // Checks the consent stored from an earlier session right away, so ads can start before
        // the asynchronous update returns; the AtomicBoolean stops a second start when a callback
        // later calls the method again.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



    private void initializeMobileAdsSdk() {
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        // The completion callback is empty, so the loader below is created without waiting for
        // initialization to finish.
        MobileAds.initialize(this, () -> {
        });


        // A destroyed activity is not used as the loader's context; in that case no loader is
        // created and mInterstitialAd keeps its previous value.
        if (!isDestroyed()) {
            mInterstitialAdLoader = new InterstitialAdLoader(this);
            mInterstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;
                    Log.e(TAG_interstitial, "InterstitialAD is loaded on MainActivity");
                }

                @Override
                public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                    Log.e(TAG_interstitial, "Failed to load interstitial ad on MainActivity: " + adRequestError.getDescription());
                }
            });
            loadInterstitialAd();
        } else {
            Log.e(TAG_interstitial, "MainActivity is destroyed, not loading the interstitial ad");
        }
    }


    public void loadInterstitialAd(){
        // Does nothing until initializeMobileAdsSdk has created the loader. Each call issues one
        // request for the unit id from resources, and the result arrives through the listener set
        // in initializeMobileAdsSdk.
        if (mInterstitialAdLoader != null) {
            final AdRequestConfiguration adRequestConfiguration =
                    new AdRequestConfiguration.Builder(getResources().getString(R.string.Interstitial_Ad_Unit_ID)).build();
            mInterstitialAdLoader.loadAd(adRequestConfiguration);
        }
    }



    /**
     * Converts density-independent pixels by the display density with rounding; for example, 15 dp
     * at density 2.75 gives 41.25, which rounds to 41 px.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}
