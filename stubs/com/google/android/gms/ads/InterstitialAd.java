// Stand-in for the ad service (not the real SDK): an interstitial counts as loaded once a request
// is loaded into it, and showing it uses it up. Nothing is fetched or drawn.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdRequest loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = adRequest;
    }

    /** Whether an ad is loaded and can be shown. */
    public boolean isLoaded() {
        return loaded != null;
    }

    /** Shows the loaded ad, which uses it up. */
    public void show() {
        loaded = null;
    }

    /** Nothing is shown for real, so the listener is never called. */
    public void setAdListener(AdListener adListener) {
    }
}
