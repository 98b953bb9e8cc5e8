/*
 * Shows a two-column grid of 80 remote image URLs, with a sticky banner ad at the bottom, a link
 * to the Play Store developer page, a link to InfoPage and a rate-the-app prompt. onCreate pads
 * views for the system bars and waits for the ad container's first layout before loading the
 * banner. It then hands the URL list to RecyclerViewAdapter. Interstitial state is not owned here:
 * the click counter, the loaded ad and its loader are all static fields of MainActivity, so
 * showInterstitial and reloadInterstitialAds share that state with other screens. The banner view
 * is kept in a field so that onDestroy, or a load callback that arrives late, can destroy it.
 */
package com.mivorio.dev375438.app351272;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.mivorio.dev375438.app351272.databinding.ActivitySecongPageBinding;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.util.ArrayList;

/** @noinspection ALL*/
public class SecongPage extends AppCompatActivity  {
    /**
     * Set in onCreate; every view access, including getAdSize, relies on it, so none of them may
     * run before onCreate.
     */
    private ActivitySecongPageBinding mBinding;
    /**
     * Filled with 80 URLs in onCreate and then passed to the adapter. Each new activity instance
     * starts with an empty list, so recreating the screen does not duplicate entries.
     */
    ArrayList<String>imgArrylist= new ArrayList<>();
    /**
     * Stays null until the first global layout of the ad container, which is why onDestroy and
     * onAdLoaded check it. After loadBannerAd returns it is the same object as
     * mBinding.adContainerView.
     */
    private BannerAdView mediation_banner_yandex = null;

    public SecongPage() {
        super(R.layout.activity_wallpaer_pager);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivitySecongPageBinding.inflate(getLayoutInflater());
        View view = mBinding.getRoot();
        setContentView(view);
        // With edge-to-edge drawing the system bars overlap the content, so the listener below
        // pads views by the bar sizes.
        WindowCompat.setDecorFitsSystemWindows(getWindow(),false);
        // Runs again whenever the insets change, so the padding is recomputed. Returning the
        // insets unconsumed lets child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.getRoot(),(v,windowInsetsCompat)->{
            Insets top = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
            // Only the header gets top padding and only frame1 gets bottom padding; all other
            // sides are reset to 0. For example, a 24 px status bar and a 48 px navigation bar
            // give textMore1 a top padding of 24 and frame1 a bottom padding of 48.
            mBinding.textMore1.setPadding(0,top.top,0,0);
            mBinding.frame1.setPadding(0,0,0,top.bottom);
            return windowInsetsCompat;
        });

        // getWidth returns 0 before layout, so waiting for the first global layout lets getAdSize
        // use the container's real width.
        mBinding.adContainerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Ensure the AdContainerView is fully measured, then callback
                mBinding.adContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The listener removes itself first because global layout fires on every layout
                // pass; this way the banner is requested only once.
                mediation_banner_yandex = loadBannerAd(getAdSize());
            }
        });


// Set the height of the SpaceAdsSecondPage view dynamically
        mBinding.SpaceAdsSecondPage.getLayoutParams().height = getAdSize().getHeightInPixels(this);
        // This getAdSize call runs before layout, so the container width is still 0 and the size
        // falls back to the full screen width. The spacer's height therefore comes from the
        // screen-width sticky size.
        mBinding.SpaceAdsSecondPage.requestLayout();



        // monitor() records this launch against the thresholds set here: 0 days after install, at
        // least 3 launches, and 1 day between reminders. It runs before
        // showRateDialogIfMeetsConditions so that the current launch is counted.
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(3)
                .setRemindInterval(1)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(int which) {
                        // which identifies the dialog button that was pressed; it is only logged,
                        // under the class name as tag.
                        Log.d(SecongPage.class.getName(),Integer.toString(which));
                    }

                })
                .monitor();


        // Show a dialog if meets conditions
        AppRate.showRateDialogIfMeetsConditions(this);

        mBinding.textGoMarketSecondPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio"));
                // Restricts the intent to the Play Store app. If no app with that package can
                // handle it, startActivity throws ActivityNotFoundException, and nothing here
                // catches it.
                intent.setPackage("com.android.vending");
                startActivity(intent);
            }
        });

        mBinding.PrivacyClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Explicit intent to another screen of this app.
                Intent intent = new Intent(SecongPage.this, InfoPage.class);
                startActivity(intent);
            }
        });

        // URLs are added in numeric order, so adapter position 0 is wolf1 and position 79 is
        // wolf80.
        imgArrylist.add("https://images.example/wolf/wolf2/wolf1.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf2.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf3.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf4.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf5.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf6.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf7.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf8.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf9.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf10.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf11.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf12.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf13.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf14.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf15.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf16.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf17.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf18.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf19.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf20.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf21.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf22.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf23.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf24.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf25.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf26.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf27.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf28.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf29.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf30.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf31.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf32.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf33.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf34.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf35.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf36.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf37.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf38.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf39.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf40.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf41.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf42.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf43.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf44.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf45.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf46.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf47.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf48.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf49.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf50.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf51.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf52.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf53.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf54.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf55.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf56.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf57.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf58.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf59.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf60.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf61.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf62.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf63.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf64.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf65.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf66.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf67.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf68.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf69.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf70.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf71.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf72.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf73.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf74.jpg");

        imgArrylist.add("https://images.example/wolf/wolf2/wolf75.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf76.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf77.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf78.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf79.jpg");
        imgArrylist.add("https://images.example/wolf/wolf2/wolf80.jpg");


        // With two columns, the 80 items make 40 rows.
        mBinding.rcvMain.setLayoutManager(new GridLayoutManager(this,2));
        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(this,imgArrylist);
        mBinding.rcvMain.setAdapter(recyclerViewAdapter);

    }


    /**
     * Increments the counter shared through MainActivity, so the alternation continues across
     * screens. For example, a counter of 3 becomes 4, which is even, so a ready ad is shown and a
     * reload starts; a counter of 4 becomes 5 and nothing happens. On even calls a reload starts
     * even when no ad was ready, so a failed load is retried on the next even call.
     */
    public void showInterstitial() {
        // Integer.MAX_VALUE is odd and wraps to Integer.MIN_VALUE, which is even, so the
        // alternation survives overflow.
        MainActivity.clickCounterAd++;
        // Show the interstitial on every second call
        if (MainActivity.clickCounterAd % 2 == 0) {
            if (MainActivity.mInterstitialAd != null) {
                MainActivity.mInterstitialAd.show(this);
                // An interstitial shows once, so it is dropped until a reload brings a new one.
                MainActivity.mInterstitialAd = null;
            }
            // Runs after the ad is shown and cleared, so the next ad loads while this one is on
            // screen.
            reloadInterstitialAds();
        }
    }

    /**
     * Creates a fresh loader bound to this activity and stores it in MainActivity, replacing any
     * earlier loader. The isDestroyed guard keeps a finished activity from being used as the
     * loader's context. Success and failure are both logged at error level.
     */
    public void reloadInterstitialAds() {
        if (!this.isDestroyed()) {
            MainActivity.mInterstitialAdLoader = new InterstitialAdLoader(this);
            MainActivity.mInterstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // The ad is stored on MainActivity so later showInterstitial calls read it. On
                    // failure the field is left as it was.
                    MainActivity.mInterstitialAd = interstitialAd;
                    Log.e(MainActivity.TAG_interstitial, "InterstitialAD is loaded on SecongPage");
                }

                @Override
                public void onAdFailedToLoad(AdRequestError adRequestError) {
                    Log.e(MainActivity.TAG_interstitial, "Failed to load interstitial ad: " + adRequestError.getDescription());
                }
            });

            // Called after the listener is attached, so the load result is delivered to it.
            loadInterstitialAd();
        } else {
            Log.e(MainActivity.TAG_interstitial, "SecongPage is destroyed, not loading the interstitial ad");
        }
    }
    /**
     * Does nothing while MainActivity holds no loader. The ad unit id comes from a string
     * resource.
     */
    public void loadInterstitialAd() {
        if (MainActivity.mInterstitialAdLoader != null) {
            String adUnitId = getResources().getString(R.string.Interstitial_Ad_Unit_ID);
            final AdRequestConfiguration adRequestConfiguration =
                    new AdRequestConfiguration.Builder(adUnitId).build();
            MainActivity.mInterstitialAdLoader.loadAd(adRequestConfiguration);
        }
    }


    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy runs.
        if (mediation_banner_yandex != null) {
            mediation_banner_yandex.destroy();
        }
        super.onDestroy();
    }


    // BannerAD cods
    private BannerAdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();

        // Pixels per dp, used below to convert the width to dp.
        float density = outMetrics.density;

        float adWidthPixels = mBinding.adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp. For example, 1080 px at density 2.75 gives 392.7, which rounds to
        // 393 dp.
        int adWidth = Math.round(adWidthPixels / density);

        // The sticky size chooses a height for this width; the result sizes both the banner and
        // the spacer.
        return BannerAdSize.stickySize(this, adWidth);
    }
    private BannerAdView loadBannerAd(final BannerAdSize adSize) {
        // The container view is itself the BannerAdView, so the method returns that same view.
        final BannerAdView mBannerAd = mBinding.adContainerView;
        mBannerAd.setAdSize(adSize);
        mBannerAd.setAdUnitId(getResources().getString(R.string.Banner_Ad_Unit_ID));

        mBannerAd.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                // A load can finish after the activity has been destroyed; in that case the view
                // is destroyed here. The field is assigned only once loadBannerAd returns.
                if (isDestroyed()) {
                    // Call destroy() if this Activity is destroyed.
                    if (mediation_banner_yandex != null) {
                        mediation_banner_yandex.destroy();
                    }
                    return;
                }
            }

            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {
                // Ad failed to load
            }

            @Override
            public void onAdClicked() {
                // Ad clicked
            }

            @Override
            public void onLeftApplication() {
                // User left the app
            }

            @Override
            public void onReturnedToApplication() {
                // User returned to the app
            }

            @Override
            public void onImpression(ImpressionData impressionData) {
                // Ad impression recorded
            }
        });
        final AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous, and its results arrive in the listener above.
        mBannerAd.loadAd(adRequest);
        return mBannerAd;
    }

}
