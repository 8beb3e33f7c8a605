/*
 * Hosts an X5 WebView whose start page is fetched from the server rather than built in. onCreate
 * appends the channel read from the APK to BASE_URL, posts to that address with NoHttp, and
 * registers H5JsInterface under the JavaScript name "android". The response listener parses the
 * JSON reply and loads its "url" field into the WebView. The lifecycle overrides forward pause,
 * resume and destroy to the WebView, and Back walks the WebView's history before it leaves the
 * activity.
 */
package com.example.homeweb;

import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    private X5WebView mWebView;
    /**
     * Starts as BASE_URL and gains the agent_id query only when a channel was found.
     */
    private String getHomeUrl=BuildConfig.BASE_URL;

    /**
     * This request tag ties the queued request to onSucceed, which ignores any other tag value.
     */
    private int WHAT_TEST = 0x001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // Build.VERSION.SDK holds the API level as a string, so it is parsed before being
        // compared.
        if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        setContentView(R.layout.activity_main);
        mWebView = findViewById(R.id.x5Webview);
        String channel = ChannelUtil.getChannel(MainActivity.this, ChannelUtil.AGENT_FILE);

        if(!TextUtils.isEmpty(channel)){
            // For example, channel "12" gives BASE_URL + "?agent_id=12"; "?" is used because
            // BASE_URL carries no query string of its own.
            getHomeUrl += "?agent_id="+channel;
        }
        RequestQueue requestQueue = NoHttp.newRequestQueue();
        Request<String> request = NoHttp.createStringRequest(getHomeUrl, RequestMethod.POST);
        //重试次数
        request.setRetryCount(5);
        // The request runs asynchronously and the page is loaded later from onSucceed, so the
        // WebView stays empty until the reply arrives.
        requestQueue.add(WHAT_TEST, request, onResponseListener);

        // The page loaded later from the server reply sees this object as window.android, which is
        // how it reaches loginByThird.
        mWebView.addJavascriptInterface(new H5JsInterface(this, mWebView), "android");

        Log.e("devlog","进来了");
    }
    private OnResponseListener<String> onResponseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // The mWebView null check skips a reply that arrives after onDestroy has cleared the
            // field.
            if (what == WHAT_TEST && mWebView != null) {
                // A non-200 status and a body without a "url" string both end in the same toast.
                if(response.getHeaders().getResponseCode()==200){
                    String result  = response.get();//获取返回的数据
                    Log.e("TAG = ",result);
                    try {
                        JSONObject jsonObject=new JSONObject(result);
                        String homeUrl=jsonObject.getString("url");
                        Log.e("url = ",homeUrl);
                        mWebView.loadUrl(homeUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(MainActivity.this,"请求服务器失败",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(MainActivity.this,"请求服务器失败",Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            Exception exception=response.getException();

            if(exception!=null){
                Log.e("错误信息：",String.valueOf(exception.getMessage()));
            }
            // This toast is shown on every failure, whether or not an exception is attached.
            Toast.makeText(MainActivity.this,"服务器忙",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish(int what) {

        }

    };

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's history, and the activity finishes only when
        // there is nothing left to go back to.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
        // The null checks in onSucceed and onBackPressed rely on this field being cleared here.
        mWebView = null;
    }
}
