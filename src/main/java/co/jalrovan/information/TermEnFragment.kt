/*
 * Shows the terms and conditions page listed under the English tab in a WebView, hiding the
 * layout's progress bar once the page finishes. onCreateView inflates the layout, and
 * onViewCreated configures the WebView, starts the load, then attaches the client that hides the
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

class TermEnFragment : Fragment() {

    companion object {
        fun newInstance(): TermEnFragment = TermEnFragment()
    }

    /**
     * Reuses the English privacy layout and its view ids, so edits to that layout affect both
     * screens.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_privacy_en, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A plain client keeps links opening inside this WebView.
        requireView().findViewById<WebView>(R.id.webviewPrivacyEn).webViewClient = WebViewClient()
        // Scripts, popups and DOM storage serve the page's own code; zoom stays off.
        requireView().findViewById<WebView>(R.id.webviewPrivacyEn).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.webviewPrivacyEn).settings.builtInZoomControls = false
        requireView().findViewById<WebView>(R.id.webviewPrivacyEn).settings.setSupportZoom(false)
        requireView().findViewById<WebView>(R.id.webviewPrivacyEn).settings.javaScriptCanOpenWindowsAutomatically = true
        requireView().findViewById<WebView>(R.id.webviewPrivacyEn).settings.allowFileAccess = true
        requireView().findViewById<WebView>(R.id.webviewPrivacyEn).settings.domStorageEnabled = true
        requireView().findViewById<WebView>(R.id.webviewPrivacyEn).canGoBack()
        requireView().findViewById<WebView>(R.id.webviewPrivacyEn).goBack()
        requireView().findViewById<WebView>(R.id.webviewPrivacyEn).loadUrl("https://www.edu-app.example/termsandcondition/android/en")
        // Replaces the client above; page events come after this method returns, so this one sees
        // the load end.
        requireView().findViewById<WebView>(R.id.webviewPrivacyEn).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // A late finish after the view is destroyed leaves getView() null, where
                // requireView() would throw.
                if(getView()?.findViewById<ProgressBar>(R.id.webviewProgressPrivacyEn) != null) {
                    //hide loading image
                    requireView().findViewById<ProgressBar>(R.id.webviewProgressPrivacyEn).visibility = View.GONE
                }
            }
        }

    }
}
