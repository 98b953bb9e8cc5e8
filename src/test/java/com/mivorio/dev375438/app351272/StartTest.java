/*
 * Starts the app from its manifest's launcher entry under Robolectric and checks which screen it
 * reaches. It also supplies launch to the other tests, which build their screens from the intent
 * launch returns. launch resolves the MAIN/LAUNCHER intent for this package, loads the resolved
 * activity class by name, runs it through setup, idles the main looper and returns the next
 * started intent, or null. The two tests cover a consent update that succeeds and one that fails
 * for lack of a network; in both the grid must open with an interstitial loaded.
 */
package com.mivorio.dev375438.app351272;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as a phone's launcher does: the launcher intent is resolved through the manifest
 * and its activity is started. Also the README's start command, which prints the screen reached.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void resetSharedAdState() {
        // Static ad fields survive between tests in one JVM, so both are cleared so that the
        // asserts see only what this launch sets.
        MainActivity.mInterstitialAd = null;
        MainActivity.mInterstitialAdLoader = null;
    }

    /** Resolves the launcher intent, starts its activity and returns the next activity started. */
    static Intent launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Flags 0 resolves by action, category and package alone; a null answer means the manifest
        // declares no launcher activity for this package.
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        assertNotNull("no launcher activity in the manifest", info);
        // The resolved component is set on the intent, so the activity receives an explicit intent
        // like one a launcher sends.
        launcher.setClassName(context, info.activityInfo.name);
        Class<? extends Activity> start =
                Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(start, launcher).setup().get();
        // Work posted to the main looper during setup, such as ConsentInformation's answer, runs
        // only when the looper is idled, so a start that follows it would not be recorded yet
        // without this step.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getShortClassName drops the package prefix when the class lies under the component's
        // package, which keeps the printed line short.
        System.out.println("Started " + start.getSimpleName() + "; next screen: "
                + (next == null ? "none" : next.getComponent().getShortClassName()));
        return next;
    }

    @Test
    public void launcherStartsSplashWhichAsksConsentStartsAdsAndOpensTheGrid() throws Exception {
        Intent next = launch();
        assertEquals(SecongPage.class.getName(), next.getComponent().getClassName());
        assertNotNull(MainActivity.mInterstitialAdLoader);
        assertNotNull(MainActivity.mInterstitialAd);
        // No TAG_Gdpr log is expected when the update succeeds, while the failure test expects at
        // least one.
        assertTrue(ShadowLog.getLogsForTag(MainActivity.TAG_Gdpr).isEmpty());
    }

    @Test
    public void gridOpensWithAdsWhenTheConsentUpdateFails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network, ConsentInformation.requestConsentInfoUpdate posts its failure
        // listener with INTERNET_ERROR and never records that ads may be requested.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Intent next = launch();
        assertEquals(SecongPage.class.getName(), next.getComponent().getClassName());
        // The interstitial must still be loaded even though the consent update failed.
        assertNotNull(MainActivity.mInterstitialAd);
        assertFalse(ShadowLog.getLogsForTag(MainActivity.TAG_Gdpr).isEmpty());
    }
}
