/*
 * Keeps one shared holder for ad setup and interstitial display: getInstance creates it lazily,
 * setInstance can replace it, and initializeMobileAds is the call that starts loading the
 * interstitial that showInterstitial later displays.
 */
package com.sellara.messages.ui.helper.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;

public class AdsHelper {

    private static AdsHelper sInstance;

    private boolean mMobileAdsInitialized = false;
    private final InterstitialAds mInterstitialAds;

    public AdsHelper() {
        mInterstitialAds = new InterstitialAds();
    }

    public static AdsHelper getInstance() {
        if (sInstance == null) {
            sInstance = new AdsHelper();
        }

        return sInstance;
    }

    public static void setInstance(AdsHelper adsHelper) {
        sInstance = adsHelper;
    }

    /**
     * The flag makes repeat calls do nothing, so the SDK start and the first interstitial load
     * happen once per holder instance.
     */
    public void initializeMobileAds(Context context) {
        if (!mMobileAdsInitialized) {
            MobileAds.initialize(context);
            mInterstitialAds.initialize(context);
            mMobileAdsInitialized = true;
        }
    }

    public void showInterstitial(Activity activity) {
        mInterstitialAds.show(activity);
    }
}
