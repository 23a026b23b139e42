/*
 * Collects a main number and a date of birth, checks them on the form and hands valid input to
 * RegisterPresenter. The presenter is created in onCreate and linked to this view only between
 * onStart and onStop. Its results arrive through the RegisterView methods. On success, the
 * returned ids are saved to the private preference file "MyPref" and the user moves on to setting
 * a phone number. Error tints and messages set on submit are cleared by text watchers as soon as
 * the related field is edited.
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
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import co.jalrovan.R
import co.jalrovan.onboarding.OnBoardingActivity

import java.util.regex.Pattern

class RegisterActivity:AppCompatActivity(),RegisterView {

    private lateinit var prefs: SharedPreferences
    private lateinit var presenter: RegisterPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        setSupportActionBar(findViewById(R.id.toolbarRegister))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        presenter = RegisterPresenter()

        presenter.RegisterPresenter()

        prefs = this.applicationContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE)

        sendDataToServer()

        EditMainNumber(this)
    }

    fun sendDataToServer(){
        // Checks run in order and stop at the first failure. An empty main number is reported
        // alone even when the date is empty too, and the date is checked for blankness before its
        // format.
        findViewById<TextView>(R.id.textNext).setOnClickListener{

            if(findViewById<EditText>(R.id.editMainNumber).text.toString() == ""){
                // mutate() gives this field its own drawable state, so the tint does not spread to
                // other views sharing the same background.
                findViewById<EditText>(R.id.editMainNumber).background.mutate()
                        .setColorFilter(ContextCompat.getColor(this, R.color.colorText55), PorterDuff.Mode.SRC_ATOP)
                findViewById<TextView>(R.id.textHandleMainNumber).visibility = View.VISIBLE
                findViewById<TextView>(R.id.textHandleMainNumber).setText(R.string.server_field_help)
            } else {
                 if(findViewById<EditText>(R.id.editDob).text.toString() ==""){
                     findViewById<EditText>(R.id.editDob).background.mutate()
                             .setColorFilter(ContextCompat.getColor(this, R.color.colorText55), PorterDuff.Mode.SRC_ATOP)
                     findViewById<TextView>(R.id.textHandleDob).visibility=View.VISIBLE
                     findViewById<TextView>(R.id.textHandleDob).setText(R.string.server_field_help)
                 }else if(!isDateValidate(findViewById<EditText>(R.id.editDob).text.toString())){
                     findViewById<EditText>(R.id.editDob).background.mutate()
                             .setColorFilter(ContextCompat.getColor(this, R.color.colorText55), PorterDuff.Mode.SRC_ATOP)
                     findViewById<TextView>(R.id.textHandleDob).visibility=View.VISIBLE
                     findViewById<TextView>(R.id.textHandleDob).setText("Mohon isi dengan benar")
                 } else {
                     presenter.sendDataRegister(findViewById<EditText>(R.id.editMainNumber).text.toString(),findViewById<EditText>(R.id.editDob).text.toString())
                 }
            }
        }
    }

    /**
     * Accepts a year from 1900 to 2099, a month 01 to 12 and a day 01 to 31, with the parts
     * separated by a hyphen or a dot. For example, "1999-07-15" and "2001.12.31" match, while
     * "15-07-1999" and "1999-7-15" do not. The pattern is compiled on each call.
     */
    fun isDateValidate (date:String):Boolean {
        val pattern = Pattern.compile("^((?:19|20)\\d\\d)[-.](0[1-9]|1[012])[-.](0[1-9]|[12][0-9]|3[01])$",Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(date)
        return matcher.matches()
    }

    /**
     * Hooks both fields so that any edit restores the normal indicator tint and hides the message,
     * undoing the error state set on submit. The context argument serves only the colour lookup.
     */
    private fun EditMainNumber(context: Context) {
        findViewById<EditText>(R.id.editMainNumber).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                findViewById<EditText>(R.id.editMainNumber).background.mutate()
                        .setColorFilter(ContextCompat.getColor(context,R.color.colorIndicator), PorterDuff.Mode.SRC_ATOP)
                findViewById<TextView>(R.id.textHandleMainNumber).visibility = View.GONE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        findViewById<EditText>(R.id.editDob).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                findViewById<EditText>(R.id.editDob).background.mutate()
                        .setColorFilter(ContextCompat.getColor(context,R.color.colorIndicator), PorterDuff.Mode.SRC_ATOP)
                findViewById<TextView>(R.id.textHandleDob).visibility = View.GONE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    override fun onStart() {
        super.onStart()
        // Attaching in onStart and detaching in onStop pairs the presenter with this view only
        // while the activity is started.
        presenter.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.dettachView()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when(item?.itemId){
            android.R.id.home->{
                // Starts onboarding with CLEAR_TOP but does not call finish, so this screen stays
                // below it unless the flag clears it.
                val intent =  Intent(this, OnBoardingActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
                true
            }
            else-> super.onOptionsItemSelected(item)
        }
    }

    override fun onRegisterSucces(studentId: Int, userId: Int, uniqueid: Int) {
        // Only studentId and userId are written. apply() saves them in the background, and
        // finish() keeps Back from returning to the form.
        val editor = prefs.edit()
        editor.putInt("studentId", studentId)
        editor.putInt("userId", userId)
        editor.apply()
        val intent = Intent(this, SetPhoneNumberActivity::class.java)
        intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    override fun onRegisterFailure(message: String) {
        Toast.makeText(this, resources.getString(R.string.server_student), Toast.LENGTH_SHORT).show()
    }

    override fun onSetPasswordFailed(message: String) {
    }

    override fun onSetPasswordSucces(userToken: String) {
    }

}
