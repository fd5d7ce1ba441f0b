// Stand-in for Google Mobile Ads (no registry here serves it, and an ad service is not rebuilt):
// only what MainActivity calls. It shows no ads.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    // An anchored banner for a width in dp: an eighth of the width, kept between 50 and 90 dp.
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(Math.max(50, Math.min(90, width / 8)));
    }

    // Height in dp.
    public int getHeight() {
        return height;
    }
}
