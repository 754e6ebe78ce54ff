/*
 * Shows the privacy policy or the terms page in a WebView, chosen by the "type" intent extra, or
 * an error text when there is no connection. onCreate sets the toolbar title, checks connectivity,
 * then either loads the page and gives the progress bar, error text and WebView to
 * LoadingWebViewClient, or hides the bar and WebView.
 */
package com.welrifen.gamingmode

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import com.welrifen.gamingmode.base.BaseActivity
import unnamed.LoadingWebViewClient

class PrivacyPolicyActivity : BaseActivity() {
    @JvmField
    var policyType: Int = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)
        policyType = intent.getIntExtra("type", 1)
        if (policyType == 1) setToolbarTitle(getString(R.string.ob_privacy_title)) else setToolbarTitle(getString(R.string.terms_n_condition))
        setupToolbar()

        val webView: WebView = findViewById(R.id.wvPrivacyPolicy)
        val progressView: ProgressBar = findViewById(R.id.pbProgress)
        val errorTV: TextView = findViewById(R.id.tvErrorMsg)

        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        // A null active network counts as offline; otherwise the network must be both available
        // and connected.
        val isConnected: Boolean = activeNetwork != null && activeNetwork.isAvailable && cm.activeNetworkInfo!!.isConnected

        if (isConnected) {
            if (policyType == 1) {
                webView.loadUrl("https://policies.example/app/privacy")
            } else {
                webView.loadUrl("https://policies.example/app/terms")
            }
            webView.webViewClient = LoadingWebViewClient(progressView, errorTV, webView)
        } else {
            // With no connection, the error text is the only one of the three views left visible.
            progressView.visibility = View.GONE
            errorTV.visibility = View.VISIBLE
            webView.visibility = View.GONE
        }
    }
}
