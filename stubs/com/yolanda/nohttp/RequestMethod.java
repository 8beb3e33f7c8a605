// NoHttp 的替身
package com.yolanda.nohttp;

public enum RequestMethod {
    POST
}
