/*
 * Gson fills one entry of the ring list. Fields without a SerializedName take the JSON key of the
 * same name, and audio_url holds the address of the sound itself.
 */
package com.tencent.QieWallpaper.model;

import com.google.gson.annotations.SerializedName;

/**
 * One ringtone of a ring category. duration and listen_count are display text.
 */
public class RingInfo {

    private String title;
    private String aword;
    private String singer;
    private String duration;
    @SerializedName("listen_count")
    private String listenCount;
    @SerializedName("audio_url")
    private String audioUrl;

    public String getTitle() {
        return title;
    }

    public String getAword() {
        return aword;
    }

    public String getSinger() {
        return singer;
    }

    public String getDuration() {
        return duration;
    }

    public String getListenCount() {
        return listenCount;
    }

    public String getAudioUrl() {
        return audioUrl;
    }
}
