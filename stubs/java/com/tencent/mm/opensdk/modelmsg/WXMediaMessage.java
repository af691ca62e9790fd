/* Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the served wechat-sdk-android 6.8.34 does not load here (its classes fail verification: "Expecting a stackmap frame"). */
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
