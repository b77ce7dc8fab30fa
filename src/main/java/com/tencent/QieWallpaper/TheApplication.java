/*
 * Sets up the app process and overlays a splash ad when the app returns from the background.
 * onCreate starts the preference and storage helpers, records the install channel and registers
 * the lifecycle callbacks. It then starts the push, crash-report, WeChat and analytics SDKs, and
 * the ad SDK when allowed. The callbacks keep a static list of live activities, which goHome and
 * closeLoginView use to finish screens. They also keep a map of stopped flags that decides when a
 * splash ad is placed over the started activity's window.
 */
package com.tencent.QieWallpaper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import cn.jpush.android.api.JPushInterface;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.tencent.QieWallpaper.ui.main.LoginActivity;
import com.tencent.QieWallpaper.ui.main.LoginPhoneActivity;
import com.tencent.QieWallpaper.ui.main.OpenVipActivity;
import com.tencent.QieWallpaper.ui.main.SplashActivity;
import com.tencent.QieWallpaper.ui.main.WXEntryActivity;
import com.tencent.QieWallpaper.util.AppUtil;
import com.tencent.QieWallpaper.util.DBUtil;
import com.tencent.QieWallpaper.util.PreferenceUtil;
import com.tencent.QieWallpaper.util.WXAPIHelper;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TheApplication extends Application {

    /**
     * Live activities in creation order. They are added in onActivityCreated and removed in
     * onActivityDestroyed, so index 0 is the oldest one still alive.
     */
    private static final List<Activity> activities = new ArrayList<>();

    private final ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        // Stopped flag for each live activity. It is false on creation or after the ad check
        // passes, and true after onActivityStopped.
        private final Map<Activity, Boolean> stopActivities = new HashMap<>();
        // The activity whose splash ad was clicked. Its next stop is not counted, so coming back
        // from the ad's target does not count as returning from the background.
        private Activity adActivity;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
            // Marking a new activity as not stopped makes a cold start or a move to a new screen
            // skip the ad. When the activity then starts, its own false flag ends the loop below.
            stopActivities.put(activity, false);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Log.d("activityLifecycle", "onActivityStarted");
            // These screens never get an overlay ad, and starting them leaves every flag
            // unchanged.
            if (activity instanceof SplashActivity
                    || activity instanceof OpenVipActivity
                    || activity instanceof LoginActivity
                    || activity instanceof LoginPhoneActivity
                    || activity instanceof WXEntryActivity) {
                return;
            }
            // Only show the splash ad when coming back from the background (all tracked activities stopped)
            for (Boolean stopped : stopActivities.values()) {
                // Example: screen A goes to the background and is marked true, then returns. The
                // loop finds only true flags and goes on. If B finishes and A starts again, B is
                // not yet stopped, so B's false flag returns early.
                if (!stopped) {
                    return;
                }
            }
            // The flag is cleared before the VIP and SDK checks, so the app counts as being in the
            // foreground even when no ad is requested.
            stopActivities.put(activity, false);
            // VIP users and a failed or skipped ad SDK init both end here with no request.
            if (PreferenceUtil.isVip()) return;
            if (!TTAdSdk.isInitSuccess()) return;
            Display display = activity.getWindowManager().getDefaultDisplay();
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId("887520375")
                    .setImageAcceptedSize(display.getWidth(), display.getHeight())
                    .build();
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
            // Load errors and timeouts are ignored, and nothing is shown in those cases.
            adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onTimeout() {

                }

                @Override
                public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                    View splashView = ttSplashAd.getSplashView();
                    if (splashView != null) {
                        // Adding the view to the decor view covers the whole window, including the
                        // activity's content, until a callback below removes it.
                        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
                        viewGroup.addView(splashView);
                        ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int i) {
                                // Remembering the host makes onActivityStopped skip it while the
                                // ad's target is in front. The clicked view is removed 400 ms
                                // later rather than at once.
                                adActivity = activity;
                                viewGroup.postDelayed(() -> viewGroup.removeView(view), 400);
                            }

                            @Override
                            public void onAdShow(View view, int i) {

                            }

                            @Override
                            public void onAdSkip() {
                                viewGroup.removeView(splashView);
                            }

                            @Override
                            public void onAdTimeOver() {
                                viewGroup.removeView(splashView);
                            }
                        });
                    }
                }
            });
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The first stop after an ad click only clears adActivity, and the host stays marked
            // as not stopped.
            if (adActivity == activity) {
                adActivity = null;
                return;
            }
            stopActivities.put(activity, true);
            Log.d("activityLifecycle", "onActivityStopped");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Dropping destroyed screens keeps them out of the all-stopped check and out of goHome
            // and closeLoginView.
            activities.remove(activity);
            stopActivities.remove(activity);
        }
    };

    /**
     * Finishes every tracked activity except the oldest. A list with zero or one item finishes
     * nothing.
     */
    public static void goHome() {
        for (int i = 0; i < activities.size(); i++) {
            if (i != 0) {
                activities.get(i).finish();
            }
        }
    }


    /**
     * Closes both login screens, and closes the VIP purchase screen only once the user is already
     * VIP.
     */
    public static void closeLoginView() {
        for (int i = 0; i < activities.size(); i++) {
            Activity activity = activities.get(i);
            if (activity instanceof LoginPhoneActivity || activity instanceof LoginActivity) {
                activity.finish();
            } else if (activity instanceof OpenVipActivity && PreferenceUtil.isVip())
                activity.finish();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // These helpers start first because the channel, agreement and ad settings read below come
        // from them.
        AppUtil.init(this);
        DBUtil.init(this);
        PreferenceUtil.init(this);
        String channel = AppUtil.getMetaDataValue("CHANNEL");
        // The "origin" channel turns ads on and marks the agreement as given.
        if ("origin".equalsIgnoreCase(channel)) {
            PreferenceUtil.setAd(true);
            PreferenceUtil.setAgree(true);
        }
        // The first channel stored is kept, and later launches with different metadata do not
        // overwrite it.
        if (PreferenceUtil.getChannel() == null) PreferenceUtil.setChannel(channel);
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        JPushInterface.init(this);
        Beta.autoCheckUpgrade = true;
        Bugly.init(this, getString(R.string.bugly_appid), false);
        WXAPIHelper.init(this);
        WXAPIHelper.regToWx();
        // Full analytics init and the ad SDK wait for agreement. Until then only the analytics
        // pre-init runs.
        if (PreferenceUtil.isAgree()) {
            UMConfigure.init(this, getString(R.string.umeng_appkey), PreferenceUtil.getChannel(), 0, null);
            if (PreferenceUtil.isAd()) adSdkInit();
        } else UMConfigure.preInit(this, getString(R.string.umeng_appkey), PreferenceUtil.getChannel());
    }

    public void adSdkInit() {
        // VIP users never start the ad SDK, so the init check in onActivityStarted also blocks
        // splash ads for them.
        if (PreferenceUtil.isVip()) return;
        TTAdConfig config = new TTAdConfig
                .Builder()
                .appId(getString(R.string.ttadsdk_appid))
                .useTextureView(true)
                .appName(getString(R.string.app_name))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .directDownloadNetworkType(4)
                .supportMultiProcess(false)
                .asyncInit(false)
                .build();
        TTAdSdk.init(this, config);
        TTAdSdk.getAdManager().requestPermissionIfNecessary(this);
    }
}
