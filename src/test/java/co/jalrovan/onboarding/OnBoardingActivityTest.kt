/*
 * Checks that each of the onboarding screen's two buttons finishes the onboarding activity and
 * starts its matching next screen: registration for one, login for the other. screenAfterClicking
 * launches a fresh onboarding screen on each call, so the second click does not act on an already
 * finished activity.
 */
package co.jalrovan.onboarding

import android.view.View
import co.jalrovan.R
import co.jalrovan.TestApp
import co.jalrovan.login.LoginActivity
import co.jalrovan.registration.RegisterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnBoardingActivityTest {

    @Before
    fun setUp() = TestApp.backend()

    private fun screenAfterClicking(button: Int): Class<*> {
        val onboarding = TestApp.launch(OnBoardingActivity::class.java)
        onboarding.findViewById<View>(button).performClick()
        assertTrue(onboarding.isFinishing)
        return TestApp.launchNext().javaClass
    }

    @Test
    fun registerOpensRegistrationAndLoginOpensLogin() {
        assertEquals(RegisterActivity::class.java, screenAfterClicking(R.id.textRegister))
        assertEquals(LoginActivity::class.java, screenAfterClicking(R.id.textLogin))
    }
}
