/*
 * Passes the news response body, or the ApiException's toString() on failure, to the listener
 * through the same onResult; a null body delivers nothing.
 */
package app.base

import com.zhouyou.http.exception.ApiException
import api.callback.SimpleCallback

class NewsCallBack(private val taskFinish: PosViewModel.NewsListener) : SimpleCallback<String>() {

    override fun onError(e: ApiException) {
        taskFinish.onResult(e.toString())
    }

    override fun onSuccess(t: String?) {
        t?.let { it1 -> taskFinish.onResult(it1) }
    }

}
