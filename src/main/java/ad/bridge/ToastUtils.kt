/*
 * Shows a centred toast built from a custom text layout, using the app instance as its context.
 * Before showing, it reflectively replaces the toast's internal handler with SafeToastHandler,
 * which passes every message to the original handler but swallows BadTokenException.
 */
package ad.bridge

import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import com.pelvirio.wswdw.App
import com.shuke.cyyhja.R

/**
 * Toast 工具类，使用自定义布局展示文本
 */
object ToastUtils {

    fun showToast(text: CharSequence,duration:Int=Toast.LENGTH_SHORT) {
        val toastView = LayoutInflater.from(App.getInstance2()).inflate(R.layout.layout_custom_text_toast, null)
        val toast = Toast(App.getInstance2())
        // 替换 Toast 内部 Handler，避免窗口失效时抛出 BadTokenException
        try {
            // The handler swap depends on the private fields mTN and mHandler; if either is
            // missing or inaccessible, the exception is printed and the toast still shows with its
            // own handler.
            val tnField = Toast::class.java.getDeclaredField("mTN")
            tnField.setAccessible(true)
            val tn = tnField.get(toast)
            val handlerField = tn.javaClass.getDeclaredField("mHandler")
            handlerField.setAccessible(true)
            val original = handlerField.get(tn) as Handler
            handlerField.set(tn, SafeToastHandler(original))
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        toastView.findViewById<TextView>(R.id.toastTv).setText(text)
        toast.setView(toastView)
        toast.setDuration(duration)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    /**
     * Any exception other than BadTokenException still propagates from the delegate.
     */
    class SafeToastHandler(private val delegate: Handler) : Handler() {
        override fun handleMessage(msg: Message) {
            try {
                delegate.handleMessage(msg)
            } catch (ignored: WindowManager.BadTokenException) {
            }
        }
    }
}
