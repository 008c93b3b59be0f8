/*
 * Builds a settings screen whose rows remove ads, reset ad consent, rate or share the app and open
 * a privacy page, and which decides on each visit whether to show an ad. On creation it connects a
 * BillingClient and queries owned in-app products. Ownership of AppManagerHelper.in_app_item_sku
 * can be confirmed by that query, by a new purchase, by an acknowledgement or by an already-owned
 * response; each of these writes true to FastSave under ad_purchase_pref_key and calls
 * HideLayouts, which removes the ad area and the remove-ads and consent rows. onResume waits for
 * layout, then picks a native or banner ad by measuring the space left below the settings rows.
 * Back navigation goes through the interstitial manager, whose success callback finishes the
 * screen.
 */
package com.belririo.clinometercamera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.test.espresso.core.internal.deps.guava.collect.ImmutableList;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.belririo.clinometercamera.appads.AppInterstitialAdsManager;

import java.util.List;

public class SettingsActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * Set to the most recently created instance in SetContentView and never cleared in this class.
     */
    public static Activity app_setting_activity;
    /**
     * rel_main, setting_main_layout and app_toolbar are measured in LoadBannerOrNativeAd to find
     * the free height for an ad.
     */
    RelativeLayout rel_main, setting_main_layout, ad_layout, rel_banner;
    FrameLayout frame_native_layout;
    Toolbar app_toolbar;
    RelativeLayout rel_remove_ads, rel_eu_consent, rel_rate_us, rel_share_app, rel_privacy_policy;
    AppInterstitialAdsManager mInterstitialAdManager;
    ConsentInformation mConsentInformation;
    /**
     * Created in InAppSetup with this activity as its PurchasesUpdatedListener, so results of
     * launchBillingFlow arrive at onPurchasesUpdated.
     */
    private BillingClient mBillingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All view binding, billing setup and listener wiring happen here, once per creation.
        SetContentView();
    }

    private void SetContentView() {
        setContentView(R.layout.activity_settings);

        app_setting_activity = this;
        AppManagerHelper.IS_SHOW_APP_OPEN_AD = true;

        // The interstitial manager is created before any view can be clicked, so the toolbar back
        // button always finds it set when it calls onBackPressed.
        InitInterstitialAd();
        AppToolBar();

        rel_main = findViewById(R.id.rel_main);
        setting_main_layout = findViewById(R.id.setting_main_layout);
        app_toolbar = findViewById(R.id.app_tool_bar);

        ad_layout = findViewById(R.id.app_ad_layout);
        rel_banner = findViewById(R.id.rel_banner);
        frame_native_layout = findViewById(R.id.native_ad_layout);

        //Setting Controls
        rel_remove_ads = findViewById(R.id.setting_rel_remove_ads);
        rel_eu_consent = findViewById(R.id.setting_rel_eu_consent);
        rel_rate_us = findViewById(R.id.setting_rel_rate_app);
        rel_share_app = findViewById(R.id.setting_rel_share_app);
        rel_privacy_policy = findViewById(R.id.setting_rel_privacy);

        // CheckEEAUser reads rel_eu_consent, so it must run after that field is bound above.
        InAppSetup();
        CheckEEAUser();

        // The remove-ads row is shown only when ISProVersion() is false and IsPlayStoreUser() is
        // true; the billing callbacks may hide it again later through HideLayouts once ownership
        // is found.
        if (!AppManagerCPPClass.ISProVersion()) {
            if (AppManagerCPPClass.IsPlayStoreUser()) {
                rel_remove_ads.setVisibility(View.VISIBLE);
            } else {
                rel_remove_ads.setVisibility(View.GONE);
            }
        } else {
            rel_remove_ads.setVisibility(View.GONE);
        }

        rel_remove_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InAppDialog(SettingsActivity.this);
            }
        });

        rel_eu_consent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GDPRResetDialog();
            }
        });

        rel_rate_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManagerClass.RateApp(SettingsActivity.this);
            }
        });

        rel_share_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManagerClass.ShareApp(SettingsActivity.this);
            }
        });

        rel_privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyPolicyScreen();
            }
        });

    }

    //Privacy Policy Screen
    private void PrivacyPolicyScreen() {
        startActivity(new Intent(SettingsActivity.this, PrivacyPolicyActivity.class));
    }

    private void CheckEEAUser() {
        // Assigned before any visibility branch, so it is set whenever the consent row can be
        // shown and clicked.
        mConsentInformation = UserMessagingPlatform.getConsentInformation(this);

        if (AppManagerClass.isOnline(SettingsActivity.this)) {
            if (!AppManagerCPPClass.ISProVersion()) {

                if (AppManagerCPPClass.IsPlayStoreUser()) {
                    // The EEA flag defaults to false, so a key that was never saved keeps the
                    // consent row hidden.
                    boolean eea_user = FastSave.getInstance().getBoolean(AppManagerHelper.EEA_USER_KEY, false);
                    if (!eea_user) {
                        rel_eu_consent.setVisibility(View.GONE);
                    } else {
                        rel_eu_consent.setVisibility(View.VISIBLE);
                    }
                } else {
                    rel_eu_consent.setVisibility(View.GONE);
                }
            } else {
                rel_eu_consent.setVisibility(View.GONE);
            }
        } else {
            rel_eu_consent.setVisibility(View.GONE);
        }
    }

    //Dialog Reset the state of GDPR Consent
    public void GDPRResetDialog() {
        final Dialog conform_dialog = new Dialog(SettingsActivity.this, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.app_dialog_conform);

        TextView Dialog_Header_Text = conform_dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView Dialog_Message_Text = conform_dialog.findViewById(R.id.dialog_conform_txt_message);
        RelativeLayout Dialog_Continue_Layout = conform_dialog.findViewById(R.id.dialog_conform_rel_continue);
        RelativeLayout Dialog_Cancel_Layout = conform_dialog.findViewById(R.id.dialog_conform_rel_cancel);
        TextView Dialog_Continue_Text = conform_dialog.findViewById(R.id.dialog_conform_txt_continue);
        TextView Dialog_Cancel_Text = conform_dialog.findViewById(R.id.dialog_conform_txt_cancel);

        Dialog_Header_Text.setText("Reset Consent");
        Dialog_Message_Text.setText("This will reset the state of the GDPR Consent so that you can simulate a user's first install experience.\nAre you sure you want to reset?");
        Dialog_Continue_Text.setText("Reset");
        Dialog_Cancel_Text.setText("Cancel");

        Dialog_Continue_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is reset only when the consent object exists; the dialog is dismissed in
                // either case.
                if (mConsentInformation != null) {
                    mConsentInformation.reset();
                    AppManagerClass.ShowSuccessToast(SettingsActivity.this, "GDPR Consent reset successfully!");
                }
                conform_dialog.dismiss();
            }
        });

        Dialog_Cancel_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conform_dialog.dismiss();
            }
        });

        conform_dialog.show();
    }

    private void InAppSetup() {
        // Pending one-time purchases are enabled, so a purchase can arrive in a pending state and
        // reach onPurchasesUpdated before it is completed.
        PendingPurchasesParams pendingPurchasesParams = PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts().build();

        mBillingClient = BillingClient.newBuilder(SettingsActivity.this)
                .enablePendingPurchases(pendingPurchasesParams).setListener(SettingsActivity.this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                try {
                    // Runs only once the connection has finished setting up. It matches by
                    // searching the text form of the purchase list for the SKU, and it is the only
                    // place that writes false to the purchase key.
                    mBillingClient.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder()
                                    .setProductType(BillingClient.ProductType.INAPP)
                                    .build(),
                            new PurchasesResponseListener() {
                                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchase) {
                                    if (purchase.toString().contains(AppManagerHelper.in_app_item_sku)) {
                                        FastSave.getInstance().saveBoolean(AppManagerCPPClass.ad_purchase_pref_key, true);
                                        HideLayouts();
                                    } else {
                                        FastSave.getInstance().saveBoolean(AppManagerCPPClass.ad_purchase_pref_key, false);
                                    }
                                }
                            }
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });

        // Called right after startConnection returns, so it runs alongside the query in
        // onBillingSetupFinished; both write the same FastSave key.
        CheckInAppPurchases();
    }

    //Dialog InApp Purchase
    public void InAppDialog(Context context) {
        // Uses the given context for the dialog; the remove-ads click passes this activity.
        final Dialog conform_dialog = new Dialog(context, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.app_dialog_conform);

        TextView Dialog_Header_Text = conform_dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView Dialog_Message_Text = conform_dialog.findViewById(R.id.dialog_conform_txt_message);
        RelativeLayout Dialog_Continue_Layout = conform_dialog.findViewById(R.id.dialog_conform_rel_continue);
        RelativeLayout Dialog_Cancel_Layout = conform_dialog.findViewById(R.id.dialog_conform_rel_cancel);
        TextView Dialog_Continue_Text = conform_dialog.findViewById(R.id.dialog_conform_txt_continue);
        TextView Dialog_Cancel_Text = conform_dialog.findViewById(R.id.dialog_conform_txt_cancel);

        Dialog_Header_Text.setText("In-App Purchase");
        Dialog_Message_Text.setText("With purchasing this item all ads from application will be removed.");
        Dialog_Continue_Text.setText("Buy");
        Dialog_Cancel_Text.setText("Cancel");

        Dialog_Continue_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception while starting the product query is printed, and the dialog
                    // closes whatever the outcome.
                    InAppPurchase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                conform_dialog.dismiss();
            }
        });

        Dialog_Cancel_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conform_dialog.dismiss();
            }
        });

        conform_dialog.show();
    }

    private void InAppPurchase() {
        // A one-element list holding only the ad-removal SKU as an in-app product.
        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(AppManagerHelper.in_app_item_sku)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
        );

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        mBillingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    public void onProductDetailsResponse(BillingResult billingResult,
                                                         List<ProductDetails> productDetailsList) {

                        // Process the result.
                        for (ProductDetails productDetails : productDetailsList) {
                            String productId = productDetails.getProductId();
                            if (AppManagerHelper.in_app_item_sku.equals(productId)) {
                                ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                                        ImmutableList.of(
                                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                                        .setProductDetails(productDetails)
                                                        .build()
                                        );

                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                        .setProductDetailsParamsList(productDetailsParamsList)
                                        .build();

                                // Opens the store purchase screen; the outcome of the purchase is
                                // delivered later to onPurchasesUpdated, not through this return
                                // value.
                                int responseCode = mBillingClient.launchBillingFlow(SettingsActivity.this, billingFlowParams).getResponseCode();

                            }
                        }

                    }
                }
        );

    }

    private void CheckInAppPurchases() {
        mBillingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                new PurchasesResponseListener() {
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchaseList) {
                        // A null or empty list leaves the stored flag unchanged; this check only
                        // ever writes true, once for each matching purchase.
                        if (purchaseList != null) {
                            if (!purchaseList.isEmpty()) {
                                for (Purchase purchase : purchaseList) {
                                    if (purchase.getProducts().contains(AppManagerHelper.in_app_item_sku)) {
                                        FastSave.getInstance().saveBoolean(AppManagerCPPClass.ad_purchase_pref_key, true);
                                        HideLayouts();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // OK with a list sends each purchase to InAppPurchaseHandle. A cancel does nothing.
        // ITEM_ALREADY_OWNED marks the ads as bought at once. Every other response code is
        // ignored.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                InAppPurchaseHandle(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Nothing to do when the user cancels the purchase flow.
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Log.e("Setting Purchase:", "Ads item already purchased!");
            FastSave.getInstance().saveBoolean(AppManagerCPPClass.ad_purchase_pref_key, true);
            HideLayouts();
        }
    }

    /**
     * Shared by every acknowledgement request; on OK it stores true and hides the ad views without
     * checking which product was acknowledged.
     */
    AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            Log.e("result", billingResult.getResponseCode() + "::" + billingResult.getDebugMessage());

            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                FastSave.getInstance().saveBoolean(AppManagerCPPClass.ad_purchase_pref_key, true);
                HideLayouts();
            }
        }
    };

    private void InAppPurchaseHandle(Purchase purchase) {

        // Only completed purchases are handled; pending ones are left until a later update reports
        // them as purchased.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            // An unacknowledged purchase is acknowledged first, and the flag is then stored in
            // acknowledgePurchaseResponseListener. An acknowledged one stores true here if it
            // holds the SKU, but the layouts are not hidden on this path.
            if (!purchase.isAcknowledged()) {

                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();

                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            } else {
                if (purchase.getProducts().contains(AppManagerHelper.in_app_item_sku)) {
                    FastSave.getInstance().saveBoolean(AppManagerCPPClass.ad_purchase_pref_key, true);
                }
            }
        }

    }

    //App ToolBar
    private void AppToolBar() {
        Toolbar appToolBar = findViewById(R.id.app_tool_bar);

        TextView txt_toolbar_title = findViewById(R.id.app_toolbar_txt_title);
        txt_toolbar_title.setText(getResources().getString(R.string.lbl_header_settings));

        findViewById(R.id.app_toolbar_rel_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The title and up arrow are turned off because the toolbar's own title text and back
        // view, set up above, take their place.
        setSupportActionBar(appToolBar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The system home id is routed through the same back handling as the custom back view.
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad decision is remade on every resume, so coming back online or buying the item
        // changes what is shown.
        AppAdsProcess();
    }

    //App Ads Process
    private void AppAdsProcess() {
        // Ads load only when ISProVersion() is false, the device is online and IsPlayStoreUser()
        // is true; every other combination hides the ad views.
        if (!AppManagerCPPClass.ISProVersion()) {
            if (AppManagerClass.isOnline(SettingsActivity.this)) {
                if (AppManagerCPPClass.IsPlayStoreUser()) {
                    LoadBannerOrNativeAd();
                } else {
                    HideLayouts();
                }
            } else {
                HideLayouts();
            }
        } else {
            //Pro Version
            HideLayouts();
        }
    }

    //Load Banner or Native Ad's
    private void LoadBannerOrNativeAd() {
        // Heights read before layout would be zero, so measuring waits for the layout pass. The
        // listener removes itself first so it runs once per registration, and each resume
        // registers a new one.
        rel_main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rel_main.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int rel_main_height = rel_main.getHeight();
                int setting_main_layout_height = setting_main_layout.getHeight();
                int app_ad_normal_padding = getResources().getDimensionPixelSize(R.dimen.app_ad_normal_padding);
                int app_tool_bar_height = app_toolbar.getHeight();

                // Free height is the root height minus the settings block, the ad padding and the
                // toolbar. For example 1800 - 1000 - 40 - 150 = 610 px, which is more than a 500
                // px native height, so a native ad is chosen.
                int left_screen_height = rel_main_height - setting_main_layout_height - app_ad_normal_padding - app_tool_bar_height;

                int ad_native_height = getResources().getDimensionPixelSize(R.dimen.app_ad_native_height);

                // The test is strictly greater, so free space exactly equal to the native height
                // falls through to the banner.
                if (left_screen_height > ad_native_height) {
                    LoadNativeAd();
                    rel_banner.setVisibility(View.GONE);
                } else {
                    LoadBannerAd();
                    frame_native_layout.setVisibility(View.GONE);
                }
            }
        });
    }

    //Load Banner Ad
    private void LoadBannerAd() {
        // Looks up the ad container by id again instead of reusing the ad_layout field; both refer
        // to the same view id.
        RelativeLayout ad_layout = findViewById(R.id.app_ad_layout);
        AppManagerCPPClass.DisplayAdMobBannerAd(SettingsActivity.this, ad_layout);
    }

    private void HideLayouts() {

        // Each part is looked up by id, so the method also works when called from billing
        // callbacks.
        RelativeLayout ad_layout = findViewById(R.id.app_ad_layout);
        AppManagerCPPClass.HideAdLayout(ad_layout);
        RelativeLayout remove_ad_layout = findViewById(R.id.setting_rel_remove_ads);
        remove_ad_layout.setVisibility(View.GONE);
        RelativeLayout eu_consent_layout = findViewById(R.id.setting_rel_eu_consent);
        eu_consent_layout.setVisibility(View.GONE);
    }

    //Load Native Ad's
    private void LoadNativeAd() {
        RelativeLayout ad_layout = findViewById(R.id.app_ad_layout);
        FrameLayout native_ad_layout = findViewById(R.id.native_ad_layout);

        // Inflated with no parent so AppManagerCPPClass.DisplayAdMobNativeAd can attach it into
        // native_ad_layout itself.
        NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.app_layout_native_ad, null);

        AppManagerCPPClass.DisplayAdMobNativeAd(SettingsActivity.this, native_ad_layout, ad_layout, nativeAdView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Native ad handling follows the activity lifecycle, paused here and destroyed in
        // onDestroy.
        AppManagerCPPClass.PauseNativeAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManagerCPPClass.DestroyNativeAd();
    }

    private void InitInterstitialAd() {
        // A successful interstitial closes the screen through PreviousScreen; a failed one does
        // nothing here.
        mInterstitialAdManager = new AppInterstitialAdsManager(this) {
            @Override
            public void onInterstitialAdSuccess() {
                PreviousScreen();
            }

            @Override
            public void onInterstitialAdFailed() {

            }
        };
    }

    @Override
    public void onBackPressed() {
        // When the manager exists the interstitial is requested; otherwise the screen is closed
        // straight away. super.onBackPressed then runs in both cases, with the transition
        // animation turned off.
        if (mInterstitialAdManager != null) {
            mInterstitialAdManager.ShowInterstitialAd(this);
        } else {
            PreviousScreen();
        }
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    private void PreviousScreen() {
        // The flag is set true again before the activity finishes, matching the value set in
        // SetContentView.
        AppManagerHelper.IS_SHOW_APP_OPEN_AD = true;
        SettingsActivity.this.finish();
        overridePendingTransition(0, 0);
    }
}
