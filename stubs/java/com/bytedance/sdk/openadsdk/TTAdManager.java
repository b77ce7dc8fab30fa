// Stand-in for the Pangle ad SDK: hands out a loader that serves placeholder ads
// (a solid dark grey splash view that times out, a reward video that closes at once).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new Loader(context);
    }

    public void requestPermissionIfNecessary(Context context) {
        // Nothing to ask for: the stand-in serves no ads.
    }

    private static class Loader implements TTAdNative {
        private final Context context;
        private final Handler main = new Handler(Looper.getMainLooper());

        Loader(Context context) {
            this.context = context;
        }

        @Override
        public void loadSplashAd(AdSlot adSlot, SplashAdListener listener) {
            // Neither onError nor onTimeout is ever called, and the ad slot is ignored.
            main.post(() -> {
                View view = new View(context);
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                view.setBackgroundColor(Color.DKGRAY);
                listener.onSplashAdLoad(new TTSplashAd() {
                    @Override
                    public View getSplashView() {
                        return view;
                    }

                    @Override
                    public void setSplashInteractionListener(AdInteractionListener l) {
                        if (l == null) return;
                        l.onAdShow(view, 0);
                        main.postDelayed(l::onAdTimeOver, 3000);
                    }
                });
            });
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
            main.post(() -> listener.onRewardVideoAdLoad(new TTRewardVideoAd() {
                private RewardAdInteractionListener l;

                @Override
                public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
                    l = listener;
                }

                @Override
                public void showRewardVideoAd(Activity activity) {
                    if (l == null) return;
                    // Only onAdShow and onAdClose arrive, with no onVideoComplete or
                    // onRewardVerify, so unlike the SDK no reward is ever granted.
                    l.onAdShow();
                    l.onAdClose();
                }
            }));
        }
    }
}
