package com.tencent.QieWallpaper.datasource;

import androidx.room.RoomDatabase;

import com.tencent.QieWallpaper.datasource.dao.WallpaperDao;

/**
 * Room database. Room generates the implementation and the WallpaperDao accessor.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract WallpaperDao wallpaperDao();
}
