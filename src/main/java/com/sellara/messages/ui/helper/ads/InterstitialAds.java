/*
 * Loads one interstitial ad at a time, shows it on request and reloads after each one is
 * dismissed. initialize stores the context, builds the callbacks and starts the first load. The
 * load callback puts the ad in mInterstitialAd, which show and checkAndLoad test to decide whether
 * to display or to request a new one. The field is cleared again once an ad is shown, dismissed or
 * fails to load.
 */
package com.sellara.messages.ui.helper.ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAds {

    private static final String INTERSTITIAL_DEBUG_AD_UNIT = "ca-app-pub-3940256099942544/1033173712";
    private static final String INTERSTITIAL_NORMAL_AD_UNIT = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    private Context mContext;
    private InterstitialAd mInterstitialAd;
    private InterstitialAdLoadCallback mInterstitialCallback;

    public void initialize(Context context) {
        mContext = context;

        initializeInterstitial();
        checkAndLoad();
    }

    /**
     * A new ad is requested only while none is held; the result arrives later, asynchronously,
     * through mInterstitialCallback.
     */
    public void checkAndLoad() {
        if (mInterstitialAd == null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(mContext, INTERSTITIAL_NORMAL_AD_UNIT, adRequest, mInterstitialCallback);
        }
    }

    /**
     * When no ad is ready, nothing is shown; the call only starts a load, so that a later call has
     * an ad to show.
     */
    public void show(Activity activity) {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
        } else {
            checkAndLoad();
        }
    }

    private void initializeInterstitial() {
        final FullScreenContentCallback callback = new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // A shown ad is dropped at once, so show cannot display the same ad a second time.
                mInterstitialAd = null;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                mInterstitialAd = null;
                // Dismissal is where the next ad gets requested, so one is usually ready by the
                // next show call.
                checkAndLoad();
            }
        };

        mInterstitialCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(callback);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        };
    }
}
