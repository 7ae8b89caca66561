// Stand-in for Google Mobile Ads' AdRequest (an ad service, served by no registry here): carries no targeting.
package com.google.android.gms.ads;

public class AdRequest {

    AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
