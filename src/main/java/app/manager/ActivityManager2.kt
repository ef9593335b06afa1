/*
 * Finishes the activities held in a stack and can end the process. exitApp finishes them first.
 * Its finally block then calls System.exit(0) only when isBackground is false, so the process
 * still ends even if finishing threw.
 */
package app.manager

import android.app.Activity
import java.util.Stack

object ActivityManager2 {
    private val TAG = ActivityManager2::class.java.simpleName

    private var activityStack: Stack<Activity?>? = null

    /** Called by App for each activity created; exitApp finishes those still on the stack. */
    @Synchronized
    fun addActivity(activity: Activity) {
        if (activityStack == null) activityStack = Stack()
        activityStack?.add(activity)
    }

    @Synchronized
    fun removeActivity(activity: Activity) {
        activityStack?.remove(activity)
    }

    /**
     * 退出应用程序
     */
    fun exitApp(isBackground: Boolean?) {
        try {
            finishAllActivities()
        } catch (e: Exception) {
            // 关闭页面失败时仍继续退出流程
        } finally {
            if (!isBackground!!) {
                System.exit(0)
            }
        }
    }

    /**
     * 结束所有Activity
     */
    fun finishAllActivities() {
        try {
            val size = synchronized(this) { activityStack?.size }
            // Walks from the last index down to zero, so removing an entry never shifts the
            // indices still to visit.
            for (i in size!! - 1 downTo 0) {
                val activity = activityStack?.get(i)
                if (activity != null) {
                    activityStack?.remove(activity)
                    activity.finish()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        activityStack?.clear()
    }
}
