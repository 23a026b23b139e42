/*
 * Checks that the splash screen waits two seconds of main-looper time, then starts the next screen
 * and finishes. The next screen is onboarding on a first run, and the main screen once prefs hold
 * splash set to "true".
 */
package co.jalrovan.splash

import android.os.Looper
import co.jalrovan.TestApp
import co.jalrovan.main.MainActivity
import co.jalrovan.onboarding.OnBoardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Before
    fun setUp() = TestApp.backend()

    private fun screenAfterSplash(): Class<*> {
        val splash = TestApp.launch(SplashActivity::class.java)
        // Idling 1900 ms and then 100 ms brackets the delay: nothing has started by 1.9 s, and the
        // next screen has started by 2.0 s. A delay of 1900 ms or less, or over 2000 ms, fails one
        // of the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertNull(shadowOf(TestApp.app).peekNextStartedActivity())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val next = TestApp.launchNext()
        assertEquals(true, splash.isFinishing)
        return next.javaClass
    }

    @Test
    fun firstRunGoesToOnboardingAfterTwoSeconds() {
        assertEquals(OnBoardingActivity::class.java, screenAfterSplash())
    }

    @Test
    fun signedInGoesToMainScreen() {
        TestApp.prefs.edit().putString("splash", "true").commit()
        assertEquals(MainActivity::class.java, screenAfterSplash())
    }
}
