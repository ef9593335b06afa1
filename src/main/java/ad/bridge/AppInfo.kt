/*
 * Gathers device and app details: a device id cached in MmkvStore, manifest meta-data, the version
 * name, and the Activity behind a Context. getDeviceId returns a fixed all-f placeholder until
 * AGREE_PRIVATE_FLAG is true. Only after that does it fetch a UTDevice id and store it.
 */
package ad.bridge

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import com.ut.device.UTDevice

object AppInfo {

    @JvmField
    var lastTime: Long = 0

    fun getDeviceId(context: Context?): String {
        var deviceId = MmkvStore.getString("DEVICE_ID")
        if (MmkvStore.getBoolean("AGREE_PRIVATE_FLAG")) {
            // The placeholder counts as empty here, so a placeholder stored before consent is
            // replaced once consent is given.
            if (TextUtils.isEmpty(deviceId) || "ffffffffffffffffffffffff" == deviceId) {
                deviceId = UTDevice.getUtdid(context)
                MmkvStore.put("DEVICE_ID", deviceId)
            }
        } else {
            // Before consent the placeholder is returned but never written to MmkvStore.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = "ffffffffffffffffffffffff"
            }
        }
        return deviceId
    }

    // 读取 AndroidManifest.xml 中的 meta-data
    fun getMetaData(context: Context, key: String): String {
        try {
            val ai: ApplicationInfo = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            val bundle = ai.metaData
            val channel = bundle.getString(key)
            // Returns an empty string when the key is absent or the package lookup fails.
            return channel  ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return ""
    }


    fun getVersionName(context: Context): String {
        var versionName = ""
        val packageManager = context.packageManager
        val packageInfo: PackageInfo
        try {
            packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            versionName = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionName
    }


    /**
     * Follows baseContext through nested ContextWrappers until it finds an Activity. Returns null
     * for a null context or for a chain ending in a non-wrapper.
     */
    fun getActivity(context: Context?): Activity? {
        if (context == null) {
            return null
        } else if (context is Activity) {
            return context
        } else if (context is ContextWrapper) {
            return getActivity((context as ContextWrapper).baseContext)
        }

        return null
    }
}
