/*
 * Robolectric tests for MainActivity that run a local HTTP server, route plain HTTP to it as a
 * proxy and point the app's sourceDir at a zip holding the channel file. Each test builds the
 * activity, then pumps the main looper until the WebView loads a URL or a new toast appears. The
 * tests check the loaded home URL, error toasts, back handling, lifecycle forwarding to the
 * WebView and the JavaScript login bridge. Server, proxy and sourceDir are set up again before
 * every test, and the server is stopped after it.
 */
package com.example.homeweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private ActivityController<MainActivity> controller;
    /**
     * Shadow of the activity's inner WebView, replaced by each startAndWait.
     */
    private ShadowWebView webView;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        // With these properties HttpURLConnection sends every plain-HTTP request to the local
        // server whatever its host, and the server builds the home URL from that Host header and
        // the query.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // ChannelUtil reads the file at sourceDir as a zip, so this gives a channel entry with
        // agent_id 1001, the value expected in the home URL's query.
        app.getApplicationInfo().sourceDir = zipWith(ChannelUtil.AGENT_FILE, "{\"agent_id\":\"1001\"}");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void homePageFromServerWithChannel() throws Exception {
        startAndWait();
        assertEquals("http://h5.sample.example/index.html?agent_id=1001", webView.getLastLoadedUrl());
    }

    @Test
    public void serverErrorsToast() throws Exception {
        // Replacing the real handler with one that answers every path with 500 and no body makes
        // the request reach the server but fail.
        server.removeContext("/Api/getAppUrl");
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        startAndWait();
        assertEquals("请求服务器失败", ShadowToast.getTextOfLatestToast());
        assertNull(webView.getLastLoadedUrl());

        // With the server stopped the connection itself fails, and the activity shows a different
        // toast from the HTTP-error case.
        server.stop(0);
        startAndWait();
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void channelMissingOrNotJson() throws Exception {
        app.getApplicationInfo().sourceDir = zipWith("META-INF/other", "{\"agent_id\":\"1001\"}");
        // Gives an empty string both when the entry is missing from the zip and when its content
        // is not a JSON object.
        assertEquals("", ChannelUtil.getChannel(app, ChannelUtil.AGENT_FILE));
        app.getApplicationInfo().sourceDir = zipWith(ChannelUtil.AGENT_FILE, "1001");
        assertEquals("", ChannelUtil.getChannel(app, ChannelUtil.AGENT_FILE));
    }

    @Test
    public void backGoesBackInWebViewElseFinishes() throws Exception {
        startAndWait();
        // With two history entries canGoBack is true once; goBack drops one, so the second press
        // finds no history and finishes the activity.
        webView.pushEntryToHistory(webView.getLastLoadedUrl());
        webView.pushEntryToHistory("http://h5.sample.example/next");
        controller.get().onBackPressed();
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(controller.get().isFinishing());
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void pauseResumeDestroyReachWebView() throws Exception {
        // A create-then-destroy run with no start or resume comes first; if that path threw, the
        // test would fail here.
        Robolectric.buildActivity(MainActivity.class).create().destroy();
        startAndWait();
        controller.pause();
        assertTrue(webView.wasOnPauseCalled());
        controller.resume();
        assertTrue(webView.wasOnResumeCalled());
        controller.pause().stop().destroy();
        assertTrue(webView.wasDestroyCalled());
    }

    @Test
    public void signInAnswersThroughBridge() throws Exception {
        startAndWait();
        // The activity registers this bridge under the name android, the object that page
        // JavaScript calls.
        H5JsInterface bridge = (H5JsInterface) webView.getJavascriptInterface("android");
        // With no id or token in its db, the Wechat platform reports a missing-client error, shown
        // as this toast; QQ fails with another message, shown as the generic failure toast.
        bridge.loginByThird(3, "id", "key", null);
        // Runs anything the bridge posted to the main looper before the toast is read.
        idle();
        assertEquals("尚未安装微信", ShadowToast.getTextOfLatestToast());
        bridge.loginByThird(2, "id", "key", null);
        idle();
        assertEquals("登陆失败", ShadowToast.getTextOfLatestToast());

        // getPlatform hands back the same Platform for a name, so the id and token stored here are
        // seen by the next login.
        PlatformDb db = ShareSDK.getPlatform(Wechat.NAME).getDb();
        db.putUserId("u1");
        db.putToken("t1");
        bridge.loginByThird(3, "id", "key", null);
        idle();
        // On success the bridge loads a javascript: URL that calls the page's app_login_callback
        // with the type, user id and token.
        assertEquals("javascript:app_login_callback(3,'u1','t1')", webView.getLastLoadedUrl());
    }

    private void startAndWait() throws Exception {
        // Counting the toasts first lets the loop stop on a new toast even if earlier steps showed
        // some.
        int toasts = ShadowToast.shownToastCount();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // getView returns the system WebView inside the X5 view, and its Robolectric shadow
        // records loads, history and lifecycle calls.
        webView = shadowOf((WebView) ((X5WebView) controller.get().findViewById(R.id.x5Webview)).getView());
        // The response arrives on a background thread, so this polls up to 100 times, 100 ms apart
        // (about 10 s), stopping once a URL is loaded or a new toast appears.
        for (int i = 0; i < 100 && webView.getLastLoadedUrl() == null && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(100);
            idle();
        }
    }

    private static void idle() {
        // Runs every task queued on the main looper, including the callbacks that RequestQueue
        // posts there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a one-entry zip with UTF-8 content to a temp file and returns its path for use as
     * sourceDir.
     */
    private static String zipWith(String entryName, String content) throws Exception {
        File file = File.createTempFile("channel", ".zip");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        zip.putNextEntry(new ZipEntry(entryName));
        zip.write(content.getBytes("utf-8"));
        zip.close();
        return file.getPath();
    }
}
