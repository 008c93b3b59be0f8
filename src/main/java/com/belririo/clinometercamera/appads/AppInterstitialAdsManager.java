/*
 * Loads one interstitial ad into a static slot that all subclass instances share, but only for
 * non-pro Play Store users who are online when an instance is constructed. ShowInterstitialAd
 * either displays that ad or calls onInterstitialAdSuccess at once, so the caller's flow always
 * continues. Once the ad appears, the slot is cleared and a new load starts with the context of
 * the earlier load. When the user dismisses the ad, success goes to the instance that showed it,
 * which mShowingManager records. Subclasses supply the two callbacks as the continuation of their
 * flow.
 */
package com.belririo.clinometercamera.appads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.belririo.clinometercamera.AppManagerCPPClass;
import com.belririo.clinometercamera.AppManagerClass;
import com.belririo.clinometercamera.AppManagerHelper;

public abstract class AppInterstitialAdsManager {
    /**
     * Null before the first load finishes, after a failed load, and from the moment an ad is shown
     * until the next load completes.
     */
    public static InterstitialAd mInterstitialAd;
    /**
     * The instance that showed the shared ad last; the ad's callbacks resume its flow.
     */
    private static AppInterstitialAdsManager mShowingManager;

    /**
     * Every qualifying construction starts another load, and each completed load replaces whatever
     * ad the shared slot holds.
     */
    public AppInterstitialAdsManager(Context ctx) {
        if (!AppManagerCPPClass.ISProVersion()) {
            if (AppManagerCPPClass.IsPlayStoreUser() && AppManagerClass.isOnline(ctx)) {
                InitInterstitialAd(ctx);
            }
        }
    }

    private void InitInterstitialAd(final Context ctx) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(ctx,
                AppManagerHelper.ad_mob_interstitial_ad_id,
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        mInterstitialAd = interstitialAd;
                        // Each loaded ad gets its own callback, and that callback refers back to
                        // the static mShowingManager rather than to the instance that loaded it.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.e("TAG", "The ad was dismissed.");
                                // Success fires after the user dismisses the ad, not when it
                                // appears, on the instance that showed it.
                                mShowingManager.onInterstitialAdSuccess();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.e("TAG", "The ad failed to show.");
                                mShowingManager.onInterstitialAdFailed();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.e("TAG", "The ad was shown.");
                                // With the slot cleared, a ShowInterstitialAd call while this ad
                                // is on screen skips straight to onInterstitialAdSuccess.
                                mInterstitialAd = null;
                                InitInterstitialAd(ctx);
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        // After a failed load, only a later construction starts a new load, since
                        // showing needs a loaded ad.
                        mInterstitialAd = null;
                    }
                });
    }

    public abstract void onInterstitialAdSuccess();

    /**
     * Reached only when a loaded ad fails to show, and only on the instance that tried to show it.
     */
    public abstract void onInterstitialAdFailed();

    public void ShowInterstitialAd(Activity activity) {
        if (!AppManagerCPPClass.ISProVersion()) {
            if (AppManagerCPPClass.IsPlayStoreUser()) {
                if (mInterstitialAd != null) {
                    LifecycleOwner owner = ProcessLifecycleOwner.get();
                    // The ad is shown only while the app process is at least STARTED; in the
                    // background the flow continues without an ad.
                    if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        DisplayInterstitialAd(activity);
                    } else {
                        onInterstitialAdSuccess();
                    }
                } else {
                    // No ad has loaded yet, or the load failed: the flow continues at once.
                    onInterstitialAdSuccess();
                }
            } else {
                onInterstitialAdSuccess();
            }
        } else {
            onInterstitialAdSuccess();
        }
    }

    private void DisplayInterstitialAd(Activity activity) {
        if (mInterstitialAd != null) {
            // Recorded before show so that the dismiss and fail callbacks reach this instance.
            mShowingManager = this;
            mInterstitialAd.show(activity);
        }
        // Set to false every time this method runs, whether or not show was called.
        AppManagerHelper.IS_SHOW_APP_OPEN_AD = false;
    }
}
