// NoHttp 的替身
package com.yolanda.nohttp;

/**
 * Only the status code; no header fields.
 */
public class Headers {
    private final int responseCode;

    public Headers(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
