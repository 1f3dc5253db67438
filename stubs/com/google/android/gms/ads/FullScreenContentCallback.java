// Stand-in for com.google.android.gms.ads.FullScreenContentCallback (Play services, not served here).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
