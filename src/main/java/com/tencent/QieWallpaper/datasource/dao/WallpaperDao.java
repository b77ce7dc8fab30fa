package com.tencent.QieWallpaper.datasource.dao;

import androidx.room.Dao;

/**
 * Room access to the stored wallpapers.
 */
@Dao
public interface WallpaperDao {
}
