/*
 * Parses the invoice response into InvoiceData for its listener. Network errors and any parse
 * failure both produce a placeholder with all-empty Next and Now strings and "Error" as its second
 * argument; parse failures are also logged under the view model's tag.
 */
package app.base

import app.model.InvoiceData
import com.google.gson.Gson
import com.zhouyou.http.exception.ApiException
import app.util.LogUtil
import api.callback.SimpleCallback

class InvoiceCallBack(
    private val taskFinish: PosViewModel.InvoiceListener,
    private val viewModel: PosViewModel
) : SimpleCallback<String>() {

    override fun onError(e: ApiException) {
        taskFinish.onResult(
            InvoiceData(
                InvoiceData.List(
                    InvoiceData.List.Next("", "", "", "", "", ""),
                    InvoiceData.List.Now("", "", "", "", "", "")
                ), "Error", "", ""
            )
        )
    }

    override fun onSuccess(t: String?) {
        try {
            // A null body makes Gson return null, and the cast to InvoiceData then throws, so that
            // case also ends in the catch branch.
            val data = Gson().fromJson(t, InvoiceTypeToken().type) as InvoiceData
            taskFinish.onResult(data)
        } catch (e: Exception) {
            LogUtil.logInfoChunked(viewModel.tag, "getInvoiceList2 Exception $e")
            taskFinish.onResult(
                InvoiceData(
                    InvoiceData.List(
                        InvoiceData.List.Next("", "", "", "", "", ""),
                        InvoiceData.List.Now("", "", "", "", "", "")
                    ), "Error", "", ""
                )
            )
        }
    }

}
