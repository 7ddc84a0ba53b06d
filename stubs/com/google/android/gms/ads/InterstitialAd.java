// Stand-in for the Google Mobile Ads SDK, which is not served: every load succeeds at once and
// show() displays nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Calls back at once, unlike the SDK's asynchronous load.
        adListener.onAdLoaded();
    }

    public void show() {
    }
}
