/*
 * Wraps the WeChat SDK: init builds the API object from the app id resource, regToWx registers it,
 * and login and pay return reactive streams whose results arrive later. Each stream, on
 * subscription, stores its emitter in the one shared static field and sends a request to WeChat.
 * The response must be fed back through sendAuth or sendPay by the code that receives WeChat's
 * callback. Because login and pay share that field, only the most recently subscribed request
 * receives a response.
 */
package com.tencent.QieWallpaper.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.QieWallpaper.R;
import com.tencent.QieWallpaper.model.WechatPayInfo;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

public class WXAPIHelper {
    private static Context sContext;
    private static IWXAPI api;
    private static String WX_APP_ID = "";
    private static ObservableEmitter sEmitter;

    public static void init(Context context) {
        sContext = context;
        WX_APP_ID = context.getString(R.string.weixin_appid);
        api = WXAPIFactory.createWXAPI(context, WX_APP_ID);

    }

    public static void regToWx() {
        api.registerApp(WX_APP_ID);
        // Re-registers the app whenever the SDK's refresh broadcast arrives; this receiver is
        // never unregistered here.
        sContext.registerReceiver(new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(WX_APP_ID);
            }},new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));
    }



    public static Flowable<String> loginByWx() {
        // Nothing is sent until subscription, and each new subscription sends a fresh
        // authorization request.
        return Observable.<String>create(emitter -> {
            sEmitter = emitter;
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "fontrec";

            // A false return from sendReq errors the stream at once; otherwise the result comes
            // later through sendAuth.
            if (!api.sendReq(req)) {
                emitter.onError(new Exception("未安装微信"));
            }
        }).toFlowable(BackpressureStrategy.BUFFER);
    }

    public static void sendAuth(BaseResp resp) {
        if (sEmitter != null) {
            // The cast assumes the response came from an authorization request; on success the
            // auth code is emitted and the stream is not completed.
            SendAuth.Resp res = (SendAuth.Resp) resp;
            switch (resp.errCode) {
                // User cancel and auth denial share one error, and any other code except success
                // gets a second one.
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                case BaseResp.ErrCode.ERR_AUTH_DENIED: {
                    sEmitter.onError(new Exception("取消登录"));
                    break;
                }
                case BaseResp.ErrCode.ERR_OK: {
                    sEmitter.onNext(res.code);
                    break;
                }
                default: {
                    sEmitter.onError(new Exception("登录失败"));
                    break;
                }
            }
        }
    }

    public static Observable<BaseResp> pay(WechatPayInfo info) {
        return Observable.create(emitter -> {
            sEmitter = emitter;
            PayReq req = new PayReq();
            req.appId = info.getAppid();
            req.partnerId = info.getPartnerid();
            req.prepayId = info.getPrepayid();
            req.packageValue = info.getPackageValue();
            req.nonceStr = info.getNoncestr();
            req.timeStamp = info.getTimestamp();
            req.sign = info.getSign();

            if (!api.sendReq(req)) {
                emitter.onError(new Exception("未安装微信"));
            }
        });
    }

    public static void sendPay(BaseResp resp) {
        if (sEmitter != null) {
            // Unlike sendAuth, only user cancel has its own case; denial and every other failure
            // fall to default.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL: {
                    sEmitter.onError(new Exception("取消支付"));
                    break;
                }
                case BaseResp.ErrCode.ERR_OK: {
                    sEmitter.onNext(resp);
                    break;
                }
                default: {
                    sEmitter.onError(new Exception("支付失败"));
                    break;
                }
            }
        }
    }

}
