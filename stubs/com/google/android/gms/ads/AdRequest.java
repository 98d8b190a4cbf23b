// Stand-in for Google Play Services ads' AdRequest (not served here): a plain request object.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code a request that gets no ad answers with. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
