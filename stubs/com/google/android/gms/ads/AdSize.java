// Stand-in for Google Play Services ads' AdSize: the size of a banner slot.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
