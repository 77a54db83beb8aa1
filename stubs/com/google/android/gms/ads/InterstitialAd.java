// Stand-in for Google's interstitial ad (ads are not rebuilt): it loads and shows no ad, so its
// listener is never called and the screen that asked for it goes on as before.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void show() {
    }
}
