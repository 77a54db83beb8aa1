// Stand-in for Facebook's interstitial ad (ads are not rebuilt): it loads no ad, and shown with
// none it reports itself closed at once, so the caller's close callback goes on.
package com.facebook.ads;

import android.content.Context;

public class i implements a_2 {
    private k adListener;

    public i(Context context, String placementId) {
    }

    public void a() {
        // no ad is served
    }

    public void a(k adListener) {
        this.adListener = adListener;
    }

    public void c() {
        if (adListener != null) {
            adListener.e(this);
        }
    }

    public void b() {
        adListener = null;
    }
}
