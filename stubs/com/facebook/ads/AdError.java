// Stand-in for Facebook's ad error (ads are not rebuilt); getErrorMessage() gives its message.
package com.facebook.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
