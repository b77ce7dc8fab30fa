// Stand-in for the JPush SDK: init only, no push messages are received.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    public static void init(Context context) {
        Log.d("JPush", "push stand-in initialised");
    }
}
