/*
 * Covers the grid reached through StartTest.launch: the thumbnail list and its layout, opening the
 * pager, how often the interstitial shows, the banner spacing, the rate dialog and the two links.
 * Each test builds the activity from one launch intent made in the @Before method, after clearing
 * MainActivity's static ad fields and AppRate's singleton, so no state carries over from an
 * earlier test in the same JVM. openGrid idles the main looper so that posted work has run before
 * the checks.
 */
package com.mivorio.dev375438.app351272;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.interstitial.InterstitialAd;

import hotchemi.android.rate.AppRate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** The grid, opened from the splash screen as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class SecongPageTest {
    /**
     * Made once per test by launching the app, then reused for every build of the grid, including
     * the three builds in the rate test.
     */
    private Intent gridIntent;

    @Before
    public void startFromSplash() throws Exception {
        // Static fields outlive a single Robolectric test, so they are cleared before the launch
        // below sets them again.
        MainActivity.mInterstitialAd = null;
        MainActivity.mInterstitialAdLoader = null;
        // AppRate keeps the first test's context in a static singleton; a real process has one.
        Field rateSingleton = AppRate.class.getDeclaredField("singleton");
        rateSingleton.setAccessible(true);
        // The field is static, so the instance argument to set is null.
        rateSingleton.set(null, null);
        gridIntent = StartTest.launch();
    }

    private SecongPage openGrid() {
        SecongPage grid = Robolectric.buildActivity(SecongPage.class, gridIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    private static Intent tap(SecongPage grid, int position) {
        RecyclerView list = grid.findViewById(R.id.rcvMain);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // positions visible in the test window can be tapped.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The next started intent is removed from the queue, so each tap returns only the start
        // that the tap itself caused.
        return shadowOf(grid).getNextStartedActivity();
    }

    @Test
    public void gridShowsEightyThumbnailsInTwoColumnsThroughGlide() {
        RecyclerView list = openGrid().findViewById(R.id.rcvMain);
        assertEquals(80, list.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // The row's item view is cast straight to ImageView, so the root of item_wallpaper is
        // expected to be the image itself, with a drawable already set.
        ImageView thumbnail = (ImageView) list.findViewHolderForAdapterPosition(0).itemView;
        assertNotNull(thumbnail.getDrawable());
    }

    @Test
    public void tapOpensThePagerOnThatWallpaperWithTheWholeList() {
        SecongPage grid = openGrid();
        Intent pager = tap(grid, 3);
        assertEquals(WallpaerPagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(3, pager.getIntExtra("pos", -1));
        ArrayList<String> list = pager.getStringArrayListExtra("list");
        assertEquals(80, list.size());
        // The pager must get an equal list, in the same order, as the grid's own imgArrylist.
        assertEquals(grid.imgArrylist, list);
    }

    @Test
    public void everySecondOpenShowsTheInterstitialAndRequestsANewOne() {
        SecongPage grid = openGrid();
        InterstitialAd first = MainActivity.mInterstitialAd;
        assertNotNull(first);

        // The first tap must show a dialog and replace MainActivity.mInterstitialAd with a new
        // instance.
        tap(grid, 0);
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shown.isShowing());
        InterstitialAd second = MainActivity.mInterstitialAd;
        assertNotSame(first, second);

        // The reset clears the latest dialog, so the null check after the second tap sees only
        // what that tap did. The second tap shows nothing and keeps the same ad, and the third tap
        // shows one again and replaces it.
        ShadowAlertDialog.reset();
        tap(grid, 1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertSame(second, MainActivity.mInterstitialAd);

        tap(grid, 2);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNotSame(second, MainActivity.mInterstitialAd);
    }

    @Test
    public void bannerLoadsAndTheSpacerTakesItsHeight() {
        SecongPage grid = openGrid();
        BannerAdView banner = grid.findViewById(R.id.adContainerView);
        int spacer = grid.findViewById(R.id.SpaceAdsSecondPage).getLayoutParams().height;
        assertTrue(spacer > 0);
        // The spacer's layout height must equal the banner's height after setup's layout pass, so
        // the content beneath clears the banner.
        assertEquals(spacer, banner.getHeight());
    }

    @Test
    public void rateDialogShowsFromTheThirdLaunchOfTheGrid() {
        // Two builds show no dialog and the third shows one, so the count must reach three before
        // the rate dialog appears. This depends on the AppRate singleton having been cleared in
        // the @Before method.
        openGrid();
        openGrid();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        openGrid();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void linksOpenTheStoreAndThePrivacyPage() {
        SecongPage grid = openGrid();
        grid.findViewById(R.id.textGoMarketSecondPage).performClick();
        Intent store = shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent is pinned to the com.android.vending package, so only that app is
        // offered it.
        assertEquals("com.android.vending", store.getPackage());

        grid.findViewById(R.id.PrivacyClick).performClick();
        Intent privacy = shadowOf(grid).getNextStartedActivity();
        assertEquals(InfoPage.class.getName(), privacy.getComponent().getClassName());
    }
}
