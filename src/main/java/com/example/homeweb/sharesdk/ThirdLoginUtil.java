/*
 * Registers app credentials with ShareSDK for QQ, WeChat and a platform named XinNan, then starts
 * a user-info request on the platform picked by an integer code. The init methods pass the id, key
 * and optional redirect URL to ShareSDK under the platform's name. loginByThird maps the code to
 * that name, attaches the caller's listener and asks the platform for its user. The outcome
 * reaches the caller only through that listener.
 */
package com.example.homeweb.sharesdk;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * 第三方登录：2=QQ，3=WX，4=新农直播
 */
public class ThirdLoginUtil {

    /**
     * Platform name used for type 4; unlike the other two, it is not taken from an SDK class.
     */
    public static final String XINNAN = "XinNan";

    public static void initQQ(String id, String key) {
        setDevInfo(QQ.NAME, id, key, null);
    }

    public static void initWx(String id, String key) {
        setDevInfo(Wechat.NAME, id, key, null);
    }

    /**
     * Only this platform is given a redirect URL; the QQ and WeChat init methods pass null.
     */
    public static void initXinNan(String id, String key, String redirectUrl) {
        setDevInfo(XINNAN, id, key, redirectUrl);
    }

    /**
     * 获取用户信息，未知的type不处理
     */
    public static void loginByThird(int type, PlatformActionListener listener) {
        String name;
        // Example: type 3 picks Wechat.NAME; type 0 or 5 returns at once, so ShareSDK is not
        // touched and the listener never hears back.
        switch (type) {
            case 2:
                name = QQ.NAME;
                break;
            case 3:
                name = Wechat.NAME;
                break;
            case 4:
                name = XINNAN;
                break;

            default:
                return;
        }
        Platform platform = ShareSDK.getPlatform(name);
        platform.setPlatformActionListener(listener);
        // The listener is set first because the result is reported through it; a null account asks
        // for the platform's current user.
        platform.showUser(null);
    }

    private static void setDevInfo(String name, String id, String key, String redirectUrl) {
        HashMap<String, Object> devInfo = new HashMap<>();
        devInfo.put("AppId", id);
        devInfo.put("AppKey", key);
        // The key is stored even when the value is null, so the map always holds all three keys.
        devInfo.put("RedirectUrl", redirectUrl);
        ShareSDK.setPlatformDevInfo(name, devInfo);
    }
}
