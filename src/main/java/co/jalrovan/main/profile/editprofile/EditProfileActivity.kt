/*
 * Lets the user change their status and profile picture, keeping the values in the "MyPref" shared
 * preferences. When the screen is created it fills the screen from those preferences and builds
 * the presenter. The presenter is attached in onStart and detached in onStop. Tapping the photo
 * text asks for storage read permission and then opens the gallery. The picked image's path is
 * resolved in onActivityResult, stored under "profile" and shown with rounded corners. Tapping
 * save sends the user id, status and stored path. On success the returned status is written back
 * and the screen closes.
 */
package co.jalrovan.main.profile.editprofile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.provider.MediaStore
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import co.jalrovan.R
import co.jalrovan.extensions.RoundedCornersTransformation
import co.jalrovan.extensions.showSettingDialog
import co.jalrovan.model.EditProfileResponse
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation
import kotlinx.android.synthetic.main.activity_edit_profile.*
import java.io.File

class EditProfileActivity : AppCompatActivity(), EditProfileView{
    private var radius: Float = 0F
    private var margin: Int = 0
    /**
     * Local file path of the profile picture, read from and saved to the "profile" preference. It
     * keeps its old value when the picked image's path can't be read.
     */
    private var picturePath: String? = ""
    private lateinit var transformation: Transformation
    private lateinit var prefs: SharedPreferences
    private lateinit var presenter: EditProfilePresenter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)

        setSupportActionBar(toolbarEditProfile)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        title = "Edit Profile"

        presenter = EditProfilePresenter()
        // This is a plain method, not a constructor; it creates the network service. Without it
        // sendDataEditProfile would touch an uninitialized lateinit property.
        presenter.EditProfilePresenter()

        prefs = applicationContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE)

        picturePath = prefs.getString("profile", "")
        radius = 40.toFloat()
        margin = 20
        // The same radius and margin are reused when a newly picked image is shown.
        transformation = RoundedCornersTransformation(radius, margin)

        // The error drawable appears when the file at this path can't be loaded, for example when
        // no path is stored yet.
        Picasso.with(this)
                .load(File(picturePath))
                .error(R.drawable.group)
                .transform(transformation)
                .centerCrop()
                .fit()
                .into(imageEditProfile)

        textEditSaved.setOnClickListener (object : View.OnClickListener {
            override fun onClick(view: View){
                // Sends the stored picture path, not the file itself. The user id falls back to 0
                // when none is stored. The name field is shown but is not part of the request.
                presenter.sendDataEditProfile(prefs.getInt("userId", 0), editTextStatus.text.toString(), prefs.getString("profile",""))
            }
        })

        editTextProfile.setText(prefs.getString("nameStudent", ""))
        editTextStatus.setText(prefs.getString("statusStudent", ""))
        setImageProfile()
    }

    /**
     * Only wires the click to the permission flow; the picture itself changes in onActivityResult.
     */
    fun setImageProfile(){
        textEditPhotoProfile.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View){
                requestPermission()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Attaching here gives each start a fresh CompositeDisposable, since onStop disposed the
        // previous one.
        presenter.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.dettachView()
    }

    override fun onSuccessEditProfile(editProfileResponse: EditProfileResponse) {
        val editor = prefs.edit()
        // Stores the status returned in the response, not the typed text.
        editor.putString("statusStudent",editProfileResponse.data.status)
        editor.apply()
        editTextStatus.setText(prefs.getString("statusStudent",""))
        Toast.makeText(this, "Berhasil update", Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun onFailedEditProfile(message: String) {
        Toast.makeText(this,message, Toast.LENGTH_SHORT).show()
    }

    /**
     * If permission is granted, the gallery picker opens with request code 101. If a rationale is
     * due, the request simply continues. If permission is denied, a settings dialog is shown.
     */
    fun requestPermission(){
        Dexter.withActivity(this)
                .withPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(object: PermissionListener{
                    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                        val i = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // 101 is the request code that onActivityResult checks before reading the
                        // picked image.
                        startActivityForResult(i, 101);
                    }

                    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {
                        token?.continuePermissionRequest()
                    }

                    override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                        showSettingDialog(this@EditProfileActivity)
                    }

                }).check()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any OK result saves and reloads the picture. Only code 101 updates the path first, so
        // other requests just re-save the current path.
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == 101){
                val selectedImage = data?.data;
                // Asks the media provider for the picked item's file path, because the image is
                // loaded from a File.
                val filePathColumn = arrayOf(MediaStore.Images.Media.DATA);

                val c = contentResolver.query(selectedImage, filePathColumn, null, null, null);
                // With no cursor, no row or no path, the picture stays as it was.
                if (c?.moveToFirst() == true) {
                    val columnIndex = c.getColumnIndex(filePathColumn[0]);
                    // A null column value keeps the previous path.
                    picturePath = c.getString(columnIndex) ?: picturePath;
                }
                // The cursor is closed whether or not a row was found.
                c?.close();

            }

            val editor = prefs.edit()
            editor.putString("profile", picturePath)
            editor.apply()

            transformation = RoundedCornersTransformation(radius, margin)

            // Unlike the load in onCreate, no error drawable is set here.
            Picasso.with(this)
                    .load(File(picturePath))
                    .transform(transformation)
                    .centerCrop()
                    .fit()
                    .into(imageEditProfile)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Makes the toolbar's up arrow act like the back button.
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
