// Stand-in for Facebook's ad type (ads are not rebuilt), under the name the app calls it by.
package com.facebook.ads;

public interface a_2 {
}
