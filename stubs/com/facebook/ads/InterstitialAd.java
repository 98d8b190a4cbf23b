// Stand-in for Audience Network's InterstitialAd: no ad service can be reached here, so a load
// always answers onError(NO_FILL) on the main thread after a short delay.
package com.facebook.ads;

import android.content.Context;

import com.google.android.gms.ads.NoFill;

/**
 * Always false; real ads report true once loaded.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
