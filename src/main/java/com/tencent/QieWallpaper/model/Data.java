/*
 * Gson-mapped data section of an account response, holding the current user, a second user record
 * in third, and the user's packages. The login screens read the user and the package list from it
 * after a successful call.
 */
package com.tencent.QieWallpaper.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    /**
     * Gson fills this field from either the user key or the userinfo key, so both response shapes
     * end up in the same place.
     */
    @SerializedName(value = "user", alternate = "userinfo")
    private UserInfo user;
    private UserInfo third;
    private List<UserPackage> packages;

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public UserInfo getThird() {
        return third;
    }

    public void setThird(UserInfo third) {
        this.third = third;
    }

    public List<UserPackage> getPackages() {
        return packages;
    }

    public void setPackages(List<UserPackage> packages) {
        this.packages = packages;
    }

}
