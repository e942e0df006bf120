/* Stand-in for the RxEasyHttp library (not served): the result wrapper type that api.callback.CallbackTypeResolver
 * names; nothing reads its members. */
package com.zhouyou.http.model;

public class ApiResult<T> {
}
