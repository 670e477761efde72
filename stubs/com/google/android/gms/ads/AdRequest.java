// Stand-in for Google Mobile Ads (play-services-ads): not served by any reachable registry; it never fills.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
