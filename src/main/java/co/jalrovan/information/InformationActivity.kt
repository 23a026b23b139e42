/*
 * Shows an information screen: a toolbar with an up arrow, a header image loaded with Picasso, and
 * a web page in a WebView whose progress bar hides once the page finishes loading. The up arrow
 * returns the same way the back button does.
 */
package co.jalrovan.information

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar

import co.jalrovan.R

import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.activity_information.*

class InformationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_information)

        setSupportActionBar(toolbarInformation)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // fit() waits for the ImageView's laid-out size and scales the drawable to it.
        Picasso.with(this).load(R.drawable.info).fit().into(findViewById<ImageView>(R.id.imageInformation))

        webviewInfo.webViewClient = WebViewClient()

        webviewInfo.settings.javaScriptEnabled = true
        webviewInfo.settings.builtInZoomControls = false
        webviewInfo.settings.setSupportZoom(false)
        webviewInfo.settings.javaScriptCanOpenWindowsAutomatically = true
        webviewInfo.settings.allowFileAccess = true
        webviewInfo.settings.domStorageEnabled = true

        webviewInfo.canGoBack()
        webviewInfo.goBack()

        webviewInfo.loadUrl("https://staging.school.example/e-library/information/example-school")
        webviewInfo.webViewClient = object : WebViewClient(){
            // Runs after each page load, including later navigations; the null check avoids a
            // crash if the layout has no progress view.
            override fun onPageFinished(view: WebView?, url: String?) {
                if (findViewById<ProgressBar>(R.id.progressInfo) != null) {
                   findViewById<ProgressBar>(R.id.progressInfo).visibility= ProgressBar.GONE
                }
            }
        }

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Other menu items go to the default handling.
        return when(item?.itemId){
            android.R.id.home -> {
                onBackPressed()
                true
            }else -> super.onOptionsItemSelected(item)
        }
    }
}
