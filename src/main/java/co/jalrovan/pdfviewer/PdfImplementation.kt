/*
 * Downloads a URL into context.filesDir, on a new thread and with a new OkHttpClient per call,
 * copying 8 KB chunks. Each chunk's running total, the finished file or any exception is posted to
 * the handler, so the listener runs on the handler's thread in posting order. Calls share no
 * state, so overlapping downloads run independently.
 */
package co.jalrovan.pdfviewer

import android.content.Context
import android.net.Uri
import android.os.Handler
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Fetches a PDF into the app's files on a background thread and reports through the handler's
 * thread: progress, then the file or the failure.
 */
class PdfImplementation(private val context: Context, private val handler: Handler, private val listener: Downloading.Listener) : Downloading {

    override fun download(url: String) {
        // The name is the URL's last path segment, so ".../docs/report.pdf" is saved as
        // report.pdf. A URL with no path segment falls back to download.pdf.
        download(url, Uri.parse(url).lastPathSegment ?: "download.pdf")
    }

    override fun download(url: String, customName: String) {
        Thread {
            try {
                // An existing file of the same name is overwritten, because outputStream()
                // truncates it.
                val file = File(context.filesDir, customName)
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code()} for $url")
                    val body = response.body()!!
                    // contentLength() is -1 when the server sends no length, so listeners can
                    // receive -1 as the total.
                    val total = body.contentLength().toInt()
                    var progress = 0
                    body.byteStream().use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            var read = input.read(buffer)
                            while (read != -1) {
                                output.write(buffer, 0, read)
                                progress += read
                                // A copy is taken per chunk because progress keeps growing before
                                // the posted lambda runs. Chunks of 8192 and 500 post 8192 and
                                // then 8692.
                                val done = progress
                                handler.post { listener.onProgressUpdate(done, total) }
                                read = input.read(buffer)
                            }
                        }
                    }
                }
                // This is posted only after both streams are closed, so the file is complete when
                // the listener gets it.
                handler.post { listener.onSuccess(url, file) }
            } catch (e: Exception) {
                // Any failure, including the non-success HTTP code thrown above, reaches the
                // listener once. Progress updates posted earlier still arrive first.
                handler.post { listener.onFailure(e) }
            }
        }.start()
    }
}
