/*
 * Drives MainActivity under Robolectric and checks what it visibly does: placeholders and the ad
 * on start, refilling from saved preferences, login by button or keyboard action, refusing an
 * empty nick, the age-then-gender pickers, hiding the header on focus, and back. Each test starts
 * a fresh activity, works its views directly, and reads the outcome from the next started intent,
 * the shared preferences or view state. Robolectric resets the application between tests, so
 * preferences seeded in one test are not seen in another.
 */
package mirc.com.tr

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.ads.AdView
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * This is the preferences file the activity uses. The tests read it directly to seed values
     * before start and to check what login saved.
     */
    private fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("KullaniciBilgileri", Context.MODE_PRIVATE)

    /**
     * setup runs create, start, resume and visible, so listeners and saved values are in place
     * before a test touches any view.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun MainActivity.typeNick(nick: String) = findViewById<TextInputEditText>(R.id.usernameTextInputEditText).setText(nick)

    /**
     * A login must start WebViewActivity with the trimmed nick and the password as extras, finish
     * this activity, and save the nick. The password key must stay absent.
     */
    private fun assertLoggedIn(activity: MainActivity, nick: String, password: String) {
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component?.className)
        assertEquals(nick, intent.getStringExtra("username"))
        assertEquals(password, intent.getStringExtra("password"))
        assertTrue(activity.isFinishing)
        assertEquals(nick, prefs().getString("username", null))
        assertNull(prefs().getString("password", null))
    }

    @Test
    fun startHidesActionBarLoadsBannerAndShowsPlaceholders() {
        val activity = start()
        assertFalse(activity.supportActionBar!!.isShowing)
        assertNotNull(activity.findViewById<AdView>(R.id.adViewMain).loadedRequest)
        assertEquals("", activity.text(R.id.usernameTextInputEditText))
        assertEquals("Yaşınızı Giriniz", activity.text(R.id.ageAutoCompleteTextView))
        assertEquals("İlgilendiğiniz Cinsiyeti Giriniz", activity.text(R.id.genderAutoCompleteTextView))
    }

    @Test
    fun startPutsBackSavedUserInfo() {
        // apply writes to disk later, but the shared instance already holds the values in memory,
        // so start sees them.
        prefs().edit().putString("username", "ayse").putString("password", "gizli")
            .putString("age", "25-34").putString("gender", "Erkek").apply()
        val activity = start()
        assertEquals("ayse", activity.text(R.id.usernameTextInputEditText))
        assertEquals("gizli", activity.text(R.id.passwordTextInputEditText))
        assertEquals("25-34", activity.text(R.id.ageAutoCompleteTextView))
        assertEquals("Erkek", activity.text(R.id.genderAutoCompleteTextView))
    }

    @Test
    fun loginButtonSavesAndOpensChat() {
        val activity = start()
        // The surrounding spaces must be trimmed, so both the intent and the preferences expect
        // plain ayse.
        activity.typeNick("  ayse ")
        activity.findViewById<TextInputEditText>(R.id.passwordTextInputEditText).setText("gizli")
        activity.findViewById<View>(R.id.loginButton).performClick()
        assertLoggedIn(activity, "ayse", "gizli")
    }

    @Test
    fun keyboardDoneOnNickAndNextOnPasswordLogIn() {
        // Each pair is a field and the editor action on it that must log in. A fresh activity for
        // each pair stops the first login's intent and finishing state from reaching the second.
        for ((field, action) in listOf(R.id.usernameTextInputEditText to EditorInfo.IME_ACTION_DONE,
                R.id.passwordTextInputEditText to EditorInfo.IME_ACTION_NEXT)) {
            val activity = start()
            activity.typeNick("ayse")
            val input = activity.findViewById<TextInputEditText>(field)
            // SEND must be ignored. nextStartedActivity gives null when nothing was started.
            input.onEditorAction(EditorInfo.IME_ACTION_SEND)
            assertNull(shadowOf(activity).nextStartedActivity)
            input.onEditorAction(action)
            // The password field was never filled, so the expected password extra is the empty
            // string.
            assertLoggedIn(activity, "ayse", "")
        }
    }

    @Test
    fun emptyNickIsRefusedWithADialog() {
        val activity = start()
        // Only spaces are typed, so the nick counts as empty after trimming.
        activity.typeNick("   ")
        activity.findViewById<View>(R.id.loginButton).performClick()
        val nick = activity.findViewById<TextInputEditText>(R.id.usernameTextInputEditText)
        assertEquals("Lütfen Nick Giriniz.", nick.error)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog title has no trailing full stop, unlike the field error above it.
        assertEquals("Lütfen Nick Giriniz", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The button click dismisses the dialog through a posted message, so the main looper is
        // idled before anything is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertTrue(nick.hasFocus())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun pickingAgeSavesItAndOpensGenderThenGenderIsSaved() {
        val activity = start()
        val age = activity.findViewById<AutoCompleteTextView>(R.id.ageAutoCompleteTextView)
        val gender = activity.findViewById<AutoCompleteTextView>(R.id.genderAutoCompleteTextView)
        // The parent and view passed in are null, so this passes only if the listener uses just
        // the position. Position 1 must save the second entry of ages.
        age.onItemClickListener.onItemClick(null, null, 1, 1)
        assertEquals(activity.resources.getStringArray(R.array.ages)[1], prefs().getString("age", null))
        // Choosing an age must move focus to gender and open its drop-down.
        assertTrue(gender.hasFocus())
        assertTrue(gender.isPopupShowing)
        gender.onItemClickListener.onItemClick(null, null, 2, 2)
        assertEquals(activity.resources.getStringArray(R.array.genders)[2], prefs().getString("gender", null))
    }

    @Test
    fun focusingAFieldHidesTheHeaderAndLeavingItShowsIt() {
        val activity = start()
        // These are the three views above the form that must be GONE while a text field has focus.
        val header = listOf(R.id.heartIcon, R.id.loginTitle, R.id.loginText).map { activity.findViewById<View>(it) }
        for (field in listOf(R.id.usernameTextInputEditText, R.id.passwordTextInputEditText)) {
            activity.findViewById<View>(field).requestFocus()
            header.forEach { assertEquals(View.GONE, it.visibility) }
            // Moving focus to the age field counts as leaving, so the header must come back.
            activity.findViewById<View>(R.id.ageAutoCompleteTextView).requestFocus()
            header.forEach { assertEquals(View.VISIBLE, it.visibility) }
        }
    }

    @Test
    fun backMovesTheTaskToBackInsteadOfClosing() {
        val activity = start()
        // Only isFinishing is checked, so the test holds as long as back does not finish the
        // activity.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
    }
}
