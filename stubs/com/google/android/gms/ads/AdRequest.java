// Stand-in for the AdMob SDK's AdRequest: an empty request, built as the SDK's callers build it.
package com.google.android.gms.ads;

public class AdRequest {

    /**
     * No options, unlike AdMob's.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
