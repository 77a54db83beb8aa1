// Stand-in for Facebook's ad error (ads are not rebuilt); b() gives its message.
package com.facebook.ads;

public class c {
    private final String message;

    public c(String message) {
        this.message = message;
    }

    public String b() {
        return message;
    }
}
