// Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service that is not rebuilt
// here: only the members this app calls. No ad service is reached, so every load ends in the
// failure callback.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
