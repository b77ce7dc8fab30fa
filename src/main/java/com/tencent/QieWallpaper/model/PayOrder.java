package com.tencent.QieWallpaper.model;

/**
 * The answer to an order request: what WeChat Pay needs to pay it.
 */
public class PayOrder {

    private WechatPayInfo content;

    public WechatPayInfo getContent() {
        return content;
    }
}
