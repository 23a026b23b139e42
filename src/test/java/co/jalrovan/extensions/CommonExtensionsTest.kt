/*
 * Checks setLocaleConfigurations: a new language changes both the JVM default locale and the first
 * locale of the app's configuration.
 */
package co.jalrovan.extensions

import co.jalrovan.TestApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class CommonExtensionsTest {

    /**
     * This is read from the app's resources, apart from Locale.getDefault(), so each of the two is
     * asserted on its own.
     */
    private fun appLocale(): Locale = TestApp.app.resources.configuration.locales[0]

    @Test
    fun setsTheAskedLanguageUnlessItIsEmptyOrAlreadySet() {
        Locale.setDefault(Locale.ENGLISH)
        setLocaleConfigurations(TestApp.app, "in")
        // "in" is the code Java's Locale uses for Indonesian.
        assertEquals(Locale("in"), Locale.getDefault())
        assertEquals(Locale("in"), appLocale())

        // A matching (any case) or empty language leaves both locales as they are.
        Locale.setDefault(Locale.FRENCH)
        setLocaleConfigurations(TestApp.app, "FR")
        setLocaleConfigurations(TestApp.app, "")
        assertEquals(Locale.FRENCH, Locale.getDefault())
        // Still Indonesian, because neither call reached the app's configuration.
        assertEquals(Locale("in"), appLocale())
    }
}
