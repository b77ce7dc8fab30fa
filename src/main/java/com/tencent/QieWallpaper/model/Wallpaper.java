/*
 * A wallpaper takes three forms: Gson fills it from the list call, Room stores it as a table keyed
 * by id, and it rides in Intents as a Parcelable. Room needs the empty constructor and the
 * setters. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.tencent.QieWallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One wallpaper: a thumbnail for the lists and the full image url. It is also the Room entity.
 */
@Entity
public class Wallpaper implements Parcelable {

    @PrimaryKey
    private int id;
    private String title;
    private String thumb;
    private String url;

    public Wallpaper() {
    }

    /**
     * This reads in the order writeToParcel writes: id, then title, thumb and url.
     */
    protected Wallpaper(Parcel in) {
        id = in.readInt();
        title = in.readString();
        thumb = in.readString();
        url = in.readString();
    }

    public static final Creator<Wallpaper> CREATOR = new Creator<Wallpaper>() {
        @Override
        public Wallpaper createFromParcel(Parcel in) {
            return new Wallpaper(in);
        }

        @Override
        public Wallpaper[] newArray(int size) {
            return new Wallpaper[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(thumb);
        dest.writeString(url);
    }
}
