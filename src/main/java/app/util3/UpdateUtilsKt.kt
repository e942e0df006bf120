/*
 * Helpers for the update flow: global context access, debug logging, string lookup, view
 * visibility and closing the app's tasks.
 */
package app.util3

import android.app.ActivityManager
import android.content.Context
import android.view.View
import app.core.ContextProvider
import app.update.UpdateManager

public fun globalContext(): Context? = ContextProvider.instance.context()

/**
 * Logs only when isDebug() is true. Returns that flag, or null when it is unset.
 */
public inline fun logUpdate(content: String?): Boolean? {
    return UpdateManager.instance.info().config().isDebug()?.also { if (it) android.util.Log.e("[UpdateAppUtils]", content ?: "") }
}

/**
 * Returns an empty string when no context is available.
 */
public fun getStringRes(string: Int): String = globalContext()?.getString(string) ?: ""

public fun View.visibleOrGone(show: Boolean): Unit = if (show) {
    visibility = View.VISIBLE
} else {
    visibility = View.GONE
}

/**
 * Finishes and removes each task in this app's task list.
 */
public fun finishAllTasks(): Unit = (globalContext()!!.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).appTasks.forEach {
        it.finishAndRemoveTask()
    }
