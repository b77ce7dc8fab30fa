/*
 * Empty implementation of the reward video load callbacks, so a subclass can override just
 * onError, onRewardVideoAdLoad or onRewardVideoCached.
 */
package com.tencent.QieWallpaper.util.ad;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class TTAdRewardVideoAdListener implements TTAdNative.RewardVideoAdListener {
    @Override
    public void onError(int i, String s) {

    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {

    }

    @Override
    public void onRewardVideoCached() {

    }
}
