// NoHttp 的替身
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;

/**
 * Omits NoHttp's isFromCache and getTakeMillis.
 */
public class Response<T> {
    private final Headers headers;
    private final T result;
    private final Exception exception;

    Response(Headers headers, T result, Exception exception) {
        this.headers = headers;
        this.result = result;
        this.exception = exception;
    }

    public Headers getHeaders() {
        return headers;
    }

    public T get() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
