package app.base;

import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.BaseRequest;
import com.zhouyou.http.request.PostRequest;

import api.callback.SimpleCallback;
import app.network.RequestFactory;
import app.util.CheckCodeUtil;
import app.util.LogUtil;
import tw.com.alrorel.AppApplication;

public class ErrorUploader {

    public static boolean uploading = false;

    public static String TAG = "AllDao";

    public static String getTag() {
        return "AllDao";
    }

    public static void postErrorReport(String errorMsg) {
        SimpleCallback<String> simpleCallBack = new SimpleCallback<String>() {

            @Override
            public void onError(ApiException e) {
                LogUtil.logDebugChunked(getTag(), "postErrorList e== " + e.toString());
            }

            @Override
            public void onSuccess(String o) {
                LogUtil.logInfoChunked(getTag(), "postErrorList onSuccess== " + o);
            }
        };

        String typeUrl = "/error/index.php";

        String urlString = AppApplication.mainUrl + typeUrl;
        String todo = "add";
        String sentUrl;

        // The actual todo and errorMsg values are hashed, each preceded by a "$" separator.
        String check_code = CheckCodeUtil.generate("YOUR_CHECK_CODE_SECRET$" + todo + "$" + errorMsg);

        // This string only feeds the log line below; the request parameters are set separately.
        sentUrl = "todo=$todo&errorMsg=$errorMsg&check_code=$check_code";

        LogUtil.logInfoChunked(getTag(), "sendErrorPOST sentUrl== " + sentUrl);

        BaseRequest request = RequestFactory.post(urlString);
        request.params("todo", todo);
        // Assumes the request returned for this URL is a PostRequest; any other type throws
        // ClassCastException here.
        PostRequest postRequest = (PostRequest) request;
        postRequest.params("errorMsg", errorMsg);
        postRequest.params("check_code", check_code);

        // Runs asynchronously, and the method returns before either callback fires.
        postRequest.execute(simpleCallBack);
    }
}
