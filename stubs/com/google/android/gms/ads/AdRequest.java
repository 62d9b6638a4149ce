/*
 * Stand-in for the Google Mobile Ads request (play-services-ads, which is not served here). The app
 * only builds an empty request and passes it to AdView.loadAd, so it carries nothing.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
