// Stand-in for com.google.android.gms.ads.LoadAdError (Play services, not served here): the failure every load reports.
package com.google.android.gms.ads;

/**
 * Carries no code or message, unlike the real LoadAdError.
 */
public class LoadAdError {
}
