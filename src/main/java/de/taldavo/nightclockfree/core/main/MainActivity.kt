/*
 * Hosts the clock and the settings pages in two containers and applies the stored language and
 * orientation. onCreate sets both before setContentView, so the first inflation already uses the
 * chosen locale. It adds the clock only on a fresh start, because a recreated activity gets its
 * fragments back from the saved state. showSettings swaps both containers in one back-stack entry,
 * so a single Back undoes both replacements and the clock returns.
 */
package de.taldavo.nightclockfree.core.main

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import de.taldavo.nightclockfree.R
import de.taldavo.nightclockfree.components.clock.ClockFragment
import de.taldavo.nightclockfree.components.settings.SettingsFragmentLanguageAndOrientation
import de.taldavo.nightclockfree.components.settings.SettingsFragmentPresentation
import de.taldavo.nightclockfree.shared.extensions.getFromPrefs
import java.util.Locale

class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAppLocale()
        setDeviceOrientation()
        setContentView(R.layout.activity_main)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.mainContainer, ClockFragment()).commit()
        }
    }

    /** Both settings pages on one screen; Back returns to the clock. */
    fun showSettings() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.mainContainer, SettingsFragmentPresentation())
            .replace(R.id.secondContainer, SettingsFragmentLanguageAndOrientation())
            .addToBackStack(null)
            .commit()
    }

    /** LANGUAGE_VALUE "auto" follows the system, anything else is that language. */
    fun setAppLocale() {
        // The cast requires a String under LANGUAGE_VALUE; any other stored type throws.
        val language = getFromPrefs(this, "LANGUAGE_VALUE", "auto") as String
        // Example: de gives Locale("de"), while auto takes the first locale of the system
        // configuration rather than this app's.
        val locale = if (language == "auto") Resources.getSystem().configuration.locales[0] else Locale(language)
        // Setting the default too makes Locale-dependent formatting outside these resources follow
        // the same language.
        Locale.setDefault(locale)
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    fun setDeviceOrientation() {
        // Any value other than the two locked ones, a missing key included, leaves the orientation
        // to the system.
        requestedOrientation = when (getFromPrefs(this, "ORIENTATION_VALUE", "ORIENTATION_AUTO")) {
            "ORIENTATION_LOCK_PORTRAIT" -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            "ORIENTATION_LANDSCAPE" -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }
}
