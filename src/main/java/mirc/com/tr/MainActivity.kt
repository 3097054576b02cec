/*
 * Runs the login screen: onCreate wires the ad banner, an immediate Play in-app update check, the
 * form listeners and the prefill from the KullaniciBilgileri preferences. onResume checks again
 * for an update already in progress and rebuilds the age and gender dropdown adapters. Submitting
 * through the button or a keyboard action goes through checkFormIsValid. It either shows an alert
 * for an empty nick, or stores the values and passes username and password to WebViewActivity as
 * intent extras before finishing. The focus listeners and closeKeyboard share one job: hide the
 * heart icon and title texts while a field is being edited, and show them again afterwards.
 */
package mirc.com.tr

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

class MainActivity : AppCompatActivity() {

    /**
     * Set together with password only when the form passes validation, just before navigating
     * away; reading either one earlier throws UninitializedPropertyAccessException.
     */
    lateinit var username: String
    lateinit var password: String
    private var TAG = "MainActivity"
    /**
     * Passed as the request code to both update flows, so an update result can be told apart from
     * other activity results.
     */
    private val REQUEST_CODE = 100
    lateinit var adViewMain: AdView
    /**
     * The safe calls make both update checks do nothing while this is still null.
     */
    private var appUpdateManager: AppUpdateManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        supportActionBar?.hide()
        setBannerAdMob()

        // Must be created before checkUpdates below; otherwise the null manager turns the check
        // into a no-op.
        appUpdateManager = AppUpdateManagerFactory.create(this)

        checkUpdates()
        setLoginButton()
        usernameInputListeners()
        passwordInputListeners()
        ageAutoCompleteListeners()
        genderAutoCompleteListeners()
        editTextFocusListener()
        // Runs after the listeners are attached; setText does not fire the item-click listeners,
        // so prefilling writes nothing back to preferences.
        getSavedUserInfo()
        setTermsText()

    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        return super.onCreateView(name, context, attrs)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears any requested orientation lock as the activity goes away.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so an immediate update the user left part-way is restarted when
        // returning to the app.
        inProgressUpdate()

        // Yaş dropdown items
        val ageList = resources.getStringArray(R.array.ages)
        // Adapters are rebuilt on each resume from the string arrays; the item listeners look up
        // the selected value in the same arrays by position.
        val ageAdapter = ArrayAdapter(this, R.layout.dropdown_age, ageList)
        findViewById<AutoCompleteTextView>(R.id.ageAutoCompleteTextView).setAdapter(ageAdapter)

        // Cinsiyet dropdown items
        val genderList = resources.getStringArray(R.array.genders)
        val genderAdapter = ArrayAdapter(this, R.layout.dropdown_gender, genderList)
        findViewById<AutoCompleteTextView>(R.id.genderAutoCompleteTextView).setAdapter(genderAdapter)

    }

    private fun checkUpdates() {

        // The lookup is asynchronous and only its success is handled, so a failed lookup leaves
        // the screen usable with no update prompt.
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))){
                // Starts the blocking full-screen flow only when an update exists and the
                // immediate type is allowed; updates allowing only the flexible type are ignored.
                appUpdateManager?.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    // The activity to receive the app update result in the onActivityResult() callback.
                    this,
                    // Request code to identify the update request
                    REQUEST_CODE)
            }

        }

    }

    private fun inProgressUpdate() {

        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
            // Resume an immediate update that is already in progress
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                appUpdateManager?.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    REQUEST_CODE)
            }
        }

    }

    private fun setBannerAdMob() {

        adViewMain = findViewById(R.id.adViewMain)
        val adRequest = AdRequest.Builder().build()
        // Loads a banner with a default request; adViewMain is only assigned here, so this must
        // run after setContentView.
        adViewMain.loadAd(adRequest)

    }

    private fun setLoginButton() {
        findViewById<Button>(R.id.loginButton).setOnClickListener {
            checkFormIsValid()
        }
    }

    private fun checkFormIsValid() {
        // Both values are trimmed, so a nick of only spaces counts as empty; the password is never
        // checked and may be empty.
        val mUsername = findViewById<TextInputEditText>(R.id.usernameTextInputEditText).text.toString().trim()
        val mPassword = findViewById<TextInputEditText>(R.id.passwordTextInputEditText).text.toString().trim()

        if (mUsername.isEmpty()) {
            // The field gets an inline error and a modal dialog is also shown; tapping the button
            // refocuses the nick field and raises the keyboard.
            findViewById<TextInputEditText>(R.id.usernameTextInputEditText).error = "Lütfen Nick Giriniz."
            val alertDialog = AlertDialog.Builder(this)
            alertDialog.setTitle("Lütfen Nick Giriniz")
            alertDialog.setMessage("Nick/Rumuz kısmı boş bırakılamaz.")
            alertDialog.setPositiveButton("Tamam") { dialog, _ ->
                dialog.dismiss()
                focusUsernameInput(findViewById<TextInputEditText>(R.id.usernameTextInputEditText))
            }
            alertDialog.show()
        } else {
            username = mUsername
            password = mPassword

            // Preferences are written before navigation so the next launch can prefill the form.
            saveUserInfo(mUsername)
            saveUserPassword(mPassword)

            // closeKeyboard also restores the header views, which has no visible effect since the
            // activity finishes right after.
            closeKeyboard(findViewById<TextInputEditText>(R.id.usernameTextInputEditText))

            val intent = Intent(this@MainActivity, WebViewActivity::class.java)

            intent.apply {
                putExtra("username", mUsername)
                putExtra("password", mPassword)
            }

            startActivity(intent)
            // Finishing removes the login screen so it is not left beneath WebViewActivity.
            finish()
        }

    }

    private fun focusUsernameInput(v: View) {
        // The keyboard is toggled open only when focus was granted and no input connection is
        // accepting text, because toggling an already open keyboard would close it.
        if (v.requestFocus()) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (!imm.isAcceptingText) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
            }
        }
    }

    private fun usernameInputListeners() {
        findViewById<TextInputEditText>(R.id.usernameTextInputEditText).setOnEditorActionListener { _, actionId, _ ->
            when(actionId) {
                // Done on the nick field submits the whole form; returning true consumes the
                // action, and other actions fall through to default handling.
                EditorInfo.IME_ACTION_DONE -> {
                    checkFormIsValid()
                    true
                }
                else -> false
            }
        }

    }

    private fun passwordInputListeners() {
        findViewById<TextInputEditText>(R.id.passwordTextInputEditText).setOnEditorActionListener { _, actionId, _ ->
            when(actionId) {
                // On the password field the Next action, not Done, submits the form.
                EditorInfo.IME_ACTION_NEXT -> {
                    checkFormIsValid()
                    true
                }
                else -> false
            }
        }
    }

    private fun ageAutoCompleteListeners() {
        findViewById<AutoCompleteTextView>(R.id.ageAutoCompleteTextView).onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                val ageList = resources.getStringArray(R.array.ages)
                // Position is mapped back into the ages array, which is reloaded from resources,
                // to get the value to store.
                val selectedAge = ageList[position]
                saveUserAge(selectedAge)
                // Moving focus to gender and opening its list chains the two choices; the age is
                // already saved at this point, without pressing login.
                findViewById<AutoCompleteTextView>(R.id.genderAutoCompleteTextView).requestFocus()
                findViewById<AutoCompleteTextView>(R.id.genderAutoCompleteTextView).showDropDown()
            }
    }

    private fun genderAutoCompleteListeners() {

        findViewById<AutoCompleteTextView>(R.id.genderAutoCompleteTextView).onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                val genderList = resources.getStringArray(R.array.genders)
                val selectedGender = genderList[position]
                // Saved immediately on selection, like the age.
                saveUserGender(selectedGender)
            }

    }

    private fun editTextFocusListener() {

        // Gaining focus hides the heart icon and the two login texts; losing focus goes through
        // closeKeyboard, which shows them again.
        findViewById<TextInputEditText>(R.id.usernameTextInputEditText).setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                closeKeyboard(view)
            } else {
                findViewById<ImageView>(R.id.heartIcon).visibility = View.GONE
                findViewById<TextView>(R.id.loginTitle).visibility = View.GONE
                findViewById<TextView>(R.id.loginText).visibility = View.GONE
            }
        }

        findViewById<TextInputEditText>(R.id.passwordTextInputEditText).setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                closeKeyboard(v)
            } else {
                // Unlike the nick field, the password field explicitly asks for the keyboard when
                // it gains focus.
                val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(v, 0)
                findViewById<ImageView>(R.id.heartIcon).visibility = View.GONE
                findViewById<TextView>(R.id.loginTitle).visibility = View.GONE
                findViewById<TextView>(R.id.loginText).visibility = View.GONE
            }
        }

    }

    private fun closeKeyboard(v: View) {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Hiding the keyboard and restoring the header views always happen together, so every path
        // that ends editing resets the layout.
        inputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)

        findViewById<ImageView>(R.id.heartIcon).visibility = View.VISIBLE
        findViewById<TextView>(R.id.loginTitle).visibility = View.VISIBLE
        findViewById<TextView>(R.id.loginText).visibility = View.VISIBLE
    }

    private fun saveUserInfo(username: String) {
        // All four save methods and the prefill share the private KullaniciBilgileri file; apply
        // writes asynchronously.
        val sharedPref = getSharedPreferences("KullaniciBilgileri", MODE_PRIVATE)
        sharedPref.edit().putString("username", username).apply()
    }

    private fun saveUserPassword(password: String) {
        val sharedPref = getSharedPreferences("KullaniciBilgileri", MODE_PRIVATE)
        // Removes the password key and never writes the given value, so getSavedUserInfo gets the
        // empty default and the password field starts blank.
        sharedPref.edit().remove("password").apply()
    }

    private fun saveUserAge(age: String) {
        val sharedPref = getSharedPreferences("KullaniciBilgileri", MODE_PRIVATE)
        sharedPref.edit().putString("age", age).apply()
    }

    private fun saveUserGender(gender: String) {
        val sharedPref = getSharedPreferences("KullaniciBilgileri", MODE_PRIVATE)
        sharedPref.edit().putString("gender", gender).apply()
    }

    private fun getSavedUserInfo() {

        val sharedPref = getSharedPreferences("KullaniciBilgileri", MODE_PRIVATE)
        // Missing keys come back as the empty-string default.
        val username = sharedPref.getString("username", "")
        val password = sharedPref.getString("password", "")
        val age = sharedPref.getString("age", "")
        val gender = sharedPref.getString("gender", "")

        findViewById<TextInputEditText>(R.id.usernameTextInputEditText).setText(username)
        findViewById<TextInputEditText>(R.id.passwordTextInputEditText).setText(password)

        // An empty age shows prompt text as the field's actual text; for example, on first launch
        // age is "" so the prompt appears, and after a choice the saved string is shown.
        if (age != null && age.isEmpty()) {
            findViewById<AutoCompleteTextView>(R.id.ageAutoCompleteTextView).setText("Yaşınızı Giriniz")
        } else {
            findViewById<AutoCompleteTextView>(R.id.ageAutoCompleteTextView).setText(age)
        }

        if (gender != null && gender.isEmpty()) {
            findViewById<AutoCompleteTextView>(R.id.genderAutoCompleteTextView).setText("İlgilendiğiniz Cinsiyeti Giriniz")
        } else {
            findViewById<AutoCompleteTextView>(R.id.genderAutoCompleteTextView).setText(gender)
        }

    }

    private fun setTermsText() {
        findViewById<TextView>(R.id.termsText).setOnClickListener {
            // Opens UserTerms on top of the login screen without finishing it.
            startActivity(Intent(this, UserTerms::class.java))
        }
    }

    override fun onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so the activity and
        // its form state stay alive.
        moveTaskToBack(true)
    }

}
