// Stand-in for the old WeChat SDK (libammsdk, com.tencent.mm.sdk.openapi.WXMediaMessage), a vendor jar
// that no registry serves: a message with its title, description and content object.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

    public interface IMediaObject {
    }

    public String title;
    public String description;
    public IMediaObject mediaObject;
}
