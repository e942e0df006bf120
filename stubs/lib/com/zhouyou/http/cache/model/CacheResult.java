/* Stand-in for the RxEasyHttp library (not served): the cached-result type that api.callback.CallbackTypeResolver
 * names; nothing reads its members. */
package com.zhouyou.http.cache.model;

public class CacheResult<T> {
}
