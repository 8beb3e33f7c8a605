// ShareSDK（第三方登录服务）的替身：不保存配置，本身不登录任何人
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<>();

    public static void initSDK(Context context, String appKey) {
    }

    /**
     * Keeps nothing here, unlike ShareSDK, which stores these settings.
     */
    public static void setPlatformDevInfo(String name, HashMap<String, Object> devInfo) {
    }

    public static Platform getPlatform(String name) {
        return platforms.computeIfAbsent(name, Platform::new);
    }
}
