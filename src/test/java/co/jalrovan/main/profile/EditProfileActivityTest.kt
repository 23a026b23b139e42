/*
 * Tests for the edit-profile screen, opened from the profile tab's edit link. Saving sends the new
 * status, stores it in prefs, and finishes the screen with a toast. With storage granted, the
 * photo link opens the gallery picker. The picked Uri is resolved through the Gallery provider to
 * a file path, which goes into prefs and is loaded into the image. A Uri without a path changes
 * nothing. With storage denied, a dialog offers the app's settings page.
 */
package co.jalrovan.main.profile

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.support.v7.app.AlertDialog
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import co.jalrovan.R
import co.jalrovan.TestApp
import co.jalrovan.main.profile.editprofile.EditProfileActivity
import co.jalrovan.main.profile.editprofile.EditProfilePresenter
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.IOException
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EditProfileActivityTest {

    /** The host's media store: answers the gallery's content Uri with the picked file's path. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        /**
         * One DATA column and one row. The row holds the picked file's path only when the Uri ends
         * in "7"; any other Uri, such as one ending in "8", gives a null path.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
                MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(picked.absolutePath.takeIf { uri.lastPathSegment == "7" })) }
        /**
         * The other provider operations return null or 0: the tests only query.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    companion object {
        /**
         * Created once, on first use, as a real 64 by 64 PNG, so the image loader has a decodable
         * file. Every Gallery query shares this file.
         */
        val picked: File by lazy {
            File.createTempFile("photo", ".png").apply {
                outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
                deleteOnExit()
            }
        }
    }

    @Before
    fun setUp() {
        TestApp.backend()
        TestApp.signIn()
    }

    /** From the profile tab's edit link, as the student reaches the screen. */
    private fun openEditProfile(): EditProfileActivity {
        TestApp.openProfileTab().findViewById<TextView>(R.id.textEditProfile).performClick()
        return TestApp.launchNext() as EditProfileActivity
    }

    @Test
    fun savesTheStatusOnTheServerAndInPrefsThenCloses() {
        // Set before the screen opens, because the screen fills its fields from these prefs.
        TestApp.prefs.edit().putString("nameStudent", "Budi Santoso").putString("statusStudent", "Suka membaca").commit()
        val edit = openEditProfile()
        assertEquals("Budi Santoso", edit.findViewById<EditText>(R.id.editTextProfile).text.toString())
        // A failure that carries no message shows its name.
        ReflectionHelpers.getField<EditProfilePresenter>(edit, "presenter").handlerFailedEditProfile(IOException())
        assertEquals("java.io.IOException", ShadowToast.getTextOfLatestToast())
        val status = edit.findViewById<EditText>(R.id.editTextStatus)
        assertEquals("Suka membaca", status.text.toString())

        status.setText("Sedang belajar")
        // The screen finishes only after the save is answered, so the toast and the stored status
        // are checked after the wait.
        edit.findViewById<TextView>(R.id.textEditSaved).performClick()
        TestApp.waitUntil { edit.isFinishing }
        assertEquals("Berhasil update", ShadowToast.getTextOfLatestToast())
        assertEquals("Sedang belajar", TestApp.prefs.getString("statusStudent", null))
    }

    @Test
    fun grantedStoragePicksAPhotoFromTheGallery() {
        // Registers Gallery under the media store's authority, so the app's query of the picked
        // content Uri reaches it.
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        // Granted before the click, so the click goes straight to the gallery without a permission
        // prompt.
        shadowOf(TestApp.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val edit = openEditProfile()
        edit.findViewById<TextView>(R.id.textEditPhotoProfile).performClick()

        val gallery = shadowOf(edit).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, gallery.intent.action)
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.intent.data)
        // An OK result with a Uri ending in "7": the provider answers with the picked path, which
        // is stored under "profile".
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK,
                Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")))
        assertEquals(picked.absolutePath, TestApp.prefs.getString("profile", null))
        val image = edit.findViewById<ImageView>(R.id.imageEditProfile)
        // The image loads asynchronously, so the wait steps by frames until the view holds the
        // loader's own drawable type.
        TestApp.waitUntil(step = TestApp.frame) { image.drawable?.javaClass?.simpleName == "PicassoDrawable" }

        // An image that the media store has no file path for leaves the photo as it was.
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK,
                Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "8")))
        assertEquals(picked.absolutePath, TestApp.prefs.getString("profile", null))
    }

    @Test
    fun deniedStorageOffersTheAppSettings() {
        val edit = openEditProfile()
        edit.findViewById<TextView>(R.id.textEditPhotoProfile).performClick()
        // No permission was granted, so the click asks for it, and this answers the request with a
        // denial.
        TestApp.denyPermission()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Aplikasi ini membutuhkan izin. Kamu bisa memberikannya di pengaturan aplikasi.",
                dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The positive button starts the system page for this app's details.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestApp.waitUntil { shadowOf(TestApp.app).peekNextStartedActivity() != null }
        val settings = shadowOf(TestApp.app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:co.jalrovan", settings.data.toString())
    }
}
