/*
 * Shows a fullscreen splash, then after two seconds opens either the main screen or onboarding,
 * depending on a stored flag. The delayed task is posted in onCreate and cancelled in onDestroy.
 */
package co.jalrovan.splash

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.view.View

import co.jalrovan.main.MainActivity
import co.jalrovan.onboarding.OnBoardingActivity

class SplashActivity : AppCompatActivity() {

    private lateinit var prefs: SharedPreferences
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val decorView: View = window.decorView
        // Hides the status bar while keeping the layout stable as system bars appear or disappear.
        val uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        decorView.systemUiVisibility = uiOptions

        prefs = applicationContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE)

        handler.postDelayed({
            // Only the exact string "true" under "splash" leads to the main screen; a missing key
            // reads as empty and goes to onboarding.
            if (prefs.getString("splash", "") == "true") {
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
                finish()
            } else {
                val intent = Intent(this, OnBoardingActivity::class.java)
                startActivity(intent)
                finish()
            }
        }, 2000L)
    }

    // Leaving the splash before the 2000 ms pass cancels the next screen.
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }
}
