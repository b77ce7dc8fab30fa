// Stand-in for the WeChat open SDK: shared constants.
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    String ACTION_REFRESH_WXAPP = "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP";
    int COMMAND_SENDAUTH = 1;
    int COMMAND_PAY_BY_WX = 5;
}
