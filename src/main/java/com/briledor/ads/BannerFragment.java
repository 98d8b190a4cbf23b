/*
 * Builds an AdMob banner in code as the fragment's whole view and requests an ad as soon as the
 * view is created; the ad unit is read from ExitActivity.bannerAdId at that moment, so it must be
 * set first.
 */
package com.briledor.ads;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.briledor.mylibrary.ExitActivity;

/**
 * AdMob banner slot for ExitActivity.bannerAdId, placed into a screen's myContainer_fbBanner; it
 * stays empty until an ad fills it.
 */
public class BannerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AdView adView = new AdView(getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(ExitActivity.bannerAdId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load is only logged with its code; nothing here retries, so the slot
                // stays blank.
                Log.w("banner", "Admob - onAdFailedToLoad() " + errorCode);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }
}
