/*
 * Sends the user from an activity to a target activity class, first trying to show a full-screen
 * interstitial ad. openWithBannerAd covers the screen with a non-cancelable loading dialog and
 * loads a Google Mobile Ads interstitial using the unit id in ExitActivity. If that load fails, it
 * hands over to openWithInterstitialAd, which repeats the flow with a Facebook Audience Network
 * interstitial. In both methods, no network, an empty id, a thrown exception, an error callback,
 * skipping the ad or closing it each ends by dismissing the dialog and starting the target.
 * isNetworkAvailable gates both methods and initAds.
 */
package com.briledor.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.briledor.mylibrary.ExitActivity;
import com.briledor.mylibrary.R;

public class AdHelper {


    /*load fb and google interstitial inside static class */
    private static InterstitialAd interstitialAd;
    /**
     * Frame animation taken from the loading dialog's ImageView and started while the Google ad
     * loads. It is static, so only the latest one is held, and only openWithBannerAd sets it.
     */
    private static AnimationDrawable loadingAnimation;
    public static int adCount=0;

    /**
     * isBackBtn decides whether a loaded ad is actually shown, and type is the activity class
     * opened afterwards. The call returns at once; the navigation happens later in the listener
     * callbacks or in the fallback branches.
     */
    @SuppressLint("ResourceType")
    public static void openWithBannerAd(final Activity activity,final boolean isBackBtn,final Class type) {
        try {
            if (isNetworkAvailable(activity)) {
                // The full-screen, no-title theme plus the transparent window background lets the
                // dialog cover the activity and show only the loading animation.
                final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_progress_dialog);
                ImageView loading = (ImageView) dialog.findViewById(R.id.loaded);
                loading.setBackgroundResource(R.drawable.animation_list_emptying);
                loadingAnimation = (AnimationDrawable) loading.getBackground();
                loadingAnimation.start();
                // The user cannot close the dialog; only the ad callbacks and fallback branches
                // below dismiss it.
                dialog.setCancelable(false);
                if (dialog.getWindow() != null)
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                try {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // A new ad object is made on each call and declared final so the listener can
                    // check isLoaded on the same instance.
                    final com.google.android.gms.ads.InterstitialAd admobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                    admobInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            // The ad is shown as soon as it is ready, and only when isBackBtn is
                            // true; with false, the dialog closes and the target opens without it.
                            if (admobInterstitial.isLoaded() && isBackBtn) {

                                    // The target is not started here; once the shown ad is closed,
                                    // onAdClosed opens it.
                                    admobInterstitial.show();
                                    dialog.dismiss();

                            } else {
                                dialog.dismiss();
                                Intent intent = new Intent(activity, type);
                                // With SINGLE_TOP and CLEAR_TOP, if the target is already in the
                                // task, the activities above it are removed and the existing
                                // instance is reused instead of stacking a new copy.
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                activity.startActivity(intent);
                            }
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            // The dialog is usually dismissed already once the ad is showing, so
                            // isShowing guards against dismissing it twice.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            Log.w("full", "Admob - onAdFailedToLoad()");
                            // The fallback always passes true for isBackBtn, whatever the caller
                            // gave, so a loaded Facebook ad is shown. The fallback opens its own
                            // dialog before this call's dialog is dismissed.
                            openWithInterstitialAd(activity, true,type);
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // This path starts the target without the SINGLE_TOP and CLEAR_TOP
                            // flags that the other paths add.
                            Intent intent = new Intent(activity,type);
                            activity.startActivity(intent);
                        }

                        @Override
                        public void onAdLeftApplication() {
                            super.onAdLeftApplication();
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                    // The unit id is read from ExitActivity's static field each time the method
                    // runs.
                    admobInterstitial.setAdUnitId(ExitActivity.interstitialAdId);
                    Log.w("msg", "onLoad Id is :- " + ExitActivity.interstitialAdId);


                    // The load is skipped when the ad unit id is empty; no callback would fire, so
                    // the dialog is closed and the target opens at once.
                    if (!admobInterstitial.getAdUnitId().equals("")) {
                        admobInterstitial.loadAd(adRequest);
                    } else {
                        dialog.dismiss();
                        Intent intent = new Intent(activity, type);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                    }
                }
                /*on error directly open the target activity class*/
                catch (Exception e) {
                    // Failures while building or loading the ad skip the ad, close the dialog and
                    // open the target directly.
                    e.printStackTrace();
                    dialog.dismiss();
                    Intent intent = new Intent(activity, type);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                }

            }
            /*open activity class if network not found*/
            else {
                // Offline, no dialog is created and the target opens immediately.
                Intent intent = new Intent(activity, type);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            // Covers failures in the dialog setup and the network check, so the caller still
            // reaches the target.
            e.printStackTrace();
            Log.w("sbgsbgsbg", "problem");
            Intent intent = new Intent(activity, type);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }


    /**
     * Same flow as openWithBannerAd, but with the Facebook interstitial and no started loading
     * animation. It takes a Context, and openWithBannerAd passes its activity here as its
     * fallback.
     */
    @SuppressLint("ResourceType")
    public static void openWithInterstitialAd(Context context, boolean isBackBtn,Class type) {
        try {
            if (isNetworkAvailable(context)) {
                final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_progress_dialog);
                dialog.setCancelable(false);
                if (dialog.getWindow() != null)
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                try {
                    // Stored in the static field that the listener reads, so each call replaces
                    // the previous ad object.
                    interstitialAd = new InterstitialAd(context, ExitActivity.facebookInterstitialId);
                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onAdLoaded(Ad ad) {
                            Log.d("facebook", "Interstitial ad is loaded and ready to be displayed!");
                            // Show only when the ad reports ready and isBackBtn is true; otherwise
                            // the dialog closes and the target opens without the ad.
                            if (interstitialAd.isAdLoaded() && isBackBtn) {

                                    interstitialAd.show();
                                    dialog.dismiss();

                            } else {
                                dialog.dismiss();
                                Intent intent = new Intent(context, type);
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent);
                            }
                        }

                        @Override
                        public void onError(Ad ad, AdError error) {
                            Log.e("facebook", "Interstitial ad failed to load: " + error.getErrorMessage());
                            // A failed Facebook load is the last fallback, so the target simply
                            // opens without an ad.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            Intent intent = new Intent(context,type);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            Log.d("facebook", "Interstitial ad clicked!");
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // The impression and displayed callbacks both close the loading dialog
                            // once the ad is on screen.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            Log.d("facebook", "Interstitial ad impression logged!");

                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            Log.e("facebook", "Interstitial ad displayed.");
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            Log.e("facebook", "Interstitial ad dismissed.");
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // Closing the Facebook ad is the normal end of the shown-ad path and
                            // opens the target.
                            Intent intent = new Intent(context,type);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                        }

                    });
                    interstitialAd.loadAd();
                } catch (Exception e) {
                    // Unlike the Google path, this catch starts the target without dismissing the
                    // dialog.
                    Intent intent = new Intent(context,type);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }

            } else {
                Intent intent = new Intent(context,type);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Intent intent = new Intent(context,type);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }

    }

    /**
     * Returns true when the mobile or Wi-Fi network reports CONNECTED. For example, Wi-Fi
     * connected with no mobile info gives true. Other network types are not checked, and any
     * exception gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // a device may lack one of the two network types, then its info is null
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
                    || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Starts the Google Mobile Ads SDK with the app id from ExitActivity; offline, the call does
     * nothing.
     */
    public static void initAds(Context context) {
        if (isNetworkAvailable(context)) {
            MobileAds.initialize(context, ExitActivity.appId);
        }
    }

}
