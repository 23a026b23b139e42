/*
 * Downloads the e-book named by the launching intent and hands the local file to the PSPDFKit
 * viewer. A failure only shows a toast, and progress updates are ignored.
 */
package co.jalrovan.pdfviewer

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.widget.Toast

import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.ui.PdfActivity

import java.io.File

class PdfViewerActivity:AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The "eBook" extra is the server's e-book URL: the file is downloaded first, then shown
        // from its local Uri.
        val eBook = intent.getStringExtra("eBook")
        val context: Context = this
        val configuration = PdfActivityConfiguration.Builder(context).build()

        // Handler() takes the looper of the calling thread, here the main thread.
        // PdfImplementation receives it together with the listener.
        PdfImplementation(this, Handler(), object : Downloading.Listener {
            override fun onSuccess(url: String, pdfFile: File) {
                // The viewer opens as a separate activity on top of this one, and this one stays
                // in the stack.
                PdfActivity.showDocument(context, Uri.fromFile(pdfFile), configuration)
            }

            override fun onFailure(e: Exception) {
                Toast.makeText(context, "Mohon tunggu beberapa saat lagi untuk melanjutkan, sistem kami sedang proses", Toast.LENGTH_SHORT).show()
            }

            override fun onProgressUpdate(progress: Int, total: Int) {
            }
        }).download(eBook)
    }

    public override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

}
