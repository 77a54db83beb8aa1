// Stand-in for Facebook's interstitial ad (ads are not rebuilt): it serves no ad. A load reports
// "No fill" to the listener, posted to the main thread as a network answer comes after the caller
// has set its listener, and showing with no ad loaded shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class i implements a_2 {
    private k adListener;

    public i(Context context, String placementId) {
    }

    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.a(i.this, new c("No fill"));
                }
            }
        });
    }

    public void a(k adListener) {
        this.adListener = adListener;
    }

    public void c() {
        // no ad is loaded, so nothing shows
    }

    public void b() {
        adListener = null;
    }
}
