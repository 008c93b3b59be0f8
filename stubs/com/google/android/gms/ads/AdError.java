// Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service that is not rebuilt
// here: only the members this app calls. No ad service is reached, so every load ends in the
// failure callback.
package com.google.android.gms.ads;

public class AdError {

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
