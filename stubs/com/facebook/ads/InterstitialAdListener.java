// Stand-in for Facebook's interstitial listener (ads are not rebuilt): adds displayed and
// dismissed to the ad listener's callbacks.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
