package com.tencent.QieWallpaper.model;

/**
 * What the server sends of the user. The token names the user in later requests.
 */
public class UserInfo {

    private int id;
    private String nickname;
    private String mobile;
    private String token;

    public String getToken() {
        return token;
    }
}
