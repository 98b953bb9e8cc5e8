/*
 * Drives the privacy page end to end under Robolectric. The app is launched from its launcher
 * entry, the grid's PrivacyClick is clicked, and the intent that click starts is used to build
 * InfoPage. The test then checks the WebView's URL and JavaScript setting, the Up arrow, the
 * Consent menu item whose answer comes back as a toast, and that navigating Up finishes the page.
 */
package com.mivorio.dev375438.app351272;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The privacy page, opened from the grid's PrivacyClick. */
@RunWith(RobolectricTestRunner.class)
public class InfoPageTest {
    @Test
    public void privacyPageLoadsThePolicyOffersConsentChoicesAndClosesWithUp() throws Exception {
        SecongPage grid = Robolectric.buildActivity(SecongPage.class, StartTest.launch()).setup().get();
        grid.findViewById(R.id.PrivacyClick).performClick();
        // getNextStartedActivity removes the intent from the queue, so this reads the start caused
        // by the click.
        Intent open = shadowOf(grid).getNextStartedActivity();
        InfoPage page = Robolectric.buildActivity(InfoPage.class, open).setup().get();

        WebView privacy = page.findViewById(R.id.privacy);
        assertEquals("https://www.wallpaper-app.example/privacy/", shadowOf(privacy).getLastLoadedUrl());
        assertTrue(privacy.getSettings().getJavaScriptEnabled());
        ActionBar bar = page.getSupportActionBar();
        // DISPLAY_HOME_AS_UP is one bit among the display options, so it is masked rather than
        // compared for equality.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        MenuItem consent = shadowOf(page).getOptionsMenu().findItem(R.id.ChangePolicyButton);
        assertEquals("Consent", consent.getTitle().toString());
        assertTrue(page.onOptionsItemSelected(consent));
        // The expected text is the message of the FormError that
        // UserMessagingPlatform.showPrivacyOptionsForm posts to the main looper, so the looper
        // must be idled before the toast can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No privacy options form is available.", ShadowToast.getTextOfLatestToast());

        page.onSupportNavigateUp();
        assertTrue(page.isFinishing());
    }
}
