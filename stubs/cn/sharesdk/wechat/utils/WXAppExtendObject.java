// Stand-in for the WeChat SDK's WXAppExtendObject, as ShareSDK hands it on: app-defined info of a message.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
