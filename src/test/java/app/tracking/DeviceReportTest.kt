package app.tracking

import ad.policy.AdSdkManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.report.ReportExecutors
import backend.BackendServer
import backend.ReportHandler
import com.qb.report.Properties
import com.qb.adsdk.internal.FirstAdECPMManager
import com.qb.report.QBReporter
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Device active report to the report stand-in, repeated at each start until it answers 200; then startup and ad events. */
@RunWith(RobolectricTestRunner::class)
class DeviceReportTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()

    /** One app start as the reporting library runs it, waiting for the report thread. */
    private fun start() {
        ReyunAdapter2.InstanceHolder.INSTANCE.init(app, false)
        shadowOf(Looper.getMainLooper()).idle()
        val done = CountDownLatch(1)
        ReportExecutors.get().execute { done.countDown() }
        assertTrue(done.await(20, TimeUnit.SECONDS))
    }

    @Test
    fun activeReportRetriedUntil200ThenStartupEvents() {
        BackendServer.start()
        ReportHandler.actives.clear(); ReportHandler.events.clear()
        val lock = File(app.filesDir, "tracking/qb_tracking_attr_file_lock")
        Properties.setProperty("\$appId", "") // the stand-in refuses an active report without an app id
        QBReporter.init(app, false)
        start()
        assertTrue(ReportHandler.actives.isEmpty())
        assertFalse(lock.exists())

        Properties.setProperty("\$appId", "YOUR_APP_ID")
        start()
        assertEquals(1, ReportHandler.actives.size)
        assertEquals("Android", ReportHandler.actives[0].getString("osType"))
        assertTrue(lock.exists())

        start()
        assertEquals(1, ReportHandler.actives.size)
        assertTrue(ReportHandler.events.any { it.optString("event") == "startup" })

        // the first show of an ad type is an attribution event the reporting library posts to the same server
        AdSdkManager.SdkHolder.instance.context = app
        FirstAdECPMManager.show("banner", "300")
        val end = System.currentTimeMillis() + 10_000
        while (ReportHandler.events.none { it.optString("event") == "event_3" } && System.currentTimeMillis() < end) Thread.sleep(50)
        assertEquals("300", ReportHandler.events.first { it.optString("event") == "event_3" }.getString("ecpm"))
    }
}
