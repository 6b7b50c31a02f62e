package unnamed

import android.view.View
import android.widget.Toast
import de.taldavo.nightclockfree.components.settings.SettingsFragmentLanguageAndOrientation
import de.taldavo.nightclockfree.core.main.MainActivity
import de.taldavo.nightclockfree.shared.extensions.getFromPrefs
import de.taldavo.nightclockfree.shared.extensions.saveToPrefs

/**
 * One listener class serves several views: id selects the action, and any id outside 0..9 sets
 * Dutch.
 */
class SettingsClickListener(private val fragment: SettingsFragmentLanguageAndOrientation, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> {
                // Clearing every pending callback on f0 keeps only the latest tap's task queued,
                // so it fires h0 ms after the last tap.
                fragment.f0.removeCallbacksAndMessages(null)
                fragment.f0.postDelayed(SettingsTickTask(fragment, 1), fragment.h0)
                // i0 counts taps toward the five-tap toggle.
                fragment.i0++
                // Five quick taps toggle the automatic calibration setting
                if (fragment.i0 >= 5) {
                    // Reset the count first so a sixth quick tap starts a new run of five.
                    fragment.i0 = 0
                    // boolVal holds the value before the toggle; the toast text below is based on
                    // it.
                    val boolVal = getFromPrefs(fragment.context, "DO_NOT_AUTO_ADJUST", false) as Boolean
                    // Drop the pending tick task so it does not run after the toggle.
                    fragment.f0.removeCallbacksAndMessages(null)
                    saveToPrefs(fragment.context, "DO_NOT_AUTO_ADJUST", !boolVal)
                    val toast = fragment.j0
                    // Cancel any earlier toast so repeated toggles do not stack messages.
                    if (toast != null) {
                        toast.cancel()
                    }
                    // Stored true becomes false, so the toast shows ALLOWED; stored false shows
                    // FORBIDDEN.
                    Toast.makeText(fragment.context, "automatic calibration ".plus(if (boolVal) "ALLOWED" else "FORBIDDEN"), 0)
                        .also { fragment.j0 = it }
                    // 0 is Toast.LENGTH_SHORT.
                    fragment.j0?.setDuration(0)
                    fragment.j0?.show()
                }
            }

            1 -> {
                // Acts only when the language changes; an unset value counts as "auto".
                if (getFromPrefs(fragment.context, "LANGUAGE_VALUE", "auto") != "es") {
                    saveToPrefs(fragment.context, "LANGUAGE_VALUE", "es")
                    (fragment.activity as MainActivity).setAppLocale()
                    fragment.m()
                }
            }

            2 -> {
                // Acts only when the orientation changes; an unset value counts as
                // ORIENTATION_AUTO.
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
                    fragment.m()
                }
            }

            6 -> {
                if (getFromPrefs(fragment.context, "LANGUAGE_VALUE", "auto") != "en") {
                    saveToPrefs(fragment.context, "LANGUAGE_VALUE", "en")
                    (fragment.activity as MainActivity).setAppLocale()
                    fragment.m()
                }
            }

            7 -> {
                if (getFromPrefs(fragment.context, "LANGUAGE_VALUE", "auto") != "de") {
                    saveToPrefs(fragment.context, "LANGUAGE_VALUE", "de")
                    (fragment.activity as MainActivity).setAppLocale()
                    fragment.m()
                }
            }

            8 -> {
                if (getFromPrefs(fragment.context, "LANGUAGE_VALUE", "auto") != "ru") {
                    saveToPrefs(fragment.context, "LANGUAGE_VALUE", "ru")
                    (fragment.activity as MainActivity).setAppLocale()
                    fragment.m()
                }
            }

            9 -> {
                if (getFromPrefs(fragment.context, "LANGUAGE_VALUE", "auto") != "fr") {
                    saveToPrefs(fragment.context, "LANGUAGE_VALUE", "fr")
                    (fragment.activity as MainActivity).setAppLocale()
                    fragment.m()
                }
            }

            else -> {
                if (getFromPrefs(fragment.context, "LANGUAGE_VALUE", "auto") != "nl") {
                    saveToPrefs(fragment.context, "LANGUAGE_VALUE", "nl")
                    (fragment.activity as MainActivity).setAppLocale()
                    fragment.m()
                }
            }
        }
    }
}
