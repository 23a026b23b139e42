/*
 * Launches the manifest's launcher activity under Robolectric, then builds each activity that was
 * started, in turn, with its intent, until nothing more is started. The last activity built is the
 * reached screen. Its visible texts are printed, and its decor view is drawn into a bitmap and
 * saved as a PNG.
 */
package co.jalrovan

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.SchoolBackend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (README): starts the app as a phone does, from the launcher activity the
 * manifest names, with the school backend stand-in up; prints the screen it reaches and writes
 * a PNG of it to target/start-screen.png. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        println("School backend stand-in: " + SchoolBackend.start())
        val app = RuntimeEnvironment.getApplication()
        // The !! fails the run at once if the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        // Lets main-looper posts delayed up to two seconds run, so any activity they start is
        // recorded before the loop reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        var next: Intent? = shadowOf(app).nextStartedActivity
        // nextStartedActivity takes one recorded start at a time, so two starts are followed one
        // after the other. Only the last activity built is kept for the printout.
        while (next != null) {
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            next = shadowOf(app).nextStartedActivity
        }
        val root = activity.window.decorView
        println("Screen: " + activity.javaClass.name)
        println("Visible texts: " + visibleTexts(root))
        // coerceAtLeast(1) keeps createBitmap from throwing when the decor view has zero width or
        // height.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // This is a relative path, resolved against the directory the test JVM runs in.
        val png = File("target/start-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + png.absolutePath)
    }

    /**
     * Walks depth-first in child order. A hidden group adds nothing from its subtree, because
     * isShown is false under it. Buttons and edit fields are TextViews too, so their text is
     * listed.
     */
    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
