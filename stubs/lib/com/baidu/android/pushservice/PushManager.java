/* Stand-in for Baidu push (com.baidu.android.pushservice, not served): no push service is started. */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    public static void startWork(Context context, int loginType, String apiKey) {
    }
}
