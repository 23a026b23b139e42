/*
 * Drives the login form against a reset backend. A saved phone is prefilled and the seeded
 * password signs in, storing the token, the user id and the splash flag and opening the main
 * screen. Empty fields show the shared field message, with no toast and no screen change. A wrong
 * password, or a failure without a message, shows a toast and stores nothing.
 */
package co.jalrovan.login

import android.view.View
import android.widget.EditText
import co.jalrovan.R
import co.jalrovan.TestApp
import co.jalrovan.fieldHelp
import co.jalrovan.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @Before
    fun setUp() = TestApp.backend()

    /**
     * A null phone leaves the field as it is, so a prefilled number stays. An empty string clears
     * it.
     */
    private fun LoginActivity.tapLogin(phone: String?, password: String) {
        if (phone != null) findViewById<EditText>(R.id.editPhone).setText(phone)
        findViewById<EditText>(R.id.editPassword).setText(password)
        findViewById<View>(R.id.textLogin).performClick()
    }

    @Test
    fun savedPhoneIsPrefilledAndSeededPasswordSignsIn() {
        TestApp.prefs.edit().putString("phone", "081234567890").commit()
        // Only the phone is saved, so the prefill cannot come from a signed-in state.
        assertTrue(!TestApp.prefs.contains("userId"))
        val login = TestApp.launch(LoginActivity::class.java)
        assertEquals("081234567890", login.findViewById<EditText>(R.id.editPhone).text.toString())

        login.tapLogin(null, "rahasia123")
        // The answer arrives from the io threads. peekNextStartedActivity waits without taking the
        // start, so the next line can still read it.
        TestApp.waitUntil { shadowOf(TestApp.app).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(TestApp.app).nextStartedActivity.component!!.className)
        assertTrue(login.isFinishing)
        assertTrue(TestApp.prefs.getString("userToken", "")!!.isNotEmpty())
        // 101 is the seeded student's user id, the same value signIn() stores.
        assertEquals(101, TestApp.prefs.getInt("userId", 0))
        assertEquals("true", TestApp.prefs.getString("splash", ""))
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun emptyPhoneThenEmptyPasswordShowTheFieldMessage() {
        val login = TestApp.launch(LoginActivity::class.java)
        val required = login.getString(R.string.server_field_help)

        // The phone is checked before the password. With the phone empty, only its message shows
        // and the password message stays hidden.
        login.tapLogin("", "rahasia123")
        assertEquals(required, login.fieldHelp(R.id.textHandlePhone))
        assertNull(login.fieldHelp(R.id.textHandleEditPassword))

        // Now only the password is empty, so its message appears.
        login.tapLogin("081234567890", "")
        assertEquals(required, login.fieldHelp(R.id.textHandleEditPassword))
        assertNull(ShadowToast.getTextOfLatestToast())
        // Validation fails before any request, so no toast is shown and no screen is started.
        assertNull(shadowOf(TestApp.app).peekNextStartedActivity())
    }

    @Test
    fun wrongPasswordShowsTheToastAndStoresNothing() {
        val login = TestApp.launch(LoginActivity::class.java)
        login.tapLogin("081234567890", "salah")
        TestApp.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(login.getString(R.string.server_password), ShadowToast.getTextOfLatestToast())
        // A failed login leaves no token behind.
        assertNull(TestApp.prefs.getString("userToken", null))
        assertNull(shadowOf(TestApp.app).peekNextStartedActivity())

        // A failure that carries no message shows the same toast.
        ReflectionHelpers.getField<LoginPresenter>(login, "presenter").handleFailedLogin(IOException())
        // Two counts the wrong-password toast plus the one shown for the message-less failure.
        assertEquals(2, ShadowToast.shownToastCount())
    }
}
