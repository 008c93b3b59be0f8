/*
 * Runs the launch sequence behind the system splash screen, then opens AppStarterActivity. After a
 * fixed delay it reads the pro status and picks one of two routes: a plain timed hand-off, or a
 * consent check through the User Messaging Platform followed by an AdMob interstitial shown over
 * the next screen. The field is_ad_show is shared by the load callbacks and the fallback timers,
 * so whichever path reaches the next screen first clears it and the rest do nothing. Consent and
 * purchase flags are kept in FastSave between launches.
 */
package com.belririo.clinometercamera.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.belririo.clinometercamera.AppManagerCPPClass;
import com.belririo.clinometercamera.AppManagerClass;
import com.belririo.clinometercamera.AppManagerHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppLauncherActivity extends AppCompatActivity {
    String TAG = "AppLauncherActivity :";
    InterstitialAd ad_mob_interstitial;
    AdRequest interstitial_adRequest;

    /**
     * Filled from AppManagerCPPClass.ISProVersion() when mRunnable runs; before that it stays
     * false.
     */
    boolean purchase_check = false;
    /**
     * Both waits are in seconds and are multiplied by 1000 when posted, so 3 gives 3000 ms and 15
     * gives 15000 ms.
     */
    int splash_time = 3;
    int splash_ad_wait_time = 15;
    /**
     * True only while an interstitial is being waited for; NextScreen and NextScreenFinish clear
     * it, which makes every later timer or load callback skip routing.
     */
    boolean is_ad_show = false;

    ConsentInformation mConsentInformation;
    ConsentForm mConsentForm;

    /**
     * Cleared only just before the consent form is shown; on every other path the splash stays up
     * until the activity leaves.
     */
    private boolean keepSplashOn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Installed before super.onCreate, as the splash screen library requires, so the splash is
        // in place before any content is drawn.
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        splashScreen.setKeepOnScreenCondition(new SplashScreen.KeepOnScreenCondition() {
            @Override
            public boolean shouldKeepOnScreen() {
                return keepSplashOn;
            }
        });
        // The Handler binds to the main looper that runs onCreate. On the no-ads route the
        // timeline is 1000 ms here, 3000 ms in NextPage and 3000 ms in WithoutAdsProcess, so the
        // next screen opens about 7 seconds after launch.
        new Handler().postDelayed(mRunnable, LAUNCHER_API_DELAY);
    }

    private final int LAUNCHER_API_DELAY = 1000;
    private final Runnable mRunnable = new Runnable() {
        public void run() {
            // App-open ads stay off while the launcher runs; only the interstitial callbacks turn
            // them back on.
            AppManagerHelper.IS_SHOW_APP_OPEN_AD = false;
            purchase_check = AppManagerCPPClass.ISProVersion();
            NextPage();
        }
    };

    /**
     * After splash_time seconds, routes to consent and ads only for a non-pro user who is online
     * and counted as a Play Store user; every other case takes the timed route without ads.
     */
    private void NextPage() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (purchase_check) {
                    // Saves the purchase so the flag is kept for later reads of
                    // ad_purchase_pref_key.
                    FastSave.getInstance().saveBoolean(AppManagerCPPClass.ad_purchase_pref_key, true);
                    WithoutAdsProcess();
                } else {
                    if (!AppManagerCPPClass.ISProVersion()) {
                        if (AppManagerClass.isOnline(AppLauncherActivity.this)) {
                            if (AppManagerCPPClass.IsPlayStoreUser()) {
                                GDPRConsentProcess();
                            } else {
                                WithoutAdsProcess();
                            }
                        } else {
                            WithoutAdsProcess();
                        }
                    } else {
                        WithoutAdsProcess();
                    }
                }
            }
        }, splash_time * 1000);
    }

    /**
     * Under-age tagging is off. Whatever the result, this method ends in WithAdsProcess, in
     * LoadConsentForm, or in ErrorProcess on failure.
     */
    private void GDPRConsentProcess() {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();

        mConsentInformation = UserMessagingPlatform.getConsentInformation(this);
        mConsentInformation.requestConsentInfoUpdate(
                this,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The EEA flag is set from the status first, then forced to true below if
                        // a form is available, so the last write wins.
                        if (mConsentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                            FastSave.getInstance().saveBoolean(AppManagerHelper.EEA_USER_KEY, false);
                            Log.e(TAG, "User Consent not required!");
                        } else {
                            FastSave.getInstance().saveBoolean(AppManagerHelper.EEA_USER_KEY, true);
                            Log.e(TAG, "User Consent required!");
                        }

                        if (mConsentInformation.isConsentFormAvailable()) {
                            Log.e(TAG, "Consent Form needed!");
                            FastSave.getInstance().saveBoolean(AppManagerHelper.EEA_USER_KEY, true);
                            // A consent already saved on an earlier launch skips the form and goes
                            // straight to ads.
                            if (FastSave.getInstance().getBoolean(AppManagerHelper.ADS_CONSENT_SET_KEY, false)) {
                                Log.e(TAG, "Consent already set!");
                                WithAdsProcess();
                            } else {
                                LoadConsentForm();
                            }
                        } else {
                            Log.e(TAG, "Consent From not needed!");
                            WithAdsProcess();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        ErrorProcess();
                    }
                });
    }

    /**
     * Loads the form and routes at most once per launch: a load failure routes through
     * ErrorProcess only while consent was never saved.
     */
    public void LoadConsentForm() {
        UserMessagingPlatform.loadConsentForm(
                this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        mConsentForm = consentForm;
                        // The reload after a dismissal only keeps the form: routing has already
                        // started.
                        if (FastSave.getInstance().getBoolean(AppManagerHelper.ADS_CONSENT_SET_KEY, false)) {
                            return;
                        }
                        // The form is shown only while the status is REQUIRED; otherwise ads start.
                        if (mConsentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            // The splash is released first, since it would otherwise hide the
                            // form.
                            keepSplashOn = false;
                            mConsentForm.show(
                                    AppLauncherActivity.this,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(FormError formError) {
                                            // The flag is saved before the form is loaded again,
                                            // so that reload does not route a second time, and a
                                            // later launch skips the form.
                                            FastSave.getInstance().saveBoolean(AppManagerHelper.ADS_CONSENT_SET_KEY, true);
                                            LoadConsentForm();
                                            WithAdsProcess();
                                        }
                                    });
                        } else {
                            WithAdsProcess();
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        if (!FastSave.getInstance().getBoolean(AppManagerHelper.ADS_CONSENT_SET_KEY, false)) {
                            ErrorProcess();
                        }
                    }
                }
        );
    }

    /**
     * Builds a lowercase hex MD5 of the text's bytes in the platform default charset, giving 32
     * characters, or an empty string if MD5 is not available. Each byte is masked with 0xff to
     * drop its sign and padded to two digits: byte -1 gives "ff" and byte 10 gives "a", padded to
     * "0a".
     */
    public static final String DeviceMD5(final String plainText) {
        try {
            MessageDigest MDdigest = MessageDigest.getInstance("MD5");
            MDdigest.update(plainText.getBytes());
            byte byteData[] = MDdigest.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < byteData.length; i++) {
                String hex = Integer.toHexString(0xff & byteData[i]);
                while (hex.length() < 2) hex = "0" + hex;
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Entered when consent information cannot be fetched, or the form fails to load before consent
     * was saved; a non-pro user still gets the ad route.
     */
    private void ErrorProcess() {
        if (!AppManagerCPPClass.ISProVersion()) {
            WithAdsProcess();
        } else {
            WithoutAdsProcess();
        }
    }

    /**
     * Arms a 15-second fallback before loading, so a load that never calls back still reaches the
     * next screen. If the ad loads and is shown first, the flag is already false when the timer
     * fires, and it does nothing.
     */
    private void WithAdsProcess() {
        if (AppManagerCPPClass.IsPlayStoreUser()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (is_ad_show) {
                        NextScreenFinish();
                    }
                }
            }, splash_ad_wait_time * 1000);
            AdMobInterstitialAd();
        } else {
            WithoutAdsProcess();
        }
    }

    /**
     * Always opens the next screen after splash_time seconds and closes the launcher.
     */
    private void WithoutAdsProcess() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                NextScreenFinish();
            }
        }, splash_time * 1000);
    }

    private void AdMobInterstitialAd() {
        try {
            // Set before loading so the fallback timers stay armed; if an exception is thrown
            // after this line, the 15-second timer still routes.
            is_ad_show = true;
            interstitial_adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(
                    this,
                    AppManagerHelper.ad_mob_interstitial_ad_id,
                    interstitial_adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            ad_mob_interstitial = interstitialAd;
                            if (is_ad_show) {
                                // The ad is shown only while the app process is at least started.
                                // In the background nothing is shown here, and the 15-second timer
                                // opens the next screen instead.
                                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                    // The next screen opens first and the launcher is kept alive
                                    // under it to host the ad; the launcher is closed by the ad's
                                    // dismissal or failure callback.
                                    NextScreen();
                                    is_ad_show = false;
                                    DisplayInterstitialAd();
                                    // A zero transition stops any animation between the launcher,
                                    // the next screen and the ad.
                                    overridePendingTransition(0, 0);
                                }
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Handle the error
                            ad_mob_interstitial = null;
                            // A failed load waits splash_time seconds before routing. For example,
                            // a failure at 2 s routes at 5 s, and the 15-second timer then finds
                            // the flag false and skips.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (is_ad_show) {
                                        NextScreenFinish();
                                    }
                                }
                            }, splash_time * 1000);
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void DisplayInterstitialAd() {
        if (ad_mob_interstitial != null) {
            // The launcher closes and app-open ads are turned back on only when the ad is
            // dismissed or fails to show.
            ad_mob_interstitial.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            Log.e("TAG", "The ad was dismissed.");
                            finish();
                            AppManagerHelper.IS_SHOW_APP_OPEN_AD = true;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            Log.e("TAG", "The ad failed to show.");
                            // The next screen is already up: leave it as a dismissal would.
                            finish();
                            AppManagerHelper.IS_SHOW_APP_OPEN_AD = true;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            ad_mob_interstitial = null;
                            Log.e("TAG", "The ad was shown.");
                        }
                    }
            );
        }
        ad_mob_interstitial.show(this);
        // App-open ads stay off while the interstitial is on screen; the callbacks above turn them
        // back on.
        AppManagerHelper.IS_SHOW_APP_OPEN_AD = false;
    }

    /**
     * Leaves the launcher running so the interstitial can be shown from it.
     */
    private void NextScreen() {
        is_ad_show = false;
        Intent mainIntent = new Intent(this, AppStarterActivity.class);
        startActivity(mainIntent);
    }

    /**
     * Used by every route except the one that shows an ad; clearing the flag first stops any
     * pending timer from opening a second copy of the next screen.
     */
    private void NextScreenFinish() {
        is_ad_show = false;
        Intent mainIntent = new Intent(this, AppStarterActivity.class);
        startActivity(mainIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        ExitApp();
    }

    /**
     * Back on the launcher ends the app: the task moves to the background, all activities in its
     * affinity finish, and the process is killed.
     */
    private void ExitApp() {
        moveTaskToBack(true);
        finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
