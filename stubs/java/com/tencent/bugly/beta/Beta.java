// Stand-in for the Bugly upgrade SDK: the flag is kept, no upgrade check is made.
package com.tencent.bugly.beta;

public class Beta {
    public static boolean autoCheckUpgrade;
}
