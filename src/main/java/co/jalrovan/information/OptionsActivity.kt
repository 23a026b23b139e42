/*
 * Options screen with links to two text pages and a logout action. Both links open PrivacyActivity
 * and pass which page to show in the "privacy" extra. Logout opens the login screen, resets the
 * splash flag in shared preferences and closes the current task's activities.
 */
package co.jalrovan.information

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem

import co.jalrovan.R
import co.jalrovan.login.LoginActivity

import kotlinx.android.synthetic.main.activity_options.*

class OptionsActivity : AppCompatActivity() {
    private lateinit var prefs: SharedPreferences
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_options)

        setSupportActionBar(toolbarOptions)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        title = "Options"

        // The preferences come from the private file "MyPref", which logout writes the splash key
        // into.
        prefs = applicationContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE)
        linearTerm.setOnClickListener {
            // CLEAR_TOP brings back an existing PrivacyActivity in the task by closing the screens
            // above it, instead of stacking another.
            startActivity(Intent(this, PrivacyActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("privacy","Syarat & Ketentuan"))
        }

        linearPrivacy
                .setOnClickListener {
                    startActivity(Intent(this,PrivacyActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .putExtra("privacy","Kebijakan Privasi"))
                }

        textLogout.setOnClickListener {
            // Login is started before finishAffinity closes this activity and the ones below it in
            // the same task.
            startActivity(Intent(this,LoginActivity::class.java))
            val editor: SharedPreferences.Editor = prefs.edit()
            editor.putString("splash", "false")
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply()
            ActivityCompat.finishAffinity(this@OptionsActivity)
        }
    }

    override fun onOptionsItemSelected(item :MenuItem?):Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }else -> super.onOptionsItemSelected(item)
        }
    }
}
