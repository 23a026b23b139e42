package co.jalrovan

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import backend.SchoolBackend
import co.jalrovan.main.MainActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * What the app's tests share: the backend stand-in, the app's prefs, launching the screens the
 * app itself starts, and waiting for network answers on the main looper.
 */
object TestApp {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** One drawing frame of the main looper's clock. */
    val frame: Duration = Duration.ofMillis(16)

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

    /** The main screen on its profile tab, opened as a tap on the bottom navigation opens it. */
    fun openProfileTab(): MainActivity {
        val main = openTab(R.id.actionProfile)
        waitUntil { main.findViewById<View>(R.id.textNameProfile) != null }
        return main
    }

    /**
     * Plays Dexter's permission screen, which the app starts for a permission not granted yet:
     * the system's permission dialog it opens answers "deny"; returns once the screen has closed.
     */
    fun denyPermission() {
        val screen = launchNext()
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).nextStartedActivity.action)
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        waitUntil { screen.isFinishing }
    }

    /**
     * Runs the main looper until the condition holds, while answers come from the io threads;
     * a [step] also moves its clock on each round (for drawing frames and delayed posts).
     */
    fun waitUntil(timeoutMillis: Long = 10000, step: Duration = Duration.ZERO, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(step)
            if (condition()) return
            Thread.sleep(20)
        }
        fail("condition not met within $timeoutMillis ms")
    }

    /**
     * Runs [steps] while the io threads hold every request back, then lets the requests run and
     * their answers come to the main thread; returns the errors that the app's callbacks threw.
     */
    fun answersLate(steps: () -> Unit): List<Throwable> {
        val io = TestScheduler()
        val errors = mutableListOf<Throwable>()
        RxJavaPlugins.setIoSchedulerHandler { io }
        RxJavaPlugins.setErrorHandler { errors += it }
        try {
            steps()
            shadowOf(Looper.getMainLooper()).idle()
            io.triggerActions()
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            RxJavaPlugins.reset()
        }
        return errors
    }

    /** The row a list shows at index, laying the list out first if it has not been yet. */
    fun row(list: RecyclerView, index: Int): View {
        if (list.findViewHolderForAdapterPosition(index) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
        }
        return list.findViewHolderForAdapterPosition(index)?.itemView ?: throw AssertionError("no row $index")
    }

    /** The text of the view with that id in each row of a list. */
    fun texts(list: RecyclerView, id: Int): List<String> =
            (0 until list.adapter.itemCount).map { row(list, it).findViewById<TextView>(id).text.toString() }
}

/** The main screen with the tab the user taps in its bottom navigation. */
fun openTab(itemId: Int, main: MainActivity = TestApp.launch(MainActivity::class.java)): MainActivity {
    main.findViewById<BottomNavigationView>(R.id.navigationMain).findViewById<View>(itemId).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return main
}

/** The field message under a form field, or null while it is hidden. */
fun Activity.fieldHelp(id: Int): String? =
        findViewById<TextView>(id).takeIf { it.visibility == View.VISIBLE }?.text?.toString()
