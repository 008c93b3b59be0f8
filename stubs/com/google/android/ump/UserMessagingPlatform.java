// Stand-in for the UMP consent SDK (com.google.android.ump), a consent service that no registry
// serves and that is not rebuilt here: only the members this app calls.
// No consent service is reached: an info update or a form load answers its failure listener on
// the main thread. The consent status lives in SharedPreferences, and reset() clears it.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {

    private static final int INTERNAL_ERROR = 1;

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        final SharedPreferences store = context.getSharedPreferences("ump_consent", Context.MODE_PRIVATE);
        return new ConsentInformation() {
            @Override
            public int getConsentStatus() {
                // Nothing here writes this key, so it reads UNKNOWN unless something else stores
                // it; UMP sets it from the service.
                return store.getInt("status", ConsentStatus.UNKNOWN);
            }

            @Override
            public boolean isConsentFormAvailable() {
                // Always false here, unlike UMP, where it reflects whether the service has a form
                // for this user.
                return false;
            }

            @Override
            public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                                 OnConsentInfoUpdateSuccessListener successListener,
                                                 final OnConsentInfoUpdateFailureListener failureListener) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        failureListener.onConsentInfoUpdateFailure(new FormError(INTERNAL_ERROR, "No consent service on this host"));
                    }
                });
            }

            @Override
            public void reset() {
                store.edit().clear().apply();
            }
        };
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener successListener,
                                       final OnConsentFormLoadFailureListener failureListener) {
        post(new Runnable() {
            @Override
            public void run() {
                failureListener.onConsentFormLoadFailure(new FormError(INTERNAL_ERROR, "No consent service on this host"));
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
