// ShareSDK 的替身：登录平台。本机没有 QQ、微信，只有测试在 PlatformDb 中放入用户 id 和 token 时才成功。
package cn.sharesdk.framework;

import java.util.HashMap;

import cn.sharesdk.wechat.friends.Wechat;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Calls the listener at once from local fields in this stub, whereas ShareSDK reports the
     * result asynchronously.
     */
    public void showUser(String account) {
        if (db.getUserId() != null && db.getToken() != null) {
            listener.onComplete(this, ACTION_USER_INFOR, new HashMap<>());
        } else {
            listener.onError(this, ACTION_USER_INFOR, new Throwable(Wechat.NAME.equals(name)
                    ? "cn.sharesdk.wechat.utils.WechatClientNotExistException" : name + " 没有已登录的账号"));
        }
    }
}
