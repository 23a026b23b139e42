/*
 * Switches the app's locale to a language code when it differs from the current default, updating
 * both the JVM default locale and the application resources' configuration.
 */
package co.jalrovan.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.TextUtils
import java.util.Locale

/*
 * This method is used to set the locale
 *
 */
fun setLocaleConfigurations(context: Context?, language: String) {
    // An empty language is ignored, and a default language that already matches (case ignored)
    // skips the update.
    if (!TextUtils.isEmpty(language)) {
        if (!Locale.getDefault().language.equals(language,true)) {
            val locale = Locale(language)
            updateLocaleConfigurations(context, locale)
        }
    }
}

@SuppressLint("ObsoleteSdkInt")
private fun updateLocaleConfigurations(context: Context?, locale: Locale) {
    // Every step is null-safe: with a null context only Locale.setDefault takes effect.
    val resources = context?.applicationContext?.resources
    val configuration = resources?.configuration
    val displayMetrics=resources?.displayMetrics

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
        configuration?.setLocale(locale)
    }else{
        configuration?.locale=locale
    }

    Locale.setDefault(locale)
    resources?.updateConfiguration(configuration,displayMetrics)
}
