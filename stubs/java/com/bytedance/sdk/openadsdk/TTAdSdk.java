// Stand-in for the Pangle ad SDK: entry point; init only marks the SDK ready.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static boolean ready;

    public static TTAdManager init(Context context, TTAdConfig config) {
        ready = true;
        return MANAGER;
    }

    public static boolean isInitSuccess() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
