/*
 * Opens the web chat. The activity reads the username and password extras, URL-encodes them, puts
 * them into the chat address and loads it with JavaScript enabled. loadPage is shared with
 * UserTerms: it installs a client that hides the bar when a page finishes, and only then starts
 * the load.
 */
package mirc.com.tr

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.ContentLoadingProgressBar
import java.net.URLEncoder

class WebViewActivity : AppCompatActivity() {

    /**
     * format fills the two %s slots in order, nick first and then password.
     */
    private val CHAT_URL = "https://www.mirc.com.tr/webchat/?nick=%s&password=%s"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_web_view)

        // A missing extra becomes an empty string before encoding. Encoding turns a space into +
        // and & into %26, so "Ali Veli&1" becomes Ali+Veli%261 and cannot split the query.
        val username = URLEncoder.encode(intent.getStringExtra("username").orEmpty(), "UTF-8")
        val password = URLEncoder.encode(intent.getStringExtra("password").orEmpty(), "UTF-8")

        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        loadPage(webView, findViewById(R.id.contentLoadingProgressBar), CHAT_URL.format(username, password))
    }

}

// Loads url into webView; the progress bar shows until the page has finished.
fun loadPage(webView: WebView, progressBar: ContentLoadingProgressBar, url: String) {
    // The client is set before loadUrl so that the finish callback of this load reaches it. It
    // replaces any client set earlier on the view.
    webView.webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            // This runs for every page that finishes in this view, not only the first one.
            progressBar.hide()
        }
    }
    webView.loadUrl(url)
}
