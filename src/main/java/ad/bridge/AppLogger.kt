/*
 * Writes log lines only when the SSLDevelop tag is loggable at VERBOSE. Each message gets a prefix
 * with the thread name and the first caller frame outside Thread and this logger (file, method,
 * line), and goes out under the given tag or SSLDevelop.
 */
package ad.bridge

import android.util.Log

object AppLogger {
    /**
     * Read once when the object initialises, so a later change to the tag's log level needs a
     * process restart.
     */
    val debugEnabled = android.util.Log.isLoggable("SSLDevelop", android.util.Log.VERBOSE)

    fun error(msg: Any) {
        log(Log.ERROR, null, msg)
    }

    fun errorWithTag(tag: String, msg: Any) {
        log(Log.ERROR, tag, msg)
    }

    fun info(msg: Any) {
        log(Log.INFO, null, msg)
    }

    private fun log(priority: Int, tag: String?, msg: Any) {
        if (!debugEnabled) return

        val thread = Thread.currentThread()
        val threadName = thread.name

        // First caller frame outside Thread and this logger
        val stackInfo = thread.stackTrace.firstOrNull {
            !it.isNativeMethod &&
                    it.className != Thread::class.java.name &&
                    it.className != AppLogger::class.java.name
        }?.let {
            "[ $threadName: ${it.fileName}: ${it.methodName}(): ${it.lineNumber} ]"
        }

        val finalMsg = "$stackInfo msg : $msg"
        val real = tag ?: "SSLDevelop"

        // Any priority outside these five is dropped without output.
        when (priority) {
            Log.VERBOSE -> Log.v(real, finalMsg)
            Log.DEBUG -> Log.d(real, finalMsg)
            Log.INFO -> Log.i(real, finalMsg)
            Log.WARN -> Log.w(real, finalMsg)
            Log.ERROR -> Log.e(real, finalMsg)
        }
    }
}
