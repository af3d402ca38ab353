// Stand-in for the WeChat SDK's WXMediaMessage, as ShareSDK hands it on: a message with its media object.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
