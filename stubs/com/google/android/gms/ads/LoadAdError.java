// Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service that is not rebuilt
// here: only the members this app calls. No ad service is reached, so every load ends in the
// failure callback.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {

    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** Hands the failure to the callback on the main thread, as a real load answers. */
    public static void post(final AdLoadCallback<?> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NETWORK_ERROR, "No ad service on this host"));
            }
        });
    }
}
