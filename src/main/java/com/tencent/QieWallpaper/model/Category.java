/*
 * A category, as Gson reads it from the server, that can also travel between screens as a
 * Parcelable. Reading and writing follow the same field order. Children nest through the same
 * CREATOR, so a whole tree of categories goes in one parcel.
 */
package com.tencent.QieWallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A wallpaper or ring category. cate_icon names a drawable; sub_categorys holds the children.
 */
public class Category implements Parcelable {

    @SerializedName("cate_id")
    private String cateId;
    @SerializedName("cate_name")
    private String cateName;
    @SerializedName("cate_icon")
    private String cateIcon;
    @SerializedName("sub_categorys")
    private List<Category> subCategorys;

    protected Category(Parcel in) {
        cateId = in.readString();
        cateName = in.readString();
        cateIcon = in.readString();
        // This reads in the order writeToParcel writes, so a new field must be added at the same
        // place in both.
        subCategorys = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public String getCateId() {
        return cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public String getCateIcon() {
        return cateIcon;
    }

    /**
     * Null when the JSON has no sub_categorys, until the object has been through a Parcel.
     */
    public List<Category> getSubCategorys() {
        return subCategorys;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cateId);
        dest.writeString(cateName);
        dest.writeString(cateIcon);
        // A null list is written as empty, so after a round trip through a Parcel getSubCategorys
        // returns an empty list instead of null.
        dest.writeTypedList(subCategorys == null ? new ArrayList<>() : subCategorys);
    }
}
