// Stand-in for the WeChat open SDK: answers like a WeChat client would, by starting the app's
// <package>.wxapi.WXEntryActivity with the answer in the extras. Sign-in succeeds; pay never does.
// A sign-in code is "<account>.<nonce>": one WeChat account per install (made once and kept here),
// and a fresh part for each sign-in.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.UUID;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context.getApplicationContext());
    }

    private static class Api implements IWXAPI {
        private static final String TYPE = "wxstub_type", ERR_CODE = "wxstub_errCode",
                ERR_STR = "wxstub_errStr", CODE = "wxstub_code", STATE = "wxstub_state";
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            String pkg = context.getPackageName();
            // Both sign-in and pay answers go to WXEntryActivity here, whereas WeChat sends pay
            // results to the app's .wxapi.WXPayEntryActivity.
            Intent answer = new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(TYPE, req.getType());
            if (req instanceof SendAuth.Req) {
                answer.putExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK)
                        .putExtra(CODE, account() + "." + UUID.randomUUID().toString().replace("-", ""))
                        .putExtra(STATE, ((SendAuth.Req) req).state);
            } else if (req instanceof PayReq) {
                // Billing stand-in: never reports a payment as made.
                answer.putExtra(ERR_CODE, BaseResp.ErrCode.ERR_COMM).putExtra(ERR_STR, "not paid");
            } else {
                return false;
            }
            new Handler(Looper.getMainLooper()).post(() -> context.startActivity(answer));
            return true;
        }

        private String account() {
            SharedPreferences prefs = context.getSharedPreferences("wxstub", Context.MODE_PRIVATE);
            String account = prefs.getString("account", null);
            if (account == null) {
                account = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("account", account).apply();
            }
            return account;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            // Only intents that this stub's sendReq built are read, and a request from WeChat
            // never reaches onReq here.
            if (intent == null || !intent.hasExtra(TYPE)) return false;
            int type = intent.getIntExtra(TYPE, 0);
            BaseResp resp;
            if (type == ConstantsAPI.COMMAND_SENDAUTH) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(CODE);
                auth.state = intent.getStringExtra(STATE);
                resp = auth;
            } else if (type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                resp = new PayResp();
            } else {
                return false;
            }
            resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.errStr = intent.getStringExtra(ERR_STR);
            handler.onResp(resp);
            return true;
        }
    }
}
