// Stand-in for Google Play Services ads' RewardItem (only passed to onRewarded, which never runs here).
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
