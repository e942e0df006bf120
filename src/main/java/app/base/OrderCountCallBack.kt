/*
 * Parses the waiting-order count response into OnlineOrderCount for its listener. An ApiException,
 * a body containing "9999", and any failed parse each deliver a placeholder with both counts "0"
 * and "Error" as its second argument. Every path calls the listener once, so observers get zero
 * counts instead of no update.
 */
package app.base

import app.model.OnlineOrderCount
import com.google.gson.Gson
import com.zhouyou.http.exception.ApiException
import app.util.LogUtil
import api.callback.SimpleCallback

class OrderCountCallBack(
    private val taskFinish: PosViewModel.OrderCountListener,
    private val viewModel: PosViewModel
) : SimpleCallback<String>() {

    override fun onError(e: ApiException) {
        taskFinish.onResult(
            OnlineOrderCount(
                OnlineOrderCount.Data("0", "0"),
                "Error", "", ""
            )
        )
    }

    override fun onSuccess(t: String?) {
        t?.let { it1 ->
            LogUtil.logInfoChunked(
                viewModel.tag,
                "onlineOrderCountList t== " + it1.trim()
            )
            // A plain substring test on the raw text: "9999" anywhere in the body, even inside
            // another value, returns the placeholder before any parsing.
            if (it1.contains("9999")) {
                LogUtil.logInfoChunked(viewModel.tag, "onlineOrderCountList t.contains 9999")
                taskFinish.onResult(
                    OnlineOrderCount(
                        OnlineOrderCount.Data("0", "0"),
                        "Error", "", ""
                    )
                )
                return
            }
        }

        // Also reached with a null body: Gson returns null, the cast throws, and the catch sends
        // the placeholder.
        try {
            val data = Gson().fromJson(t, OrderCountTypeToken().type) as OnlineOrderCount
            taskFinish.onResult(data)
        } catch (e: Exception) {
            LogUtil.logInfoChunked(viewModel.tag, "onlineOrderCountList Exception $e")
            taskFinish.onResult(
                OnlineOrderCount(
                    OnlineOrderCount.Data("0", "0"),
                    "Error", "", ""
                )
            )
        }
    }

}
