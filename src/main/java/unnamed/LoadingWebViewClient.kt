/*
 * Toggles three views from WebView callbacks: a finished page only hides the spinner, while an
 * error swaps the web view for the error text.
 */
package unnamed

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Hides the spinner once the page has loaded; shows the error text in the page's place when it
 * fails.
 */
class LoadingWebViewClient(
    private val progressView: ProgressBar,
    private val errorView: TextView,
    private val webView: WebView
) : WebViewClient() {

    /**
     * Leaves the web view and error text untouched, so an error shown earlier stays shown.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        progressView.visibility = View.GONE
    }

    // Called for the page itself failing, on every API level.
    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        progressView.visibility = View.GONE
        webView.visibility = View.GONE
        errorView.visibility = View.VISIBLE
    }
}
