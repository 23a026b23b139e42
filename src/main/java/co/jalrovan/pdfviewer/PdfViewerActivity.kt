package co.jalrovan.pdfviewer

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.ui.PdfActivity

import java.io.File

class PdfViewerActivity:AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The "eBook" extra is a local file path, not a URL. It is wrapped with Uri.fromFile, so a
        // missing extra makes File() throw a NullPointerException.
        val eBook = intent.getStringExtra("eBook")
        val context: Context = this
        val configuration = PdfActivityConfiguration.Builder(context).build()

        val uri = Uri.fromFile(File(eBook))
        PdfActivity.showDocument(context, uri, configuration)
    }

    public override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

}
