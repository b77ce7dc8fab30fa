/*
 * Room database holding only Wallpaper rows at schema version 1, with no exported schema. Room
 * generates the DAO returned by wallpaperDao.
 */
package com.tencent.QieWallpaper.datasource;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.tencent.QieWallpaper.datasource.dao.WallpaperDao;
import com.tencent.QieWallpaper.model.Wallpaper;

@Database(entities = {Wallpaper.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract WallpaperDao wallpaperDao();
}
