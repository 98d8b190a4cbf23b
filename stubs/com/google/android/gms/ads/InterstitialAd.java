// Stand-in for Google Play Services ads' InterstitialAd: a load always fails with no fill.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(AdRequest request) {
        NoFill.answer(listener);
    }

    /**
     * Always false, even after a load.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
