/*
 * Deletes the path only when it is a regular file, logging success or any exception message.
 */
package app.util3

import java.io.File

public fun String?.deleteFile() {
    runCatching {
        val file = File(this ?: "")
        file.isFile.takeIf { it }?.also {
            file.delete()
            logUpdate("删除成功")
        }
    }.onFailure { logUpdate(it.message) }
}
