// Stand-in for Google Play Services ads' AdView (a banner slot): no ad service can be reached here,
// so a load answers onAdFailedToLoad(no fill) on the main thread after a short delay and the slot
// stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Play Services throws here if size or unit unset.
     */
    public void loadAd(AdRequest request) {
        NoFill.answer(listener);
    }
}
