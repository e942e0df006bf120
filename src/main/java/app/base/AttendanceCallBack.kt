package app.base

import com.zhouyou.http.exception.ApiException
import api.callback.d_2

/**
 * Exception text and replies share one listener; a null reply is ignored.
 */
class AttendanceCallBack(
    private val taskFinish: PosViewModel.AttendanceListener
) : d_2<String>() {

    override fun d(e: ApiException) {
        taskFinish.onResult(e.toString())
    }

    override fun f(t: String?) {
        t?.let { it1 ->
            taskFinish.onResult(it1)
        }
    }

}
