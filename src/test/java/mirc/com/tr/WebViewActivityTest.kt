/*
 * Logs in with a nick and password that both need encoding, then builds WebViewActivity from the
 * intent that login started. It checks the loaded chat address, that JavaScript is on, and that
 * the bar hides after the page finishes.
 */
package mirc.com.tr

import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    @Test
    fun loginOpensTheChatPageForTheNick() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The space and & must come out as + and %26 in the address.
        main.findViewById<TextInputEditText>(R.id.usernameTextInputEditText).setText("Ali Veli&1")
        // ş is the two UTF-8 bytes C5 9F, so şifre must appear as %C5%9Fifre.
        main.findViewById<TextInputEditText>(R.id.passwordTextInputEditText).setText("şifre")
        main.findViewById<View>(R.id.loginButton).performClick()

        val chat = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val webView = chat.findViewById<WebView>(R.id.webView)
        val url = shadowOf(webView).lastLoadedUrl
        // The address is passed as the failure message, so a mismatch shows what was actually
        // loaded.
        assertTrue(url, url.contains("Ali+Veli%261") && url.contains("%C5%9Fifre"))
        assertTrue(webView.settings.javaScriptEnabled)

        val progressBar = chat.findViewById<View>(R.id.contentLoadingProgressBar)
        assertEquals(View.VISIBLE, progressBar.visibility)
        // The callback is called by hand and the looper is idled so that the posted hide runs.
        webView.webViewClient.onPageFinished(webView, url)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, progressBar.visibility)
    }
}
