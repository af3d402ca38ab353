// Stand-in for ShareSDK (Mob, not served): the share platforms of this process, by name.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<>();

    static {
        for (Platform platform : new Platform[]{new Wechat(), new WechatMoments(), new QQ(), new QZone(),
                new SinaWeibo(), new ShortMessage()}) {
            platforms.put(platform.getName(), platform);
        }
    }

    /**
     * The platform of the given NAME, or null for a name no platform has.
     */
    public static Platform getPlatform(String name) {
        return platforms.get(name);
    }
}
