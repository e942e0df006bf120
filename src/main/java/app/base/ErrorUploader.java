package app.base;

import com.zhouyou.http.exception.ApiException;

import app.util.CheckCodeUtil;
import app.util.LogUtil;
import tw.com.alrorel.AppApplication;

public class ErrorUploader {

    public static boolean enabled = false;

    public static String TAG = "AllDao";

    public static String getTag() {
        return "AllDao";
    }

    public static void postErrorReport(String errorMsg) {
        ta.d_2<String> simpleCallBack = new ta.d_2<String>() {

            @Override
            public void d(ApiException e) {
                LogUtil.logDebugChunked(getTag(), "postErrorList e== " + e.toString());
            }

            @Override
            public void f(String o) {
                LogUtil.logInfoChunked(getTag(), "postErrorList onSuccess== " + o);
            }
        };

        String typeUrl = "/error/index.php";

        String urlString = AppApplication.mainUrl + typeUrl;
        String todo = "add";
        String sentUrl;

        // The "$$todo$$errorMsg" part is hashed as written, not with the actual values.
        String check_code = CheckCodeUtil.generateCheckCode("YOUR_CHECK_CODE_SECRET$$todo$$errorMsg");

        // Holds the literal placeholder names, not the real values, and is only logged. The actual
        // request fields are set on the request below.
        sentUrl = "todo=$todo&errorMsg=$errorMsg&check_code=$check_code";

        LogUtil.logInfoChunked(getTag(), "sendErrorPOST sentUrl== " + sentUrl);

        ya.b_2 request = na.a_2.u(urlString);
        request.g("todo", todo);
        // Assumes the request returned for this URL is a ya.c_2; any other type throws
        // ClassCastException here.
        ya.c_2 postRequest = (ya.c_2) request;
        postRequest.g("errorMsg", errorMsg);
        postRequest.g("check_code", check_code);

        // The callback only logs the outcome, so a failed report is not retried.
        postRequest.s(simpleCallBack);
    }
}
