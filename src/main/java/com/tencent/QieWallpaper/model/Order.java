package com.tencent.QieWallpaper.model;

import com.google.gson.annotations.SerializedName;

/**
 * One order of the user. status 1 is paid; amount is in cents; times are in seconds, and an
 * expires_time of -1 never expires.
 */
public class Order {

    private String title;
    private int status;
    private int amount;
    @SerializedName("order_no")
    private String orderNo;
    @SerializedName("create_time")
    private long createTime;
    @SerializedName("update_time")
    private long updateTime;
    @SerializedName("expires_time")
    private long expiresTime;

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public int getAmount() {
        return amount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
