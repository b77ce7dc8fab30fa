/*
 * Provides the account, package and order API as one eagerly created singleton. The constructor
 * builds an OkHttp client whose interceptor attaches the saved user token. It also builds Retrofit
 * on the app domain with Gson parsing and RxJava 3 adapters, and each public method forwards to
 * the generated AccountHttpService. The returned Flowables are cold, so a request is sent only
 * once something subscribes.
 */
package com.tencent.QieWallpaper.datasource;

import com.tencent.QieWallpaper.model.Data;
import com.tencent.QieWallpaper.model.Order;
import com.tencent.QieWallpaper.model.Package;
import com.tencent.QieWallpaper.model.PayOrder;
import com.tencent.QieWallpaper.model.Result;
import com.tencent.QieWallpaper.util.AppUtil;
import com.tencent.QieWallpaper.util.PreferenceUtil;

import io.reactivex.rxjava3.core.Flowable;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AccountDataSouce {

    /**
     * Created when the class loads, and getInstance hands every caller this same instance.
     */
    private static final AccountDataSouce sInstance = new AccountDataSouce();
    AccountHttpService accountHttpService;

    private AccountDataSouce() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // The token is read on every request, so a login or logout takes effect without
                // rebuilding the client. With no token, the request goes out unchanged.
                String token = PreferenceUtil.getUserToken();
                if (token != null) {
                    // add appends the token header and keeps all existing headers.
                    Headers headers = request.headers().newBuilder()
                            .add("token", token)
                            .build();
                    request = request.newBuilder().headers(headers).build();
                }
                return chain.proceed(request);
            }
        });
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppUtil.APP_DOMAIN)
                .client(builder.build())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Retrofit generates the implementation of the interface methods from their annotations.
        accountHttpService = retrofit.create(AccountHttpService.class);
    }

    public static AccountDataSouce getInstance() {
        return sInstance;
    }

    public Flowable<Result> sendSMS(String mobile, String event) {
        return accountHttpService.sendSMS(mobile, event);
    }

    public Flowable<Result<Data>> loginByMobile(String mobile, String captcha) {
        return accountHttpService.loginByMobile(mobile, captcha);
    }

    public Flowable<Result<Data>> loginByWechat(String code) {
        Map<String, Object> params = new HashMap<>();
        // WeChat login goes through the generic third-party endpoint, with the platform name and
        // the authorization code sent as form fields.
        params.put("platform", "wechat");
        params.put("code", code);
        return accountHttpService.loginByThird(params);
    }

    public Flowable<Result<List<Package>>> getPackageList() {
        return accountHttpService.getPackageList();
    }

    public Flowable<Result<PayOrder>> createPackage(int packageId) {
        return accountHttpService.createPackage(packageId);
    }

    public Flowable<Result<Data>> getUserInfo() {
        return accountHttpService.getUserInfo();
    }

    public Flowable<Result<List<Order>>> getOrders() {
        return accountHttpService.getOrders();
    }

}
