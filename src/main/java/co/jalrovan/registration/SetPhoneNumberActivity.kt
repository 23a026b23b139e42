package co.jalrovan.registration

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View

import co.jalrovan.R
import kotlinx.android.synthetic.main.activity_number_phone.*

class SetPhoneNumberActivity : AppCompatActivity() {

    // Funcion que inicializa la vista SetPhoneNumberActivity
    override fun onCreate(savedInstanceState: Bundle?) {
        // The content view is set before the toolbar and text fields are looked up, because the
        // synthetic view references resolve against this layout.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_number_phone)
        // Se inicializa el toolbar personalizado
        setSupportActionBar(toolbarPhoneNumber)
        // Esta funcion muestra un boton de regresar en el toolbar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // Both listeners are registered once here. Until then, taps and edits on the phone field
        // do nothing.
        setEmailAndPhone()
        EditMainNumber(this)
    }

    /**
     * Esta funcion se encarga de comprobar si existe algún dato en el campo teléfono y de esa manera
     * se dirige a SetPasswordActivity con el teléfono y el correo, o en caso contrario muestra un aviso
     */
    fun setEmailAndPhone(){
        textSetPhoneNumberNext.setOnClickListener {
            // Only an exactly empty string counts as missing. Spaces alone pass, and the email is
            // forwarded without any check.
            if(editSetPhoneNumber.text.toString() == ""){
                // Si esta vacio cambiara de color
                editSetPhoneNumber.background.mutate().setColorFilter(ContextCompat.getColor(this,R.color.colorText55), PorterDuff.Mode.SRC_ATOP)
                // Se muestra el texto
                textHandlePhoneNumber.visibility = View.VISIBLE
                textHandlePhoneNumber.setText(R.string.server_field_help)
            }else {
                // En caso contrario cambiara de vista
                val number = Intent(this, SetPasswordActivity::class.java)
                // Esta línea de código limpia las actividades que estén por encima de la actividad de destino.
                number.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                number.putExtra("phone",editSetPhoneNumber.text.toString())
                number.putExtra("email",editSetEmail.text.toString())
                startActivity(number)
                // Closing this screen keeps Back from returning to it after the password step.
                finish()

            }
        }

    }

    // Funcion que restablece el color del campo teléfono y oculta el aviso cuando cambia su texto
    private fun EditMainNumber(context: Context){
        // Any edit resets the tint and hides the notice, even one that leaves the field empty. The
        // check runs again only on the next tap.
        editSetPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                editSetPhoneNumber.background.mutate().setColorFilter(ContextCompat.getColor(context, R.color.colorIndicator), PorterDuff.Mode.SRC_ATOP)
                textHandlePhoneNumber.visibility = View.GONE
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })
    }

    // Funcion para realizar una acción cuando se pulse el botón.

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                val goRegister = Intent(this , RegisterActivity::class.java)
                // With CLEAR_TOP, an existing RegisterActivity in the task is brought forward and
                // the screens above it are dropped.
                goRegister.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(goRegister)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
