/*
 * Logs out from the options screen of a signed-in student. The splash flag turns "false", the
 * options screen finishes and login opens. A later splash start then leads to onboarding instead
 * of the main screen.
 */
package co.jalrovan.information

import android.os.Looper
import android.view.View
import co.jalrovan.R
import co.jalrovan.TestApp
import co.jalrovan.login.LoginActivity
import co.jalrovan.onboarding.OnBoardingActivity
import co.jalrovan.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LogoutTest {

    @Before
    fun setUp() = TestApp.backend()

    @Test
    fun logOutOpensLoginAndTheNextStartShowsOnboarding() {
        TestApp.signIn()
        val options = TestApp.launch(OptionsActivity::class.java)
        options.findViewById<View>(R.id.textLogout).performClick()
        // "false" is what the splash screen reads on the next start.
        assertEquals("false", TestApp.prefs.getString("splash", ""))
        assertTrue(options.isFinishing)
        assertEquals(LoginActivity::class.java, TestApp.launchNext().javaClass)

        TestApp.launch(SplashActivity::class.java)
        // Lets posts delayed up to two seconds run, so the splash screen's next activity is
        // recorded for launchNext.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(OnBoardingActivity::class.java, TestApp.launchNext().javaClass)
    }
}
