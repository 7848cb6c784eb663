/*
 * Checks the privacy screen reached from the main menu in both network states, by reading the URL
 * the shadow WebView last loaded and by calling its WebViewClient callbacks directly. goOffline
 * sets the shadow ConnectivityManager's active network to null, and both the offline test and the
 * NetworkChecker test rely on that. A progress dialog shows while the page loads and must close
 * once onPageFinished is called; an error is shown as a toast.
 */
package app.puzzle.puzzleunit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The privacy screen from the main menu, online and offline, the network check it rests on, and
 * the ad stand-ins on the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void goOffline() {
        // A null active network is how each test here makes the device offline; other tests keep
        // Robolectric's default connected network.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private PrivacyPolicyActivity openFromMainMenu() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.privacy).performClick();
        // The privacy button must start PrivacyPolicyActivity; the returned screen is built from
        // that exact intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
    }

    @Test
    public void onlineLoadsThePolicyUrlUntilThePageFinishes() {
        PrivacyPolicyActivity privacy = openFromMainMenu();
        WebView webView = privacy.findViewById(R.id.webView1);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals("http://policy.example/privacy.html", url);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Calling the client by hand stands in for a failed load: the error's description must
        // appear as a toast.
        client.onReceivedError(webView, -2, "host lookup failed", url);
        assertEquals("host lookup failed", ShadowToast.getTextOfLatestToast());
        client.onPageFinished(webView, url);
        // onPageFinished must close the dialog that opened with the page.
        assertFalse(dialog.isShowing());

        privacy.findViewById(R.id.fback).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void offlineLoadsTheBundledPolicyAndAsksForANetwork() throws Exception {
        goOffline();
        PrivacyPolicyActivity privacy = openFromMainMenu();
        WebView webView = privacy.findViewById(R.id.webView1);
        assertEquals("file:///android_asset/Privacypolicy.html", shadowOf(webView).getLastLoadedUrl());
        // The bundled page must exist in the assets and mention ads.
        assertTrue(new String(context.getAssets().open("Privacypolicy.html").readAllBytes()).contains("ads"));
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
        // Offline, the dialog is still shown while the bundled page loads, and it also closes once
        // that page finishes.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "file:///android_asset/Privacypolicy.html");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void networkCheckerFollowsTheActiveNetwork() {
        NetworkChecker checker = NetworkChecker.getInstance(context);
        // Robolectric's default network counts as online; the same instance then reports offline,
        // so the check reads the network on each call.
        assertTrue(checker.isOnline(context));
        goOffline();
        assertFalse(checker.isOnline(context));
    }

    @Test
    public void mainMenuBackGoesOnWithoutAnInterstitial() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Back on the main menu must finish it at once, with nothing shown before.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
