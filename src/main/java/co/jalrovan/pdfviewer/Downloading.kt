package co.jalrovan.pdfviewer

import java.io.File

/**
 * Contract for fetching a PDF. Both overloads return nothing, and results arrive through Listener
 * instead.
 */
interface Downloading {
    /**
     * Start downloading the PDF file.
     *
     * @param url location of the PDF file.
     */
    fun download(url: String)

    /**
     * Start downloading the PDF file under a custom name.
     *
     * @param url        location of the PDF file.
     * @param customName custom file name.
     */
    fun download(url: String, customName: String)

    /**
     * Receives progress counts, and either the downloaded file or the exception that ended the
     * download.
     */
    interface Listener {
        /**
         * Listen to the progress of the downloading PDF file.
         *
         * @param progress downloading progress.
         * @param total    total size.
         */
        fun onProgressUpdate(progress: Int, total: Int)

        /**
         * Success callback with the downloaded PDF file.
         *
         * @param url     location of the PDF file.
         * @param pdfFile downloaded PDF file object.
         */
        fun onSuccess(url: String, pdfFile: File)

        /**
         * Failure callback with an exception.
         *
         * @param e exception that made the download fail.
         */
        fun onFailure(e: Exception)
    }
}
