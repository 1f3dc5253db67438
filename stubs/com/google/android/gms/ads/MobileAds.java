// Stand-in for com.google.android.gms.ads.MobileAds (Play services, not served here): no ad SDK, nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() { }

    /**
     * Does nothing here; the real call starts the ads SDK.
     */
    public static void initialize(Context context) {
    }
}
