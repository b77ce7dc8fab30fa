/*
 * Holds one Room database named mydb built by init and hands out its wallpaper DAO; init must run
 * before getWallpaperDao.
 */
package com.tencent.QieWallpaper.util;

import android.content.Context;

import androidx.room.Room;

import com.tencent.QieWallpaper.datasource.AppDatabase;
import com.tencent.QieWallpaper.datasource.dao.WallpaperDao;

public class DBUtil {
    static AppDatabase database;

    public static void init(Context context) {
        // allowMainThreadQueries lets DAO calls run on the UI thread without Room throwing.
        database = Room.databaseBuilder(context, AppDatabase.class, "mydb").allowMainThreadQueries().build();
    }

    public static WallpaperDao getWallpaperDao() {
        return database.wallpaperDao();
    }
}
