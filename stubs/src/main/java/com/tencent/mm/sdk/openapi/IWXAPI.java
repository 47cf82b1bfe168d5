// Stand-in for the old WeChat SDK (libammsdk, com.tencent.mm.sdk.openapi.IWXAPI), a vendor jar that no
// registry serves (the served opensdk has another package): the WeChat handle as the app uses it.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
