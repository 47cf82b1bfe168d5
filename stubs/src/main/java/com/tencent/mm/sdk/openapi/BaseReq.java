// Stand-in for the old WeChat SDK (libammsdk, com.tencent.mm.sdk.openapi.BaseReq), a vendor jar that no
// registry serves: a request to WeChat, named by its transaction.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

    public String transaction;
}
