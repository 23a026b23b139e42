/*
 * Shows the privacy policy page listed under the "Bahasa Indonesia" tab in a WebView and hides the
 * layout's progress bar when the page finishes. onCreateView inflates the layout, then
 * onViewCreated configures the WebView, starts the load and attaches the client that hides the
 * bar.
 */
package co.jalrovan.information

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import co.jalrovan.R

class PrivacyIdFragment : Fragment() {

    companion object {
        fun newInstance(): PrivacyIdFragment = PrivacyIdFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_privacy_id, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A plain client keeps link navigation inside this WebView rather than a browser.
        requireView().findViewById<WebView>(R.id.webviewPrivacyId).webViewClient = WebViewClient()
        // Scripts, popups and DOM storage are on for the page's own code; zoom is off.
        requireView().findViewById<WebView>(R.id.webviewPrivacyId).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.webviewPrivacyId).settings.builtInZoomControls = false
        requireView().findViewById<WebView>(R.id.webviewPrivacyId).settings.setSupportZoom(false)
        requireView().findViewById<WebView>(R.id.webviewPrivacyId).settings.javaScriptCanOpenWindowsAutomatically = true
        requireView().findViewById<WebView>(R.id.webviewPrivacyId).settings.allowFileAccess = true
        requireView().findViewById<WebView>(R.id.webviewPrivacyId).settings.domStorageEnabled = true
        requireView().findViewById<WebView>(R.id.webviewPrivacyId).canGoBack()
        requireView().findViewById<WebView>(R.id.webviewPrivacyId).goBack()
        requireView().findViewById<WebView>(R.id.webviewPrivacyId).loadUrl("https://www.edu-app.example/privacypolicy/android/id")
        // Replaces the client above; page events arrive after this method returns, so this one
        // sees the load finish.
        requireView().findViewById<WebView>(R.id.webviewPrivacyId).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // If the page finishes after the view is destroyed, getView() is null and
                // requireView() would throw, so this guards the lookup.
                if(getView()?.findViewById<ProgressBar>(R.id.webviewProgressPrivacyId) != null) {
                    //hide loading image
                    requireView().findViewById<ProgressBar>(R.id.webviewProgressPrivacyId).visibility = View.GONE
                }
            }
        }

    }
}
