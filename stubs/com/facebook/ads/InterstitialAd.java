// Stand-in for Facebook's interstitial ad (ads are not rebuilt): it serves no ad. A load reports
// "No fill" to the listener, posted to the main thread as a network answer comes after the caller
// has set its listener, and showing with no ad loaded shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(InterstitialAd.this, new AdError("No fill"));
                }
            }
        });
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void show() {
        // no ad is loaded, so nothing shows
    }

    public void destroy() {
        adListener = null;
    }
}
