// Stand-in for Facebook's interstitial listener (ads are not rebuilt): adds displayed (d) and
// closed (e) to the ad listener's callbacks.
package com.facebook.ads;

public interface k extends d {
    void d(a_2 ad);

    void e(a_2 ad);
}
