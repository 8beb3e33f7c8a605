// ShareSDK 的替身
package cn.sharesdk.wechat.friends;

/**
 * Does not extend Platform here.
 */
public class Wechat {
    public static final String NAME = "Wechat";
}
