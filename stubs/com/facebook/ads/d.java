// Stand-in for Facebook's ad listener (ads are not rebuilt): loaded, error, clicked, impression.
package com.facebook.ads;

public interface d {
    void a(a_2 ad);

    void a(a_2 ad, c error);

    void b(a_2 ad);

    void c(a_2 ad);
}
