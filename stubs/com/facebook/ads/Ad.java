// Stand-in for Facebook's ad type (ads are not rebuilt).
package com.facebook.ads;

public interface Ad {
}
