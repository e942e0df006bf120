/*
 * Forwards the attendance response to its listener as text: the body on success or the
 * ApiException's toString() on error, and nothing when the body is null.
 */
package app.base

import com.zhouyou.http.exception.ApiException
import api.callback.SimpleCallback

class AttendanceCallBack(
    private val taskFinish: PosViewModel.AttendanceListener
) : SimpleCallback<String>() {

    override fun onError(e: ApiException) {
        taskFinish.onResult(e.toString())
    }

    override fun onSuccess(t: String?) {
        t?.let { it1 ->
            taskFinish.onResult(it1)
        }
    }

}
