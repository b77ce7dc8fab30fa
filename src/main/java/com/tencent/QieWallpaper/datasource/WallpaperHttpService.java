/*
 * These are the backend endpoints for Retrofit. Paths start with a slash, so they resolve from the
 * root of the base domain. Query values come from the parameters. Responses are parsed by Gson
 * into the Result envelope, except the download, which returns the raw body of any full URL.
 */
package com.tencent.QieWallpaper.datasource;

import com.tencent.QieWallpaper.model.IndexInfo;
import com.tencent.QieWallpaper.model.Result;
import com.tencent.QieWallpaper.model.RingInfo;
import com.tencent.QieWallpaper.model.Wallpaper;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface WallpaperHttpService {

    @GET("/api/index/index202010")
    Flowable<Result<IndexInfo>> getIndex202010();

    /**
     * Sent as page and type query parameters; like keyword below, a null type is left out of the
     * URL.
     */
    @GET("/api/ring/list")
    Flowable<Result<List<RingInfo>>> getRingList(@Query("page") int page,
                                                 @Query("type") String type);

    /**
     * A null keyword leaves the parameter out.
     */
    @GET("/api/wallpaper/list")
    Flowable<Result<List<Wallpaper>>> getWallpaperList(@Query("cid") int cid,
                                                       @Query("keyword") String keyword,
                                                       @Query("page") int page);

    /**
     * The body is streamed, so a large file is not held in memory.
     */
    @Streaming
    @GET
    Flowable<ResponseBody> downloadFile(@Url String url);
}
