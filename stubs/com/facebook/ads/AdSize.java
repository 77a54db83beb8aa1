// Stand-in for Facebook's banner size (ads are not rebuilt); BANNER_HEIGHT_50 is the size the app
// asks for.
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
