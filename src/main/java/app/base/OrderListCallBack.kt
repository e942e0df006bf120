/*
 * Converts the online order list response into OnlineOrder. An error yields an empty list with
 * "Error" plus the exception text and its code as strings; a body that parses to null calls no
 * listener.
 */
package app.base

import app.model.OnlineOrder
import com.google.gson.Gson
import com.zhouyou.http.exception.ApiException
import app.util.LogUtil
import api.callback.SimpleCallback

class OrderListCallBack(
    private val taskFinish: PosViewModel.OrderListListener,
    private val viewModel: PosViewModel
) : SimpleCallback<String>() {

    override fun onError(e: ApiException) {
        val data = OnlineOrder(arrayListOf(), "Error", "", 0, e.toString(), e.code.toString())
        taskFinish.onResult(data)
    }

    override fun onSuccess(t: String?) {
        LogUtil.logInfoChunked(viewModel.tag, "onlineOrderList t== $t")
        val data = Gson().fromJson(t, OrderListTypeToken().type) as OnlineOrder?
        data?.let { it1 -> taskFinish.onResult(it1) }
    }

}
