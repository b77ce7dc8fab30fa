/*
 * Declares the SMS, login, package, order and user-info endpoints for Retrofit, which generates
 * the implementation. Every call returns a Flowable of the server's Result wrapper.
 */
package com.tencent.QieWallpaper.datasource;

import com.tencent.QieWallpaper.model.Data;
import com.tencent.QieWallpaper.model.Order;
import com.tencent.QieWallpaper.model.Package;
import com.tencent.QieWallpaper.model.PayOrder;
import com.tencent.QieWallpaper.model.Result;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AccountHttpService {

    /**
     * Form-encoded POSTs send their field values as the request body. The leading slash resolves
     * each path from the host root, not from any path in the base URL.
     */
    @FormUrlEncoded
    @POST("/api/sms/send")
    Flowable<Result> sendSMS(@Field("mobile") String mobile,
                             @Field("event") String event);

    @FormUrlEncoded
    @POST("/api/user/mobilelogin")
    Flowable<Result<Data>> loginByMobile(@Field("mobile") String mobile,
                                         @Field("captcha") String code);

    /**
     * Each map entry becomes one form field, so callers choose the field names.
     */
    @FormUrlEncoded
    @POST("/addons/third/api/login")
    Flowable<Result<Data>> loginByThird(@FieldMap Map<String, Object> params);

    @GET("/api/package/list")
    Flowable<Result<List<Package>>> getPackageList();

    /**
     * The chosen package id is sent as the package_id field, and the reply is parsed as a
     * PayOrder.
     */
    @FormUrlEncoded
    @POST("/api/user/package")
    Flowable<Result<PayOrder>> createPackage(@Field("package_id") int packageId);

    @GET("/api/order/list")
    Flowable<Result<List<Order>>> getOrders();

    @GET("/api/user/info")
    Flowable<Result<Data>> getUserInfo();


}
