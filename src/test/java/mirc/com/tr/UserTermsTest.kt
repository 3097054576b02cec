/*
 * Follows the terms link from the login screen into UserTerms. It checks that the user_terms
 * address is loaded and that the progress bar hides once the page finishes.
 */
package mirc.com.tr

import android.os.Looper
import android.view.View
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserTermsTest {

    @Test
    fun termsTextOpensTheTermsPage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.termsText).performClick()

        // The intent produced by the click is reused to build the terms activity.
        val terms = Robolectric.buildActivity(UserTerms::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val webView = terms.findViewById<WebView>(R.id.webViewUserTerms)
        assertEquals(terms.getString(R.string.user_terms), shadowOf(webView).lastLoadedUrl)

        val progressBar = terms.findViewById<View>(R.id.contentLoadingProgressBarUserTerms)
        assertEquals(View.VISIBLE, progressBar.visibility)
        // Robolectric's WebView loads nothing, so the finish callback is called by hand.
        // ContentLoadingProgressBar.hide posts its work, so the looper is idled before visibility
        // is checked.
        webView.webViewClient.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, progressBar.visibility)
    }
}
