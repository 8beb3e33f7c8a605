/*
 * A Tencent X5 WebView, built from layout XML, that turns on JavaScript and reopens each link the
 * page follows inside this same view.
 */
package com.example.homeweb;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * X5内核的WebView，页面内的链接在本控件中打开
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL the page navigates to is loaded here, whatever its scheme; returning
                // true tells the view not to handle it a second time.
                view.loadUrl(url);
                return true;
            }
        });
    }
}
