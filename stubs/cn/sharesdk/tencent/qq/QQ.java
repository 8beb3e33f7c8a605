// ShareSDK 的替身
package cn.sharesdk.tencent.qq;

/**
 * Does not extend Platform here.
 */
public class QQ {
    public static final String NAME = "QQ";
}
