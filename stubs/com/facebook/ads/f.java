// Stand-in for Facebook's banner size (ads are not rebuilt); c is the size the app asks for.
package com.facebook.ads;

public final class f {
    public static final f c = new f();
}
