// Stand-in for the ad service (not the real SDK): the listener that an interstitial is given.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
