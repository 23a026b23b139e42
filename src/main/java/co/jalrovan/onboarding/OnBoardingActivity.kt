/*
 * Lets a new user choose between registering and logging in. Either link starts its screen and
 * finishes this one, so Back from there does not return here.
 */
package co.jalrovan.onboarding

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.TextView

import co.jalrovan.R
import co.jalrovan.login.LoginActivity
import co.jalrovan.registration.RegisterActivity

class OnBoardingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        // FLAG_ACTIVITY_CLEAR_TOP removes any screens above an existing copy of the target. The
        // login link below uses the same pair of calls.
        findViewById<TextView>(R.id.textRegister).setOnClickListener {
            startActivity(Intent(this, RegisterActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            finish()
        }

        findViewById<TextView>(R.id.textLogin).setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            finish()
        }
    }
}
