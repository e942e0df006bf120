/* Stand-in for the RxEasyHttp library (not served): the error a request callback gets, with the HTTP status
 * code (or BaseRequest.NETWORK_ERROR when no reply came) and a message. */
package com.zhouyou.http.exception;

public class ApiException extends Exception {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return getMessage();
    }
}
