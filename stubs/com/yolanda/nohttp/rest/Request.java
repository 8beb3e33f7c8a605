// NoHttp 的替身
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.RequestMethod;

public class Request<T> {
    final String url;
    final RequestMethod requestMethod;
    int retryCount;

    public Request(String url, RequestMethod requestMethod) {
        this.url = url;
        this.requestMethod = requestMethod;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
