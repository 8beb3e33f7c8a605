/*
 * Bridges the web page to native third-party login. The page calls loginByThird from JavaScript,
 * and the method initializes ShareSDK, configures the chosen platform through ThirdLoginUtil, then
 * posts the login itself through mHandler. The listener reports success back to the page by
 * evaluating a JavaScript callback in the WebView, and reports failure with a toast. Every step
 * that touches the UI is posted through mHandler so that it runs on the thread that created this
 * object.
 */
package com.example.homeweb;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.example.homeweb.sharesdk.ThirdLoginUtil;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

public class H5JsInterface {

    private static final String TAG = H5JsInterface.class.getSimpleName();
    private Context activity;
    /**
     * Created without a Looper argument, so it binds to the constructing thread's looper;
     * MainActivity builds this object in onCreate, so posts land on the main thread.
     */
    private Handler mHandler = new Handler();
    private WebView mWebView;

    public H5JsInterface(Context activity, WebView mWebView) {
        this.activity = activity;
        this.mWebView = mWebView;
    }


    /**
     * @param type        2=QQ，3=WX，4=新农直播
     * @param id          第三方平台的app_id
     * @param key         第三方平台的app_key
     * @param redirectUrl 新农直播url
     */
    @JavascriptInterface
    public void loginByThird(final int type, String id, String key, String redirectUrl) {
        // This runs on the WebView's JavaScript bridge thread, not the UI thread, and
        // initialization repeats on every call.
        ShareSDK.initSDK(activity, "YOUR_SHARESDK_APP_KEY");
        // An unrecognized type skips platform configuration but still goes on to the login call
        // with that type.
        switch (type) {
            case 2:
                ThirdLoginUtil.initQQ(id, key);
                break;
            case 3:
                ThirdLoginUtil.initWx(id, key);
                break;
            case 4:
                ThirdLoginUtil.initXinNan(id, key, redirectUrl);
                break;

            default:
                break;
        }

        // The login is started from mHandler's thread rather than from the bridge thread that
        // invoked this method.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ThirdLoginUtil.loginByThird(type, new PlatformActionListener() {
                    @Override
                    public void onComplete(final Platform plat, int i, HashMap<String, Object> hashMap) {
                        // Only the user-info action counts as success; onComplete with any other
                        // action code is shown as a failed login.
                        if (i == Platform.ACTION_USER_INFOR) {
                            final String userId = plat.getDb().getUserId();
                            final String token = plat.getDb().getToken();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    //调用JS中的函数：app_login_callback(type, userId, token)
                                    String url = "javascript:app_login_callback(" + type + ",'" + userId + "','" + token + "')";
                                    mWebView.loadUrl(url);

                                }
                            });

                        } else {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, "登陆失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Platform plat, int i, Throwable throwable) {

                        String msg = "登陆失败";
                        if (i == Platform.ACTION_USER_INFOR) {
                            // The case where WeChat is not installed is recognised only by
                            // matching the throwable's message against that class name; any other
                            // error keeps the generic failure text.
                            if (plat.getName().equals(Wechat.NAME) && "cn.sharesdk.wechat.utils.WechatClientNotExistException".equals(throwable.getMessage())) {
                                Log.e(TAG, "尚未安装微信");
                                msg = "尚未安装微信";
                            } else {
                                Log.e(TAG, "登录失败了：" + throwable);
                            }

                        }
                        throwable.printStackTrace();
                        final String finalMsg = msg;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, finalMsg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onCancel(Platform plat, int i) {
                        if (i == Platform.ACTION_USER_INFOR) {
                            Log.e(TAG, "用户取消了登录");
                        }
                    }
                });
            }
        });
    }
}
