package app.base

import com.zhouyou.http.exception.ApiException
import api.callback.d_2

/**
 * Errors arrive as exception text; null replies never reach the listener.
 */
class VersionCallBack(
    private val taskFinish: PosViewModel.VersionListener
) : d_2<String>() {

    override fun d(e: ApiException) {
        taskFinish.onResult(e.toString())
    }

    override fun f(t: String?) {
        t?.let { it1 -> taskFinish.onResult(it1) }
    }

}
