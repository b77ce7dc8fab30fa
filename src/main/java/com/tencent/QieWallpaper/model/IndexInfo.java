/*
 * Gson-mapped index payload holding three category lists: incoming, wallpaper and ring categories.
 * Each list stays null when its key is absent from the JSON, because the fields have no initial
 * value.
 */
package com.tencent.QieWallpaper.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IndexInfo {

    private List<Category> incoming;
    private List<Category> wallpaper;//壁纸
    /**
     * The JSON key ring_categorys differs from the field name, so this annotation is needed for
     * Gson to fill the field.
     */
    @SerializedName("ring_categorys")
    private List<Category> ringCategorys;//铃声

    public List<Category> getIncoming() {
        return incoming;
    }

    public void setIncoming(List<Category> incoming) {
        this.incoming = incoming;
    }

    public List<Category> getWallpaper() {
        return wallpaper;
    }

    public void setWallpaper(List<Category> wallpaper) {
        this.wallpaper = wallpaper;
    }

    public List<Category> getRingCategorys() {
        return ringCategorys;
    }

    public void setRingCategorys(List<Category> ringCategorys) {
        this.ringCategorys = ringCategorys;
    }
}
