// Stand-in for the old WeChat SDK (libammsdk, com.tencent.mm.sdk.openapi.WXTextObject), a vendor jar
// that no registry serves: the text content of a message.
package com.tencent.mm.sdk.openapi;

public class WXTextObject implements WXMediaMessage.IMediaObject {

    public String text;
}
