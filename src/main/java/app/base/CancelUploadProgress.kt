/*
 * Progress receiver for the three files in uploadOrderAndCancel; its handler is empty, so every
 * progress report is dropped.
 */
package app.base

import com.zhouyou.http.body.UIProgressResponseCallBack

//取得網路上傳目前狀態(bytesRead:目前上傳大小, contentLength:全部大小, done:上傳是否完成
class CancelUploadProgress() : UIProgressResponseCallBack() {

    override fun onUIResponseProgress(bytesRead: Long, contentLength: Long, done: Boolean) {

    }

}
