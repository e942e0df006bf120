/* Stand-in for the RxEasyHttp library (not served): hears, on the main thread, how far a file upload got. */
package com.zhouyou.http.body;

public abstract class UIProgressResponseCallBack {

    public abstract void onUIResponseProgress(long bytesRead, long contentLength, boolean done);
}
