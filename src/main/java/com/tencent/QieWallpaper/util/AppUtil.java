/*
 * Process-wide static helpers that read package data through a Context stored by init, and return
 * public media folders on shared storage. init must run first, since every method except the
 * folder getters dereferences that Context. Metadata lookups are cached per key in a map, so the
 * package manager is queried once per key. The folder getters create their folder on each call if
 * it is absent, and the one-argument forms only build a path inside it.
 */
package com.tencent.QieWallpaper.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.tencent.QieWallpaper.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AppUtil {
    private static Context sContext;
    public static String APP_DOMAIN;
    private static final String TAG = "AppUtil";
    private static final Map<String, String> metadataValues = new HashMap<>();


    /**
     * Stores the Context and reads the domain string resource once; later reads of APP_DOMAIN see
     * this value.
     */
    public static void init(Context context) {
        sContext = context;
        APP_DOMAIN = sContext.getString(R.string.domain);
    }


    /**
     * 获取应用版本名称
     *
     * @return 应用版本号
     */
    public static String getVersionName() {
        try {
            PackageManager pm = sContext.getPackageManager();
            PackageInfo info = pm.getPackageInfo(sContext.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup throws; callers then get this fixed string.
        return "3.0";
    }

    /**
     * 获取应用包名
     *
     * @return 应用包名
     */
    public static String getPackageName() {
        return sContext.getPackageName();
    }

    /**
     * 获取应用 applicationId
     *
     * @return 应用 applicationId
     */
    public static String getApplicationId() {
        return sContext.getPackageName();
    }

    /**
     * 获取 Manifest 中 Application metaData 里的值
     *
     * @return Application metaData 里的值
     */
    public static String getMetaDataValue(String key) {
        String value = metadataValues.get(key);
        // On a cache miss, or after an earlier lookup threw, the metadata bundle is read again.
        if (value == null) {
            try {
                ApplicationInfo info = sContext.getPackageManager().getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA);
                // String.valueOf turns a missing key into the text "null", and that text is cached
                // like any other value.
                value = String.valueOf(info.metaData.get(key));
                metadataValues.put(key, value);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return value;
    }


    public static File MUSIC() {
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File MUSIC(String name) {
        // Builds a path inside the music folder; the file itself is not created.
        return new File(MUSIC(), name);
    }

    public static File PICTURES() {
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }


    public static File PICTURES(String name) {
        return new File(PICTURES(), name);
    }



    public static File MOVIES() {
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File MOVIES(String name) {
        return new File(MOVIES(), name);
    }

}
