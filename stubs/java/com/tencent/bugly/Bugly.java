// Stand-in for the Bugly crash-reporting SDK: init only, nothing is reported.
package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

public class Bugly {
    public static void init(Context context, String appId, boolean debug) {
        Log.d("Bugly", "crash reporting stand-in, app id " + appId);
    }
}
