/*
 * Shows one shared loading dialog with a spinning indicator and later dismisses it.
 */
package co.jalrovan.extensions

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable

import co.jalrovan.R

import com.victor.loading.rotate.RotateLoading

object dialogResponse {
    /**
     * Only the latest dialog is kept; calling dismissDialog before progressDialog throws because
     * this is still unset.
     */
    private lateinit var dialog: Dialog

    fun progressDialog(context: Context?) {
        dialog = Dialog(context)
        dialog.setContentView(R.layout.dialog_loading)
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.findViewById<RotateLoading>(R.id.bookLoader).start()
        dialog.setCancelable(true)
        // The back key may cancel the dialog, but touching outside it may not.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    fun dismissDialog() {
        dialog.dismiss()
    }
}
