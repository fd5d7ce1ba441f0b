// Stand-in for Google Mobile Ads (no registry here serves it, and an ad service is not rebuilt):
// only what MainActivity calls. It shows no ads.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
