/*
 * Checks the home screen, built through its lifecycle before each test: its seven clickable chakra
 * images, a banner and interstitial loaded on opening, the back-press dialog's rate, share,
 * privacy, cancel and exit buttons, and the ad helper's load and show rules. Started intents are
 * taken one at a time from the activity's queue, so the order of clicks must match the order of
 * checks. Ad state is read through the activity's adManager and by reflection on the ad classes'
 * private fields, where an interstitial counts as loaded from loadAd until show clears it.
 */
package ween.chakra.chakracleaning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The home screen, its chakra images, its exit dialog and its ads. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Paired by index with SCREENS: IMAGES[n] must open SCREENS[n].
     */
    private static final int[] IMAGES = {R.id.imageView1, R.id.imageView2, R.id.imageView3,
            R.id.imageView4, R.id.imageView5, R.id.imageView6, R.id.imageView7};
    private static final Class<?>[] SCREENS = {MediChak1.class, MediChak2.class, MediChak3.class,
            MediChak4.class, MediChak5.class, MediChak6.class, MediChak7.class};
    /**
     * Store address without its scheme, shared by the share text (https) and the web fallback
     * (http).
     */
    private static final String STORE = "play.google.com/store/apps/details?id=ween.chakra.chakracleaning";

    private MainActivity home;

    @Before
    public void setUp() {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent started() {
        // Each call takes the next started intent from the queue.
        return shadowOf(home).getNextStartedActivity();
    }

    private Dialog backDialog() {
        // A back press on home must show a dialog rather than leave.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void opensWithSevenChakrasAndLoadedAds() {
        for (int id : IMAGES) {
            assertTrue(home.findViewById(id).hasOnClickListeners());
        }
        // A set private request field shows the banner's loadAd ran.
        assertNotNull(ReflectionHelpers.getField(home.findViewById(R.id.adView), "request"));
        assertTrue(home.adManager.interstitial.isLoaded());
        // The interstitial must use the unit id held in the string resource full.
        assertEquals(home.getString(R.string.full),
                ReflectionHelpers.getField(home.adManager.interstitial, "adUnitId"));
    }

    @Test
    public void eachChakraImageOpensItsScreenAndShowsTheInterstitial() {
        for (int n = 0; n < 7; n++) {
            // A fresh home each round, since a click finishes the last one and uses up its
            // interstitial.
            home = Robolectric.buildActivity(MainActivity.class).setup().get();
            home.findViewById(IMAGES[n]).performClick();
            // soundPool is static, so the click sound is checked on the class rather than the
            // instance.
            assertTrue(shadowOf(MainActivity.soundPool).wasResourcePlayed(R.raw.knop));
            assertEquals(SCREENS[n].getName(), started().getComponent().getClassName());
            assertTrue(home.isFinishing());
            // Showing the interstitial on the click clears its loaded request.
            assertFalse(home.adManager.interstitial.isLoaded());
        }
    }

    @Test
    public void exitDialogRatesSharesShowsPrivacyAndCloses() {
        Dialog dialog = backDialog();
        dialog.findViewById(R.id.button_Rate).performClick();
        // Rate first tries a market: address for the app's package.
        assertEquals(Uri.parse("market://details?id=ween.chakra.chakracleaning"), started().getData());

        dialog.findViewById(R.id.buttonShare).performClick();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share By :", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Liked this app !", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://" + STORE, share.getStringExtra(Intent.EXTRA_TEXT));

        dialog.findViewById(R.id.textView).performClick();
        Intent privacy = started();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("http://privacy.example/privacy-policy.html", privacy.getDataString());

        // Cancel dismisses the dialog but leaves home running.
        dialog.findViewById(R.id.button_Cancek).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        // A new back press is needed because cancel dismissed the dialog.
        dialog = backDialog();
        dialog.findViewById(R.id.button_Exit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateFallsBackToTheWebStoreWithoutAMarketApp() {
        // Only a browser resolves the http store address, and with activity checking on, a start
        // that no activity resolves fails, so the market start fails and rate must fall back to
        // this intent.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + STORE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(home.getApplication()).checkActivities(true);

        backDialog().findViewById(R.id.button_Rate).performClick();
        assertEquals(web.getData(), started().getData());
    }

    @Test
    public void interstitialIsShownOnlyOnceLoadedAndEachLoadReplacesIt() {
        // A helper that never loaded: showing does nothing and its interstitial stays null.
        AdHelper unloaded = new AdHelper();
        unloaded.showInterstitial();
        assertNull(unloaded.interstitial);

        InterstitialAd first = home.adManager.interstitial;
        // Each load makes a new interstitial, so the old one keeps its loaded request while only
        // the new one is shown and cleared.
        home.adManager.loadInterstitial(home);
        assertNotSame(first, home.adManager.interstitial);
        home.adManager.showInterstitial();
        assertFalse(home.adManager.interstitial.isLoaded());
        assertTrue(first.isLoaded());
    }
}
