package co.jalrovan

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import backend.SchoolBackend
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What the app's tests share: the backend stand-in, the app's prefs, launching the screens the
 * app itself starts, and waiting for network answers on the main looper.
 */
object TestApp {
    val app: Application get() = RuntimeEnvironment.getApplication()

    val prefs: SharedPreferences get() = app.getSharedPreferences("MyPref", Context.MODE_PRIVATE)

    /** Starts the backend stand-in (once per JVM) with its seed state. */
    fun backend() {
        SchoolBackend.start()
        SchoolBackend.reset()
    }

    /** Signs in the seeded, registered student Budi as registration and login leave the prefs. */
    fun signIn() {
        prefs.edit().putString("userToken", "token-budi").putInt("userId", 101).putInt("studentId", 1)
                .putString("phone", "081234567890").putString("splash", "true").commit()
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
            Robolectric.buildActivity(type, intent ?: Intent(app, type)).setup().get()

    /** Launches the activity the app started last, with the intent it was started with. */
    fun launchNext(): Activity {
        val intent = shadowOf(app).nextStartedActivity ?: throw AssertionError("no activity was started")
        @Suppress("UNCHECKED_CAST")
        return launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** Runs the main looper until the condition holds, while answers come from the io threads. */
    fun waitUntil(timeoutMillis: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("condition not met within $timeoutMillis ms")
    }
}
