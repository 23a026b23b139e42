/*
 * Shows the login form, checks that phone and password are filled in, and passes them to
 * LoginPresenter, which answers through the LoginView callbacks. The presenter is attached in
 * onStart and detached in onStop, so requests still pending when the screen stops are disposed. A
 * response with status 200 stores the session in the "MyPref" preferences and opens MainActivity;
 * any other status or error shows the same toast. The up button goes back to OnBoardingActivity.
 */
package co.jalrovan.login

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import co.jalrovan.R
import co.jalrovan.main.MainActivity
import co.jalrovan.model.LoginResponse
import co.jalrovan.onboarding.OnBoardingActivity

import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : AppCompatActivity(), LoginView {

    override fun onSuccessLogin(loginResponse: LoginResponse) {
        // Only status 200 counts as success; a response carrying, say, 401 falls to the else
        // branch and shows the password message.
        if (loginResponse.status == 200) {
            // The token and user id are saved before MainActivity starts, so the next screen can read them.
            prefs.edit().apply {
                putString("userToken", loginResponse.data.userToken)
                putInt("userId", loginResponse.data.userId)
                putString("splash", "true")
                apply()
            }
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            // Finishing removes the login screen, so Back from MainActivity does not return here.
            finish()
        }
        else {
            Toast.makeText(this, this.resources.getString(R.string.server_password), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onFailedLogin(message: String) {
        Toast.makeText(this, this.resources.getString(R.string.server_password), Toast.LENGTH_SHORT).show()
    }

    private lateinit var presenter : LoginPresenter
    private lateinit var prefs: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        setSupportActionBar(toolbarLogin)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        presenter = LoginPresenter()
        // The service is built here, before onStart attaches the view, because sendDataLogin needs
        // it.
        presenter.LoginPresenter()

        prefs = applicationContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE)

        // Pre-fills the phone field with the value saved under "phone", or leaves it empty when
        // none is stored.
        editPhone.setText(prefs.getString("phone", ""))

        textLogin.setOnClickListener {

            // Phone is checked first; when it is empty the password is not checked and no request
            // is sent.
            if (editPhone.text.toString()==""){

                // mutate() gives this field's background its own drawable state, so the tint does
                // not spread to other views sharing that drawable.
                editPhone.background.mutate().setColorFilter(ContextCompat.getColor(this, R.color.colorText55), PorterDuff.Mode.SRC_ATOP)

                textHandlePhone.visibility = View.VISIBLE
                textHandlePhone.setText(R.string.server_field_help)

            } else {

                if (editPassword.text.toString()==""){
                    editPassword.background.mutate().setColorFilter(ContextCompat.getColor(this, R.color.colorText55), PorterDuff.Mode.SRC_ATOP)

                    textHandleEditPassword.visibility = View.VISIBLE
                    textHandleEditPassword.setText(R.string.server_field_help)

                } else {
                    presenter.sendDataLogin(editPhone.text.toString(), editPassword.text.toString())
                }
            }

        }
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.dettachView()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {

                val intent = Intent(this, OnBoardingActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)

                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }
}
