/*
 * Gson-mapped record of one purchased package, with snake_case JSON keys mapped onto camelCase
 * fields. The login screens read a list of these from Data and store the single package they
 * choose in preferences.
 */
package com.tencent.QieWallpaper.model;

import com.google.gson.annotations.SerializedName;

public class UserPackage {

    private int id;
    @SerializedName("order_no")
    private String orderNo;
    /**
     * The login screens treat Constant.VIP_LIFELONG as never expiring and otherwise prefer the
     * largest value, so a larger number means a later expiry.
     */
    @SerializedName("expires_time")
    private int expiresTime;
    @SerializedName("package_title")
    private String packageTitle;
    @SerializedName("package_price")
    private float packagePrice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(int expiresTime) {
        this.expiresTime = expiresTime;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public void setPackageTitle(String packageTitle) {
        this.packageTitle = packageTitle;
    }

    public float getPackagePrice() {
        return packagePrice;
    }

    public void setPackagePrice(float packagePrice) {
        this.packagePrice = packagePrice;
    }
}
