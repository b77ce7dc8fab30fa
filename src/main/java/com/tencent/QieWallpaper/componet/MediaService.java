package com.tencent.QieWallpaper.componet;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Single shared instance. The Context passed to the first getInstance call is the one kept.
 */
public class MediaService {


    private MediaPlayer mediaPlayer;
    private Context context;
    private static MediaService sInstance;
    private String path;

    private MediaService(Context context) {
        this.context = context;
    }

    public static MediaService getInstance(Context context) {
        if (sInstance == null)
            sInstance = new MediaService(context);
        return sInstance;
    }

    public void start(String path) {


        // Same path with an existing player: playback resumes if it is not already playing. Any
        // other path releases the current player and plays the new path.
        if (this.path != null && this.path.equals(path) && mediaPlayer != null) {
            if (!mediaPlayer.isPlaying()) mediaPlayer.start();
        } else {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(context, Uri.parse(path));
            this.path = path;
            mediaPlayer.start();
        }
    }

}
