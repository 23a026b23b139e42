package co.jalrovan.extensions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.support.v7.app.AlertDialog

/**
 * Shown after a permission is denied: the button opens this app's page in the system settings,
 * where the permission can be granted.
 */
fun showSettingDialog(activity: Activity) {
    AlertDialog.Builder(activity)
            .setTitle("Izin dibutuhkan")
            .setMessage("Aplikasi ini membutuhkan izin. Kamu bisa memberikannya di pengaturan aplikasi.")
            .setPositiveButton("Pengaturan") { dialog, _ ->
                dialog.cancel()
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", activity.packageName, null)
                activity.startActivity(intent)
            }
            .setNegativeButton("Batal") { dialog, _ -> dialog.cancel() }
            .show()
}
