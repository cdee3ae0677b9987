// Stand-in for the ad service (not the real SDK): an ad request carries no settings.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
