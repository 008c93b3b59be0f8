/*
 * Application subclass that only holds shared static state: ad unit ids left unset here, the
 * app-open-ad flag, consent key names, the privacy URL and the store URL prefix.
 */
package com.belririo.clinometercamera;

import android.app.Application;

public class AppManagerHelper extends Application {


    public static String ad_mob_pub_id;

    public static String ad_mob_app_id;

    public static String ad_mob_app_open_ad_id;

    public static String ad_mob_native_ad_id;

    public static String ad_mob_interstitial_ad_id;

    public static String ad_mob_banner_ad_id;

    public static String ad_mob_banner_rectangle_ad_id;

    /**
     * Screens set this false while their own content is shown or the user leaves the app, and true
     * again when returning.
     */
    public static boolean IS_SHOW_APP_OPEN_AD = true;

    public static String in_app_item_sku = "app.remove.ads";

    public static final String ADS_CONSENT_SET_KEY = "ADS_CONSENT_SET";
    public static final String EEA_USER_KEY = "EEA_USER";

    public static final String privacy_policy_url = "https://privacy-policy.example/home";
    public static String rate_url="https://play.google.com/store/apps/details?id=";
}
