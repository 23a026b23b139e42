/*
 * Lets the user type a password twice and, once both entries match, sends it to the server through
 * RegisterPresenter together with the stored student id and the phone and email extras. The
 * presenter is created in onCreate, attached in onStart and detached in onStop, so clicks and
 * responses only take effect while the activity is started. The Next click check shows an error
 * hint for a field, and that field's TextWatcher hides the hint as soon as the field changes. On
 * success, the token, phone and a splash flag are saved to the "MyPref" preferences and
 * MainActivity opens.
 */
package co.jalrovan.registration

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import co.jalrovan.R
import co.jalrovan.main.MainActivity
import kotlinx.android.synthetic.main.activity_set_password.*

class SetPasswordActivity : AppCompatActivity(), RegisterView {

    private lateinit var presenter: RegisterPresenter
    private lateinit var prefs: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_password)
        setSupportActionBar(toolbarSetPassword)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        presenter = RegisterPresenter()
        // This must run before onStart's attachView and before any click, because it creates the
        // presenter's network service.
        presenter.RegisterPresenter()
        prefs = applicationContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE)

        sendDataServer()
        EditMainNumber(this)
    }

    //when a field is edited, reset its background and hide its hint/
    private fun EditMainNumber(context: Context) {

        editSetPasswrod.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // mutate gives this field its own drawable state, so the tint does not spread to
                // other views that share the same background drawable.
                editSetPasswrod.background.mutate().setColorFilter(ContextCompat.getColor(context, R.color.colorIndicator), PorterDuff.Mode.SRC_ATOP)
                textHandleSetPassword.visibility = View.GONE
            }

        })
        editSetPasswordConfirm.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                editSetPasswordConfirm.background.mutate().setColorFilter(ContextCompat.getColor(context, R.color.colorIndicator), PorterDuff.Mode.SRC_ATOP)
                textHandleSetPasswordConfirm.visibility = View.GONE
            }
        })

    }

    /*mark empty fields and a confirmation that differs with a hint TextView/
      otherwise send the confirmed password to the server/
    */

    fun sendDataServer() {
        textSetPasswordNext.setOnClickListener {
            // The checks run in order and stop at the first failure, so each click marks at most
            // one field, and the password field is checked before the confirm field.
            if (editSetPasswrod.text.toString() == "") {
                editSetPasswrod.background.mutate().setColorFilter(ContextCompat.getColor(this, R.color.colorText55), PorterDuff.Mode.SRC_ATOP)
                textHandleSetPassword.visibility = View.VISIBLE
                textHandleSetPassword.setText(R.string.server_field_help)

            } else if (editSetPasswordConfirm.text.toString() == "") {
                editSetPasswordConfirm.background.mutate().setColorFilter(ContextCompat.getColor(this, R.color.colorText55), PorterDuff.Mode.SRC_ATOP)
                textHandleSetPasswordConfirm.visibility = View.VISIBLE
                textHandleSetPasswordConfirm.setText(R.string.server_field_help)

            } else if (editSetPasswordConfirm.text.toString() != editSetPasswrod.text.toString()) {
                editSetPasswordConfirm.background.mutate().setColorFilter(ContextCompat.getColor(this, R.color.colorText55), PorterDuff.Mode.SRC_ATOP)
                textHandleSetPasswordConfirm.visibility = View.VISIBLE
                textHandleSetPasswordConfirm.setText(R.string.password_confirm_help)

            } else {
                // studentId falls back to 0 if it was never stored; the confirm field's text,
                // the same as the password's, is the password sent.
                presenter.sendDataPassword(prefs.getInt("studentId", 0),intent.getStringExtra("phone"),intent.getStringExtra("email"), editSetPasswordConfirm.text.toString())
            }

        }
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        // Disposing here drops any pending password request, so a response that arrives while the
        // activity is stopped never calls onSetPasswordSucces.
        presenter.dettachView()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            val intentPhone = Intent(this, SetPhoneNumberActivity::class.java)
            // If a SetPhoneNumberActivity is already in the back stack, CLEAR_TOP returns to it
            // and closes the activities above it, including this one.
            intentPhone.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intentPhone)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSetPasswordSucces(userToken: String) {
        val editor = prefs.edit()
        editor.putString("userToken", userToken)
        editor.putString("phone",intent.getStringExtra("phone"))
        editor.putString("splash","true")
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background, so MainActivity can read these values immediately.
        editor.apply()
        val intentMain = Intent(this, MainActivity::class.java)
        intentMain.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intentMain)
        // finish closes this screen so that pressing Back from MainActivity does not return to
        // password entry.
        finish()
    }

    override fun onSetPasswordFailed(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    // Left empty because this screen calls only sendDataPassword, so the presenter reports back
    // here only through the password callbacks.
    override fun onRegisterSucces(studentId: Int, userId: Int, uniqueid: Int) {
    }

    override fun onRegisterFailure(message: String) {
    }

}
