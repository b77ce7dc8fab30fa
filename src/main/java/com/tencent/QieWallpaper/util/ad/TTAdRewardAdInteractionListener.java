/*
 * A no-op implementation of the reward video interaction callbacks: every method is empty, so
 * extending it lets a caller override only the events it handles, such as onRewardVerify, and
 * ignore the rest.
 */
package com.tencent.QieWallpaper.util.ad;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class TTAdRewardAdInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdVideoBarClick() {

    }

    @Override
    public void onAdClose() {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoError() {

    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

    }

    @Override
    public void onSkippedVideo() {

    }
}
