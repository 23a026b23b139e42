package co.jalrovan

import com.crashlytics.android.Crashlytics
import io.fabric.sdk.android.Fabric
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GreduStudentTest {

    @Test
    fun appStartSetsUpCrashReportingWithCrashlytics() {
        // The app Robolectric created from the manifest for this test, not one of an earlier test.
        val fabric = Fabric::class.java.getDeclaredField("singleton").apply { isAccessible = true }.get(null)
        val context = Fabric::class.java.getDeclaredField("context").apply { isAccessible = true }.get(fabric)
        assertSame(TestApp.app as GreduStudent, context)
        assertNotNull(Fabric.getKit(Crashlytics::class.java))
    }
}
