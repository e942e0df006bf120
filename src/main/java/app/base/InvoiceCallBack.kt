package app.base

import app.model.InvoiceData
import com.google.gson.Gson
import com.zhouyou.http.exception.ApiException
import app.util.LogUtil
import api.callback.d_2

class InvoiceCallBack(
    private val taskFinish: PosViewModel.InvoiceListener,
    private val viewModel: PosViewModel
) : d_2<String>() {

    /**
     * Request errors and parse failures give the same placeholder: empty invoice entries with
     * "Error" status.
     */
    override fun d(e: ApiException) {
        taskFinish.onResult(
            InvoiceData(
                InvoiceData.InvoiceList(
                    InvoiceData.InvoiceList.InvoiceNext("", "", "", "", "", ""),
                    InvoiceData.InvoiceList.InvoiceNow("", "", "", "", "", "")
                ), "Error", "", ""
            )
        )
    }

    override fun f(t: String?) {
        try {
            // A null body makes fromJson return null, so the cast throws and the placeholder is
            // sent.
            val data = Gson().fromJson(t, InvoiceTypeToken().type) as InvoiceData
            taskFinish.onResult(data)
        } catch (e: Exception) {
            LogUtil.logInfoChunked(viewModel.tag, "getInvoiceList2 Exception $e")
            taskFinish.onResult(
                InvoiceData(
                    InvoiceData.InvoiceList(
                        InvoiceData.InvoiceList.InvoiceNext("", "", "", "", "", ""),
                        InvoiceData.InvoiceList.InvoiceNow("", "", "", "", "", "")
                    ), "Error", "", ""
                )
            )
        }
    }

}
