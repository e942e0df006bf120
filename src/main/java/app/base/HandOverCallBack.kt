/*
 * Turns the hand-over response into an OnlineHandOver for its listener. A non-null body is logged,
 * trimmed and parsed with Gson through HandOverTypeToken. An ApiException, a null body or any
 * exception while parsing each builds the same placeholder, whose Data and outer object both start
 * with "Error", so every response path calls the listener exactly once.
 */
package app.base

import app.model.OnlineHandOver
import com.google.gson.Gson
import com.zhouyou.http.exception.ApiException
import app.util.LogUtil
import api.callback.SimpleCallback

class HandOverCallBack(
    private val taskFinish: PosViewModel.HandOverListener,
    private val viewModel: PosViewModel
) : SimpleCallback<String>() {

    override fun onError(e: ApiException) {
        val stringArrayData = OnlineHandOver(
            OnlineHandOver.Data("Error", "", 0, 0, 0, 0, "", ""),
            "Error",
            "",
            ""
        )
        taskFinish.onResult(
            stringArrayData
        )
    }

    override fun onSuccess(t: String?) {
        try {
            if (t != null) {
                val data = t
                LogUtil.logInfoChunked(
                    viewModel.tag,
                    "checkOutList t== " + data.trim()
                )
                // trim() drops surrounding whitespace before parsing; if Gson yields null, the
                // cast to OnlineHandOver throws and the catch below sends the placeholder.
                val data1 = Gson().fromJson(
                    data.trim(),
                    HandOverTypeToken().type
                ) as OnlineHandOver
                taskFinish.onResult(data1)
            } else {
                val stringArrayData = OnlineHandOver(
                    OnlineHandOver.Data("Error", "", 0, 0, 0, 0, "", ""),
                    "Error",
                    "",
                    ""
                )
                taskFinish.onResult(
                    stringArrayData
                )
            }
        } catch (e: Exception) {
            // Catches both malformed JSON and the failed cast, so the caller never sees a parse
            // exception from this method.
            val stringArrayData = OnlineHandOver(
                OnlineHandOver.Data("Error", "", 0, 0, 0, 0, "", ""),
                "Error",
                "",
                ""
            )
            taskFinish.onResult(
                stringArrayData
            )
        }
    }

}
