/*
 * Drives the settings screen through Robolectric. Each test opens it from a newly built home
 * screen, clicks a row, and checks what follows: the confirm dialog's button text, the intent
 * started, which rows are visible, or the pro flag. The remove-ads and consent rows depend on
 * state that must exist before the screen opens. That state is playStoreUserOnline plus the EEA
 * flag in FastSave, and the screen has to be opened again after setting it. Dialogs are read back
 * with ShadowDialog.getLatestDialog, so each read must come straight after the click that shows
 * the dialog.
 */
package com.belririo.clinometercamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.appizona.yehiahd.fastsave.FastSave;
import com.belririo.clinometercamera.activities.AppStarterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen, opened from the home screen's info icon, and the privacy policy page. */
public class SettingsTest extends AppTest {

    /**
     * A new AppStarterActivity is built on every call, so a later call sees any state changed
     * since an earlier one. The 500 ms idle lets the settings screen's posted work run before the
     * test reads its views.
     */
    private SettingsActivity open() {
        AppStarterActivity home = Robolectric.buildActivity(AppStarterActivity.class).setup().get();
        home.findViewById(R.id.starter_img_info).performClick();
        SettingsActivity settings = next(home);
        idle(500);
        return settings;
    }

    /**
     * Returns the newest dialog, so this relies on the click having shown one at once; otherwise
     * an older dialog would come back and the caller would check the wrong one.
     */
    private static Dialog confirm(SettingsActivity settings, int row) {
        settings.findViewById(row).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rateSendsTheStoreLinkAndShareSendsItAsText() {
        SettingsActivity settings = open();
        Dialog rate = confirm(settings, R.id.setting_rel_rate_app);
        assertEquals("Rate now", ((TextView) rate.findViewById(R.id.dialog_conform_txt_continue)).getText().toString());
        rate.findViewById(R.id.dialog_conform_rel_continue).performClick();
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is the rate_url prefix followed by the literal package name, so a changed
        // application id would fail here.
        assertEquals(AppManagerHelper.rate_url + "com.belririo.clinometercamera", store.getDataString());

        settings.findViewById(R.id.setting_rel_share_app).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Share wraps the text intent in a chooser, and only the end of the text is checked, so
        // the lead-in wording can change freely.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(AppManagerHelper.rate_url + app.getPackageName()));
    }

    @Test
    public void privacyOpensThePolicyPage() {
        SettingsActivity settings = open();
        settings.findViewById(R.id.setting_rel_privacy).performClick();
        PrivacyPolicyActivity policy = next(settings);
        assertEquals(AppManagerHelper.privacy_policy_url, shadowOf((WebView) policy.findViewById(R.id.privacy_webView)).getLastLoadedUrl());
        // Right after the policy URL is requested, the loading animation is still visible.
        assertEquals(View.VISIBLE, policy.findViewById(R.id.loading_animation).getVisibility());
    }

    @Test
    public void adRowsShowOnlyToNonProPlayStoreUsers() {
        SettingsActivity settings = open();
        // With no Play Store user set up, both paid-related rows are hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.setting_rel_remove_ads).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.setting_rel_eu_consent).getVisibility());

        playStoreUserOnline();
        FastSave.getInstance().saveBoolean(AppManagerHelper.EEA_USER_KEY, true);
        // The screen is opened again because the already open one is not expected to pick up the
        // new billing and EEA state.
        settings = open();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_rel_remove_ads).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_rel_eu_consent).getVisibility());

        Dialog reset = confirm(settings, R.id.setting_rel_eu_consent);
        reset.findViewById(R.id.dialog_conform_rel_continue).performClick();
        // The toast text is compared exactly, so any change to the wording must be made here too.
        assertEquals("GDPR Consent reset successfully!", ShadowToast.getTextOfLatestToast());

        // No interstitial has loaded, so back goes on at once and turns the app-open flag on.
        AppManagerHelper.IS_SHOW_APP_OPEN_AD = false;
        settings.onBackPressed();
        assertTrue(AppManagerHelper.IS_SHOW_APP_OPEN_AD);
    }

    @Test
    public void buyingGoesToBillingWhichLeavesTheUserUnpaidUntilAPurchaseIsOwned() {
        playStoreUserOnline();
        FastSave.getInstance().saveBoolean(AppManagerHelper.EEA_USER_KEY, true);
        SettingsActivity settings = open();
        Dialog buy = confirm(settings, R.id.setting_rel_remove_ads);
        assertEquals("Buy", ((TextView) buy.findViewById(R.id.dialog_conform_txt_continue)).getText().toString());
        buy.findViewById(R.id.dialog_conform_rel_continue).performClick();
        // After a second of idling no purchase has arrived, so the user is still unpaid and the
        // remove-ads row stays visible.
        idle(1000);
        assertFalse(AppManagerCPPClass.ISProVersion());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_rel_remove_ads).getVisibility());

        // An ITEM_ALREADY_OWNED result with a null purchase list, fed straight to
        // onPurchasesUpdated, is enough to turn pro on. It also hides the remove-ads row, the
        // consent row and the ad layout on the open screen without reopening it.
        settings.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED).build(), null);
        assertTrue(AppManagerCPPClass.ISProVersion());
        assertEquals(View.GONE, settings.findViewById(R.id.setting_rel_remove_ads).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.setting_rel_eu_consent).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.app_ad_layout).getVisibility());
    }
}
