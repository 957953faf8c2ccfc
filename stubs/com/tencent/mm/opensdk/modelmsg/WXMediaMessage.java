// Replacement of the WeChat OpenSDK's shared message: its media object and thumbnail.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {

    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public byte[] thumbData;
}
