// Stand-in for the old WeChat SDK (libammsdk, com.tencent.mm.sdk.openapi.WXWebpageObject), a vendor jar
// that no registry serves: the web page content of a message.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
