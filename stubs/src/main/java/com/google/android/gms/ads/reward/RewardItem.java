// Stand-in for the Google Mobile Ads reward: the games read nothing from it.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
