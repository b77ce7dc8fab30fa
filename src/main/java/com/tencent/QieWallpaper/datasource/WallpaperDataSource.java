/*
 * The Retrofit client is built once, when the class loads, with RxJava 3 call adapting and Gson
 * parsing, and each call is forwarded to WallpaperHttpService. The index and list calls go through
 * data() to unwrap the Result envelope. downloadFile returns the raw streamed body untouched. No
 * scheduler is set here, so callers choose threads with subscribeOn and observeOn.
 */
package com.tencent.QieWallpaper.datasource;

import com.tencent.QieWallpaper.model.IndexInfo;
import com.tencent.QieWallpaper.model.Result;
import com.tencent.QieWallpaper.model.RingInfo;
import com.tencent.QieWallpaper.model.Wallpaper;
import com.tencent.QieWallpaper.util.AppUtil;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Singleton wrapper around WallpaperHttpService. A result that is not a success becomes an error
 * on the Flowable, so callers get the data alone.
 */
public class WallpaperDataSource {

    /**
     * Created eagerly, so the Retrofit setup runs the first time the class is used.
     */
    private static final WallpaperDataSource sInstance = new WallpaperDataSource();
    WallpaperHttpService wallpaperHttpService;

    private WallpaperDataSource() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppUtil.APP_DOMAIN)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        wallpaperHttpService = retrofit.create(WallpaperHttpService.class);
    }

    public static WallpaperDataSource getInstance() {
        return sInstance;
    }

    /**
     * Each Result is mapped to its data. Throwing inside map ends the Flowable with an error
     * carrying the server's msg, so onError gets it instead of onNext. A success whose data is
     * null also ends in an error, since RxJava 3 does not allow null items.
     */
    private static <T> Flowable<T> data(Flowable<Result<T>> results) {
        return results.map(result -> {
            if (!result.isSuccess()) {
                throw new Exception(result.getMsg());
            }
            return result.getData();
        });
    }

    public Flowable<IndexInfo> getIndex202010() {
        return data(wallpaperHttpService.getIndex202010());
    }

    public Flowable<List<RingInfo>> getRingList(int page, String type) {
        return data(wallpaperHttpService.getRingList(page, type));
    }

    public Flowable<List<Wallpaper>> getWallpaperList(int cid, String keyword, int page) {
        return data(wallpaperHttpService.getWallpaperList(cid, keyword, page));
    }

    /**
     * Not unwrapped, because the body is the file itself rather than a Result envelope.
     */
    public Flowable<ResponseBody> downloadFile(String url) {
        return wallpaperHttpService.downloadFile(url);
    }
}
