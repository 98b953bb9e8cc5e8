/*
 * Full-screen pager over an image URL list passed in by the launching Intent, opened at a chosen
 * position, with the same sticky banner setup as the grid screen. onCreate pads views for the
 * system bars and defers the banner load until the ad container's first layout. It also sizes a
 * spacer to the banner height, builds PagerAdapter from the "list" extra and jumps to the "pos"
 * extra. onDestroy releases both the banner and the adapter's executor.
 */
package com.mivorio.dev375438.app351272;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.mivorio.dev375438.app351272.databinding.ActivityWallpaerPagerBinding;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import java.util.ArrayList;

/** @noinspection ALL*/
public class WallpaerPagerActivity extends AppCompatActivity  {
    private ActivityWallpaerPagerBinding mBinding;
    /**
     * Start page taken from the "pos" extra; it defaults to 0 when the extra is absent.
     */
    int pos;
    /**
     * Replaced in onCreate by the "list" extra; the empty initial list is used only until then.
     */
    ArrayList<String> allImageList = new ArrayList<>();
    private BannerAdView mediation_banner_yandex = null;

    public WallpaerPagerActivity(){super(R.layout.activity_wallpaer_pager);}


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        mBinding = ActivityWallpaerPagerBinding.inflate(getLayoutInflater());
        View view = mBinding.getRoot();
        setContentView(view);

        WindowCompat.setDecorFitsSystemWindows(getWindow(),false);
        // Same inset handling as the grid screen: top padding on the header and bottom padding on
        // frame2.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.getRoot(),(v,windowInsetsCompat)->{
            Insets top = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
            mBinding.textMore2.setPadding(0,top.top,0,0);
            mBinding.frame2.setPadding(0,0,0,top.bottom);
            return windowInsetsCompat;
        });

        mBinding.adContainerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Ensure the AdContainerView is fully measured, then callback
                mBinding.adContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The listener is removed before the load, so the banner is requested once, using
                // the container's measured width.
                mediation_banner_yandex = loadBannerAd(getAdSize());
            }
        });


        // Runs before layout, so getAdSize falls back to the full screen width for the spacer's
        // height.
        mBinding.spaceAdFullWallpaper.getLayoutParams().height = getAdSize().getHeightInPixels(this);
        mBinding.spaceAdFullWallpaper.requestLayout();
        // -------------- read the start position and image list from the intent ----------------------------//

         pos = getIntent().getIntExtra("pos",0);
         allImageList =getIntent().getStringArrayListExtra("list");

        PagerAdapter pagerAdapter = new PagerAdapter(this,allImageList);
        mBinding.viewPager.setAdapter(pagerAdapter);
        // Set after the adapter so that the requested page exists when the pager jumps to it.
        mBinding.viewPager.setCurrentItem(pos);

        mBinding.textButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio"));
                intent.setPackage("com.android.vending");
                startActivity(intent);
            }
        });


        mBinding. linerImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back control behaves the same as the system back action.
                onBackPressed();
            }
        });

    }


    @Override
    protected void onDestroy() {
        // The banner and the adapter's thread pool live as long as this screen.
        if (mediation_banner_yandex != null) {
            mediation_banner_yandex.destroy();
        }
        ((PagerAdapter) mBinding.viewPager.getAdapter()).executorService.shutdown();
        super.onDestroy();
    }


    // BannerAD cods
    private BannerAdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();

        float density = outMetrics.density;

        float adWidthPixels = mBinding.adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // For example, 1440 px at density 3.5 gives 411.4, which rounds to 411 dp.
        int adWidth = Math.round(adWidthPixels / density);

        return BannerAdSize.stickySize(this, adWidth);
    }
    private BannerAdView loadBannerAd(final BannerAdSize adSize) {
        // The container itself is the banner view, so the field and the binding refer to the same
        // object.
        final BannerAdView mBannerAd = mBinding.adContainerView;
        mBannerAd.setAdSize(adSize);
        mBannerAd.setAdUnitId(getResources().getString(R.string.Banner_Ad_Unit_ID));

        mBannerAd.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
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
        mBannerAd.loadAd(adRequest);
        return mBannerAd;
    }
}
