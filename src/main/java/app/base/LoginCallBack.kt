package app.base

import com.zhouyou.http.exception.ApiException
import api.callback.d_2

/**
 * Errors reach the listener as exception text; null replies are dropped silently.
 */
class LoginCallBack(private val taskFinish: PosViewModel.LoginListener) : d_2<String>() {

    override fun d(e: ApiException) {
        taskFinish.onResult(e.toString())
    }

    override fun f(t: String?) {
        t?.let { it1 -> taskFinish.onResult(it1) }
    }

}
