/*
 * Stand-in for the ad service's AdRequest (an ad service is not to be had here): only the
 * Builder().build() that MainActivity calls; the request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
