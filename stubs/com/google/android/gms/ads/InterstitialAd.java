// Stand-in for the Google Mobile Ads interstitial ad (an ad service), not rebuilt here: only the
// members MainActivity calls. There is no ad network, so an ad never loads and show does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
