/*
 * Checked exception that carries, beside the standard cause, an ErrorInfo set only by its
 * constructor, an int code that starts at 0 and is set through b, and a message string set through
 * e.
 */
package com.meizu.cloud.pushsdk.b.b;

import errors.ErrorInfo;

/**
 * 异常类
 */
public class a_2 extends Exception {

    public String e;
    public int f = 0;
    public ErrorInfo g;

    public a_2() {
        super();
    }

    public a_2(Throwable cause) {
        super(cause);
    }

    public a_2(ErrorInfo info) {
        super();
        this.g = info;
    }


    public ErrorInfo a() {
        return g;
    }

    public void b(int c) {
        f = c;
    }

    public void c(String des) {
    }

    public int d() {
        return f;
    }

    public void e(String message) {
        this.e = message;
    }

    public String f() {
        return e;
    }


}
