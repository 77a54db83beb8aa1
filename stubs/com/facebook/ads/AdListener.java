// Stand-in for Facebook's ad listener (ads are not rebuilt): loaded, error, clicked, impression.
package com.facebook.ads;

public interface AdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
