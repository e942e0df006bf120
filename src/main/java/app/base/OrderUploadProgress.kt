package app.base

import pa.c_2

//取得網路上傳目前狀態(bytesRead:目前上傳大小, contentLength:全部大小, done:上傳是否完成
class OrderUploadProgress : c_2() {

    /**
     * The body is empty, so progress passed in here is discarded.
     */
    override fun b(bytesRead: Long, contentLength: Long, done: Boolean) {

    }

}
