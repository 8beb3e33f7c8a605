// ShareSDK 的替身
package cn.sharesdk.framework;

/**
 * In memory only; ShareSDK persists these values.
 */
public class PlatformDb {
    private String userId;
    private String token;

    public String getUserId() {
        return userId;
    }

    public void putUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void putToken(String token) {
        this.token = token;
    }
}
