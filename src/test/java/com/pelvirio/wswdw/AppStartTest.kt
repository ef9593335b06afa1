/*
 * Starts the Application declared in the manifest, checks that App.getInstance returns that same
 * object, and checks that MmkvStore is open for a write followed by a read.
 */
package com.pelvirio.wswdw

import ad.bridge.MmkvStore
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Application from the manifest starts, keeps its instance and opens the key-value store. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun appFromManifestStartsAndOpensStore() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // The instance App keeps must be the one Robolectric created from the manifest.
        assertSame(app, App.getInstance())
        val store = MmkvStore.mmkv
        assertNotNull(store)
        MmkvStore.put("USER_TOKEN", "t1")
        // Reading the key back right after put shows that the store opened at startup accepts
        // writes.
        assertEquals("t1", MmkvStore.getString("USER_TOKEN"))
    }
}
