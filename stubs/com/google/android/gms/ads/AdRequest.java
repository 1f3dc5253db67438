// Stand-in for com.google.android.gms.ads.AdRequest (Play services, not served here): a request with no options.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
