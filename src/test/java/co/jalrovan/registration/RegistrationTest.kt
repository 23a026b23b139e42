/*
 * Robolectric tests of the registration flow: student number and birth date, then phone and email,
 * then password, ending on the main screen, followed by a login with the same phone and password.
 * They check what each step stores in TestApp.prefs, the help text shown under empty or malformed
 * fields, and the toasts for server rejections. type fills several fields by id in one call.
 * tapAndWaitForNextScreen polls for a started activity, because those steps start their next
 * screen only after an asynchronous answer.
 */
package co.jalrovan.registration

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import co.jalrovan.R
import co.jalrovan.TestApp
import co.jalrovan.fieldHelp
import co.jalrovan.login.LoginActivity
import co.jalrovan.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
class RegistrationTest {

    @Before
    fun setUp() = TestApp.backend()

    private fun Activity.type(vararg fields: Pair<Int, String>) =
            fields.forEach { (id, text) -> findViewById<EditText>(id).setText(text) }

    private fun Activity.tapAndWaitForNextScreen(button: Int): Activity {
        findViewById<View>(button).performClick()
        TestApp.waitUntil { shadowOf(TestApp.app).peekNextStartedActivity() != null }
        return TestApp.launchNext()
    }

    @Test
    fun newStudentRegistersThenLogsInWithTheSamePhoneAndPassword() {
        val register = TestApp.launch(RegisterActivity::class.java)
        register.type(R.id.editMainNumber to "1810002", R.id.editDob to "2005-07-21")
        // The stored ids come from the server's answer for student number 1810002. Zero is the
        // default passed to getInt, so a missing key fails these checks.
        val phone = register.tapAndWaitForNextScreen(R.id.textNext) as SetPhoneNumberActivity
        assertEquals(2, TestApp.prefs.getInt("studentId", 0))
        assertEquals(102, TestApp.prefs.getInt("userId", 0))

        phone.type(R.id.editSetPhoneNumber to "081311112222", R.id.editSetEmail to "siti@sekolah.example")
        // No wait is used here: the password screen is expected to start as soon as Next is
        // clicked.
        phone.findViewById<View>(R.id.textSetPhoneNumberNext).performClick()
        val password = TestApp.launchNext() as SetPasswordActivity
        password.type(R.id.editSetPasswrod to "mawar2024", R.id.editSetPasswordConfirm to "mawar2024")
        val main = password.tapAndWaitForNextScreen(R.id.textSetPasswordNext)
        assertEquals(MainActivity::class.java, main.javaClass)
        // With an empty default, a missing token fails the isNotEmpty check instead of throwing.
        val registeredToken = TestApp.prefs.getString("userToken", "")!!
        assertTrue(registeredToken.isNotEmpty())
        assertEquals("081311112222", TestApp.prefs.getString("phone", ""))
        assertEquals("true", TestApp.prefs.getString("splash", ""))

        val login = TestApp.launch(LoginActivity::class.java)
        // The login screen is expected to prefill the phone number saved during registration.
        assertEquals("081311112222", login.findViewById<EditText>(R.id.editPhone).text.toString())
        login.type(R.id.editPassword to "mawar2024")
        assertEquals(MainActivity::class.java, login.tapAndWaitForNextScreen(R.id.textLogin).javaClass)
        // A successful login is expected to store a fresh token, different from the one
        // registration saved.
        assertNotEquals(registeredToken, TestApp.prefs.getString("userToken", ""))
    }

    @Test
    fun studentNumberAndBirthDateAreCheckedBeforeAndByTheServer() {
        val register = TestApp.launch(RegisterActivity::class.java)
        val required = register.getString(R.string.server_field_help)
        val next = register.findViewById<View>(R.id.textNext)

        register.type(R.id.editMainNumber to "", R.id.editDob to "2005-07-21")
        next.performClick()
        // An empty student number shows the required-field help under that field.
        assertEquals(required, register.fieldHelp(R.id.textHandleMainNumber))

        register.type(R.id.editMainNumber to "1810002", R.id.editDob to "")
        next.performClick()
        // Once the number is filled, its help is expected to clear, while the empty birth date now
        // shows the same required help.
        assertNull(register.fieldHelp(R.id.textHandleMainNumber))
        assertEquals(required, register.fieldHelp(R.id.textHandleDob))

        register.type(R.id.editDob to "2005/07/21")
        next.performClick()
        // A date written with slashes gets a different, format-specific message. No toast has
        // appeared yet, so only local checks have run.
        assertEquals("Mohon isi dengan benar", register.fieldHelp(R.id.textHandleDob))
        assertNull(ShadowToast.getTextOfLatestToast())

        // The server is expected to reject number 1819999. The toast, the absence of a started
        // activity and studentId staying at its default 0 together show nothing was stored.
        register.type(R.id.editMainNumber to "1819999", R.id.editDob to "2005-07-21")
        next.performClick()
        TestApp.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(register.getString(R.string.server_student), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(TestApp.app).peekNextStartedActivity())
        assertEquals(0, TestApp.prefs.getInt("studentId", 0))

        // A failure that carries no message shows the same toast.
        ReflectionHelpers.getField<RegisterPresenter>(register, "presenter").handleErrorRegister(IOException())
        // The direct call to the error handler adds a second toast, so the count is one from the
        // server rejection plus one from the IOException that carries no message.
        assertEquals(2, ShadowToast.shownToastCount())
    }

    @Test
    fun phoneAndBothMatchingPasswordFieldsAreRequired() {
        val phone = TestApp.launch(SetPhoneNumberActivity::class.java)
        phone.findViewById<View>(R.id.textSetPhoneNumberNext).performClick()
        // An empty phone field shows the required help and starts no next screen.
        assertEquals(phone.getString(R.string.server_field_help), phone.fieldHelp(R.id.textHandlePhoneNumber))
        assertNull(shadowOf(TestApp.app).peekNextStartedActivity())

        // The password screen is launched directly with a phone extra and an empty email extra.
        val password = TestApp.launch(SetPasswordActivity::class.java, Intent(TestApp.app, SetPasswordActivity::class.java)
                .putExtra("phone", "081311112222").putExtra("email", ""))
        val next = password.findViewById<View>(R.id.textSetPasswordNext)
        next.performClick()
        assertEquals(password.getString(R.string.server_field_help), password.fieldHelp(R.id.textHandleSetPassword))
        password.type(R.id.editSetPasswrod to "mawar2024")
        next.performClick()
        assertNull(password.fieldHelp(R.id.textHandleSetPassword))
        // Filling the first password moves the required help to the confirmation field.
        assertEquals(password.getString(R.string.server_field_help), password.fieldHelp(R.id.textHandleSetPasswordConfirm))
        password.type(R.id.editSetPasswordConfirm to "mawar2025")
        next.performClick()
        // Two passwords that differ show the mismatch help instead of the required help.
        assertEquals(password.getString(R.string.password_confirm_help), password.fieldHelp(R.id.textHandleSetPasswordConfirm))
        assertNull(shadowOf(TestApp.app).peekNextStartedActivity())

        // A failed password request that carries no message is handled too.
        ReflectionHelpers.getField<RegisterPresenter>(password, "presenter").handleErrorPassword(IOException())
    }
}
