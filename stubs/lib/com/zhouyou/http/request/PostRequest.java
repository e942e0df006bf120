/* Stand-in for the RxEasyHttp library (not served): the POST request that RequestFactory.post(url) returns. */
package com.zhouyou.http.request;

public class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }
}
