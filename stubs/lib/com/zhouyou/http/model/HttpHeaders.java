/* Stand-in for the RxEasyHttp library (not served): request headers, added with PostRequest.headers(..). */
package com.zhouyou.http.model;

import java.util.LinkedHashMap;

public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public HttpHeaders(String key, String value) {
        headersMap.put(key, value);
    }
}
