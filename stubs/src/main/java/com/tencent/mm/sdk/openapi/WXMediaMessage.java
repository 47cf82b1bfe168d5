// Stand-in for the old WeChat SDK (libammsdk, com.tencent.mm.sdk.openapi.WXMediaMessage), a vendor jar
// that no registry serves: a message with its description and content object.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

    public interface IMediaObject {
    }

    public String description;
    public IMediaObject mediaObject;
}
