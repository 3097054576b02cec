/*
 * Shows the terms page by handing the activity's web view, its progress bar and the address in the
 * user_terms string to the shared loadPage.
 */
package mirc.com.tr

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class UserTerms : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_user_terms)

        loadPage(findViewById(R.id.webViewUserTerms), findViewById(R.id.contentLoadingProgressBarUserTerms), getString(R.string.user_terms))
    }

}
