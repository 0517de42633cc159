/*
 * Decides whether rewarded video and interstitial ads may be shown, and how long a rewarded video
 * cool-down still has to run. The static methods only forward to the single Companion instance,
 * where the logic lives; isAdEnabled forwards to resolveEligibility. The checks combine a session
 * flag, a coin balance and integer settings read from Firebase Remote Config. The cool-down picks
 * a tier from a list of AdCoolDownInfo entries and subtracts the elapsed time.
 */
package com.lanribex.ads;

import com.lanribex.models.rules.AdCoolDownInfo;
import com.lanribex.utils.AppLogger;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;

public final class AdEligibility {

    public static final AdEligibility.Companion Companion = new Companion();

    public static long getRemainingCoolDown(long currentTime, long previousTime, long rewardCount, ArrayList<AdCoolDownInfo> mCoolDownInfoList, long start_time) {
        return Companion.getRemainingCoolDown(currentTime, previousTime, rewardCount, mCoolDownInfoList, start_time);
    }

    public static boolean isAdEnabled(int eligibility, boolean sessionValidity) {
        return Companion.resolveEligibility(eligibility, sessionValidity);
    }

    public static boolean canShowVideoAd(long appBarCoins, boolean isValidSession, boolean isRewardedVideoIsLoaded, FirebaseRemoteConfig firebaseRemoteConfig) {
        return Companion.canShowVideoAd(appBarCoins, isValidSession, isRewardedVideoIsLoaded, firebaseRemoteConfig);
    }

    public static boolean isInterstitialEligible(long coins, boolean isValidSession, FirebaseRemoteConfig firebaseRemoteConfig) {
        return Companion.isInterstitialEligible(coins, isValidSession, firebaseRemoteConfig);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Tiers must be sorted by ascending reward count. A count below the first tier's count
         * uses the first tier's minutes; a count in (tier i-1, tier i] uses tier i-1's minutes; no
         * match, or a null or empty list, gives 0 minutes. With tiers (5 rewards, 2 min) and (10,
         * 5 min), count 3 gives 2 min and count 7 also gives 2 min. Count 12 gives 0, and count 5
         * matches neither rule, so it also gives 0.
         */
        public final long getRemainingCoolDown(long currentTime, long previousTime, long rewardCount, ArrayList<AdCoolDownInfo> mCoolDownInfoList, long start_time) {
            long mCoolDownTime = 0;
            if (mCoolDownInfoList != null && !mCoolDownInfoList.isEmpty()) {
                for (int index = 0, mCoolDownInfoListSize = mCoolDownInfoList.size(); index < mCoolDownInfoListSize; index++) {
                    if (index == 0) {
                        //first condition when rewardCount is below the first tier's reward count
                        if (rewardCount < mCoolDownInfoList.get(index).getRewardCount()) {
                            mCoolDownTime = mCoolDownInfoList.get(index).getCoolDownTimeInMinutes();
                            break;
                        }
                    } else {
                        if (mCoolDownInfoList.get(index - 1).getRewardCount() < rewardCount && rewardCount <= mCoolDownInfoList.get(index).getRewardCount()) {
                            //get this time
                            mCoolDownTime = mCoolDownInfoList.get(index - 1).getCoolDownTimeInMinutes();
                            break;
                        }
                    }
                }
            }

            // Converts minutes to milliseconds. With 2 min, a 30000 ms gap between the two times
            // and 10000 ms since start_time, the result is 120000 - 30000 - 10000 = 80000 ms; it
            // goes negative once the elapsed time exceeds the cool-down.
            long currentCoolDownTime = mCoolDownTime * 60 * 1000;
            long timeGapFromStart = (currentTime - previousTime);
            long deltaTimeFromAdLoad = System.currentTimeMillis() - start_time;

            //get remaining time

            long remainingTime = currentCoolDownTime - timeGapFromStart - deltaTimeFromAdLoad;
            AppLogger.logInfo("mRewardedVideoAd", "nextadload " + remainingTime + " +  " + currentTime + " +  " + previousTime + " + " + rewardCount);

            return remainingTime;
        }

        public final boolean isInterstitialEligible(long coins, boolean isValidSession, FirebaseRemoteConfig firebaseRemoteConfig) {
            if (!isValidSession) {
                return false;
            }
            // The long setting is narrowed to int, so values outside the int range wrap before the
            // comparisons. Any value other than 0 and 1 allows the ad for a valid session.
            int adEligibility = (int) firebaseRemoteConfig.getLong("ad_interstitialEligibility");
            if (adEligibility == 0) {
                return false;
            } else {
                // eligibility 1 only allows the ad when no coins are held
                return adEligibility != 1 || coins == 0;
            }
        }

        public final boolean resolveEligibility(int eligibility, boolean sessionValidity) {
            // 1 follows the session validity, 2 is always eligible, anything else never
            if (eligibility != 1) {
                sessionValidity = eligibility == 2;
            }
            return sessionValidity;
        }

        public final boolean canShowVideoAd(long appBarCoins, boolean isValidSession, boolean isRewardedVideoIsLoaded, FirebaseRemoteConfig firebaseRemoteConfig) {
            // Coins must be strictly below minCoinsForAds: with a minimum of 100, a balance of 100
            // is rejected, while 99 passes if the session is valid and the video is loaded.
            return firebaseRemoteConfig.getLong("minCoinsForAds") > appBarCoins && isValidSession && isRewardedVideoIsLoaded;
        }
    }

}
