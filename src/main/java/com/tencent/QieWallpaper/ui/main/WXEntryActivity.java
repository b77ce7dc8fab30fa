/*
 * The activity gives the SDK the Intent WeChat started it with, and the SDK hands the parsed
 * request or response to onReq or onResp. The activity then finishes at once and shows no layout.
 * onResp routes by response type to WXAPIHelper.
 */
package com.tencent.QieWallpaper.ui.main;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.QieWallpaper.R;
import com.tencent.QieWallpaper.util.WXAPIHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Where WeChat delivers its answers (through the .wxapi.WXEntryActivity alias): a sign-in answer
 * goes to WXAPIHelper.sendAuth, a pay answer to WXAPIHelper.sendPay.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK object is created with the app id from resources, and handleIntent passes the
        // parsed answer to this activity as the handler.
        WXAPIFactory.createWXAPI(this, getString(R.string.weixin_appid)).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A response of any other type matches neither branch and is dropped.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            WXAPIHelper.sendAuth(resp);
        } else if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WXAPIHelper.sendPay(resp);
        }
    }
}
