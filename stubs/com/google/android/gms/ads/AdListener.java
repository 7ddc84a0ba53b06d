// Stand-in for the Google Mobile Ads SDK, which is not served: the callbacks an app may override.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
