// Stand-in for the Google Mobile Ads ad request (see InterstitialAd): only its builder.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
