/*
 * Builds the language and orientation page. onViewCreated checks the radio button whose value
 * matches the stored LANGUAGE_VALUE or ORIENTATION_VALUE. It gives the title and every button a
 * SettingsClickListener from the unnamed package, each with its own id. The public tap count,
 * handler and delay let code outside the class count title taps; SettingsTickTask sets the count
 * back to zero. reloadPages rebuilds every page in the parent fragment manager, so their layouts
 * inflate again under the current resources.
 */
package de.taldavo.nightclockfree.components.settings

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.Toast
import androidx.fragment.app.Fragment
import de.taldavo.nightclockfree.R
import de.taldavo.nightclockfree.shared.extensions.getFromPrefs
import unnamed.SettingsClickListener

/** Language and orientation settings; five quick taps on the title toggle automatic calibration. */
class SettingsFragmentLanguageAndOrientation : Fragment() {
    /** Runs the task that starts the tap count again. */
    val tapResetHandler = Handler(Looper.getMainLooper())
    /** Time in ms after the last tap after which the tap count starts again. */
    val tapResetDelay = 1000L
    /** Tap count on the title. */
    var tapCount = 0
    /** The toast last shown. */
    var calibrationToast: Toast? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_settings_language_and_orientation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title gets id 0 from the same listener type as the radio buttons below.
        view.findViewById<View>(R.id.languageOrientationTitle).setOnClickListener(SettingsClickListener(this, 0))
        // Missing keys, or a null context, read as auto and ORIENTATION_AUTO, so those two buttons
        // start checked.
        val language = getFromPrefs(context, "LANGUAGE_VALUE", "auto")
        val orientation = getFromPrefs(context, "ORIENTATION_VALUE", "ORIENTATION_AUTO")
        // view id to the handler's id and whether the stored value is this button's
        val buttons = mapOf(
            R.id.languageAuto to (5 to (language == "auto")),
            R.id.languageEnglish to (6 to (language == "en")),
            R.id.languageGerman to (7 to (language == "de")),
            R.id.languageSpanish to (1 to (language == "es")),
            R.id.languageFrench to (9 to (language == "fr")),
            R.id.languageDutch to (10 to (language == "nl")),
            R.id.languageRussian to (8 to (language == "ru")),
            R.id.orientationAuto to (2 to (orientation == "ORIENTATION_AUTO")),
            R.id.orientationPortrait to (3 to (orientation == "ORIENTATION_LOCK_PORTRAIT")),
            R.id.orientationLandscape to (4 to (orientation == "ORIENTATION_LANDSCAPE")),
        )
        // A stored value that matches no entry leaves every button of its group unchecked.
        for ((viewId, choice) in buttons) {
            val button = view.findViewById<RadioButton>(viewId)
            // Setting isChecked does not call the OnClickListener, so marking the stored choice
            // stores nothing.
            button.isChecked = choice.second
            button.setOnClickListener(SettingsClickListener(this, choice.first))
        }
    }

    /** Shows the settings pages again, in the language just applied. */
    fun reloadPages() {
        // The pages are all fragments added to the manager that holds this page, the presentation
        // page included.
        val manager = parentFragmentManager
        val pages = manager.fragments
        // Detach and attach run as two synchronous commits, so each page's view is destroyed
        // before it is created and inflated again with the new locale. pages is read once
        // beforehand, so both loops cover the same fragments.
        manager.beginTransaction().apply { pages.forEach { detach(it) } }.commitNow()
        manager.beginTransaction().apply { pages.forEach { attach(it) } }.commitNow()
    }
}
