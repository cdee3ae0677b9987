/*
 * Wraps Google Mobile Ads calls around one shared interstitial field. loadInterstitial builds it
 * with the ad unit id from resources and starts loading, showInterstitial shows it only once
 * loading has finished, and loadBanner sends a default request to a given banner view. Every
 * method swallows any exception, so a failure leaves no trace.
 */
package ween.chakra.chakracleaning;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdHelper {

    InterstitialAd interstitial = null;


    public void showInterstitial() {
        try {
            // Does nothing before loadInterstitial has run or while its request is still loading.
            if (interstitial != null && interstitial.isLoaded()) {
                interstitial.show();
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }
                });

            }
        } catch (Exception e) {
        }

    }

    public void loadInterstitial(Context context) {

        try {
            interstitial = new InterstitialAd(context);
            interstitial.setAdUnitId(context.getString(R.string.full));
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            interstitial.loadAd(adRequest);
        } catch (Exception e) {
        }
    }


    public void loadBanner(AdView adView) {
        try {
            AdRequest adRequest  = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        } catch (Exception e) {
        }
    }
}
