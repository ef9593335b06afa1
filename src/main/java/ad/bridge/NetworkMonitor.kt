package ad.bridge

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.pelvirio.wswdw.App

/**
 * Reports whether the active network claims internet access, using a ConnectivityManager taken
 * from App.instance.
 */
object NetworkMonitor {
    private val context: Context
        get() = App.instance
    /**
     * Looked up once when the object initialises, so App.instance must already be set before the
     * first access.
     */
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun isNetworkAvailable(): Boolean {
        // No active network, or no capabilities for it, counts as offline.
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
