// Stand-in for Google's ad listener (ads are not rebuilt). onAdLoaded() is the callback the app
// overrides; the stand-in ad never calls it, since no ad loads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
