/*
 * Handles a click on one settings control, and the id fixed at construction picks the action. Id 0
 * counts taps; on the fifth tap within the reset window it flips the stored DO_NOT_AUTO_ADJUST
 * flag and shows a toast. Ids 2 to 4 store an orientation and make the host activity reapply it.
 * The other ids store a language code, reapply the locale and reload the fragment's pages. Each
 * write is skipped when the saved value already matches, so a repeated tap does no work. Tap state
 * lives on the fragment and is shared by every listener attached to it.
 */
package unnamed

import android.view.View
import android.widget.Toast
import de.taldavo.nightclockfree.components.settings.SettingsFragmentLanguageAndOrientation
import de.taldavo.nightclockfree.core.main.MainActivity
import de.taldavo.nightclockfree.shared.extensions.getFromPrefs
import de.taldavo.nightclockfree.shared.extensions.saveToPrefs

/**
 * The fragment must be hosted by MainActivity, because every branch except id 0 casts its activity
 * to that type and would throw otherwise.
 */
class SettingsClickListener(private val fragment: SettingsFragmentLanguageAndOrientation, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> {
                // Clearing every pending callback keeps only the latest tap's task queued, so it
                // fires tapResetDelay ms after the last tap.
                fragment.tapResetHandler.removeCallbacksAndMessages(null)
                fragment.tapResetHandler.postDelayed(SettingsTickTask(fragment, 1), fragment.tapResetDelay)
                // Count taps toward the five-tap toggle.
                fragment.tapCount++
                // Five quick taps toggle the automatic calibration setting
                if (fragment.tapCount >= 5) {
                    fragment.tapCount = 0
                    // wasForbidden holds the value before the toggle; the toast text below is based
                    // on it.
                    val wasForbidden = getFromPrefs(fragment.context, "DO_NOT_AUTO_ADJUST", false) as Boolean
                    // Drops the task queued a few lines above, so it does not run after the toggle
                    // has happened.
                    fragment.tapResetHandler.removeCallbacksAndMessages(null)
                    saveToPrefs(fragment.context, "DO_NOT_AUTO_ADJUST", !wasForbidden)
                    // Cancelling the previous toast stops toasts from piling up when the flag is
                    // toggled several times in a row.
                    fragment.calibrationToast?.cancel()
                    // For example, if the flag was true it is saved as false and the toast reads
                    // automatic calibration ALLOWED. If it was false, it becomes true and the
                    // toast reads FORBIDDEN.
                    Toast.makeText(fragment.context, "automatic calibration ".plus(if (wasForbidden) "ALLOWED" else "FORBIDDEN"), Toast.LENGTH_SHORT)
                        .also { fragment.calibrationToast = it }
                    fragment.calibrationToast?.setDuration(Toast.LENGTH_SHORT)
                    fragment.calibrationToast?.show()
                }
            }

            1 -> {
                // An unset LANGUAGE_VALUE reads as auto, so the first tap on this choice always
                // saves es and reloads the pages.
                if (getFromPrefs(fragment.context, "LANGUAGE_VALUE", "auto") != "es") {
                    saveToPrefs(fragment.context, "LANGUAGE_VALUE", "es")
                    (fragment.activity as MainActivity).setAppLocale()
                    fragment.reloadPages()
                }
            }

            2 -> {
                // An unset ORIENTATION_VALUE reads as ORIENTATION_AUTO, so this choice does
                // nothing until some other orientation has been saved.
                if (getFromPrefs(fragment.context, "ORIENTATION_VALUE", "ORIENTATION_AUTO") != "ORIENTATION_AUTO") {
                    saveToPrefs(fragment.context, "ORIENTATION_VALUE", "ORIENTATION_AUTO")
                    (fragment.activity as MainActivity).setDeviceOrientation()
                }
            }

            3 -> {
                if (getFromPrefs(fragment.context, "ORIENTATION_VALUE", "ORIENTATION_AUTO") != "ORIENTATION_LOCK_PORTRAIT") {
                    saveToPrefs(fragment.context, "ORIENTATION_VALUE", "ORIENTATION_LOCK_PORTRAIT")
                    (fragment.activity as MainActivity).setDeviceOrientation()
                }
            }

            4 -> {
                if (getFromPrefs(fragment.context, "ORIENTATION_VALUE", "ORIENTATION_AUTO") != "ORIENTATION_LANDSCAPE") {
                    saveToPrefs(fragment.context, "ORIENTATION_VALUE", "ORIENTATION_LANDSCAPE")
                    (fragment.activity as MainActivity).setDeviceOrientation()
                }
            }

            5 -> {
                if (getFromPrefs(fragment.context, "LANGUAGE_VALUE", "auto") != "auto") {
                    saveToPrefs(fragment.context, "LANGUAGE_VALUE", "auto")
                    (fragment.activity as MainActivity).setAppLocale()
                    fragment.reloadPages()
                }
            }

            6 -> {
                if (getFromPrefs(fragment.context, "LANGUAGE_VALUE", "auto") != "en") {
                    saveToPrefs(fragment.context, "LANGUAGE_VALUE", "en")
                    (fragment.activity as MainActivity).setAppLocale()
                    fragment.reloadPages()
                }
            }

            7 -> {
                if (getFromPrefs(fragment.context, "LANGUAGE_VALUE", "auto") != "de") {
                    saveToPrefs(fragment.context, "LANGUAGE_VALUE", "de")
                    (fragment.activity as MainActivity).setAppLocale()
                    fragment.reloadPages()
                }
            }

            8 -> {
                if (getFromPrefs(fragment.context, "LANGUAGE_VALUE", "auto") != "ru") {
                    saveToPrefs(fragment.context, "LANGUAGE_VALUE", "ru")
                    (fragment.activity as MainActivity).setAppLocale()
                    fragment.reloadPages()
                }
            }

            9 -> {
                if (getFromPrefs(fragment.context, "LANGUAGE_VALUE", "auto") != "fr") {
                    saveToPrefs(fragment.context, "LANGUAGE_VALUE", "fr")
                    (fragment.activity as MainActivity).setAppLocale()
                    fragment.reloadPages()
                }
            }

            else -> {
                // Any id outside 0 to 9 lands here, so an unexpected id saves nl rather than
                // failing.
                if (getFromPrefs(fragment.context, "LANGUAGE_VALUE", "auto") != "nl") {
                    saveToPrefs(fragment.context, "LANGUAGE_VALUE", "nl")
                    (fragment.activity as MainActivity).setAppLocale()
                    fragment.reloadPages()
                }
            }
        }
    }
}
