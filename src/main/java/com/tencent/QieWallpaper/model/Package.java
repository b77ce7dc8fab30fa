/*
 * Gson fills this from the server. id, title and sort match their JSON keys directly, while the
 * two snake_case prices are mapped by SerializedName.
 */
package com.tencent.QieWallpaper.model;

import com.google.gson.annotations.SerializedName;

/**
 * One VIP package on sale. Prices are in yuan.
 */
public class Package {

    private int id;
    private String title;
    private int sort;
    /**
     * Being a float, a price such as 19.9 is held only approximately, so it needs formatting
     * before it is shown.
     */
    private float price;
    @SerializedName("original_price")
    private float originalPrice;
    @SerializedName("month_price")
    private float monthPrice;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getSort() {
        return sort;
    }

    public float getPrice() {
        return price;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public float getMonthPrice() {
        return monthPrice;
    }
}
