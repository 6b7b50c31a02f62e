/*
 * Stores the presentation page's hour-format and AM/PM choices as numbers that ClockFragment reads
 * on its next resume. A null page context stores nothing, although loadPreferences still runs.
 */
package listeners

import android.view.View
import de.taldavo.nightclockfree.components.clock.ClockFragment
import de.taldavo.nightclockfree.components.settings.SettingsFragmentPresentation
import de.taldavo.nightclockfree.shared.extensions.saveToPrefs

/**
 * Click listener for the settings section on 24 h and AM/PM.
 */
class SettingsClickListener(private val page: SettingsFragmentPresentation, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kinds 0, 1 and any unknown kind set the 24 h mode (unknown means AUTO) and refresh the
        // format views. Kinds 2 to 5 store the AM/PM mode without a refresh.
        when (kind) {
            0 -> {
                // The enum ordinal is stored, so reordering enum entries changes what saved
                // settings mean.
                saveToPrefs(page.context, "PREFS_TWENTY_FOUR_HOUR_MODE", SettingsFragmentPresentation.TwentyFourHours.TWELVE.ordinal)
                page.loadPreferences()
            }
            1 -> {
                saveToPrefs(page.context, "PREFS_TWENTY_FOUR_HOUR_MODE", SettingsFragmentPresentation.TwentyFourHours.TWENTY_FOUR.ordinal)
                page.loadPreferences()
            }
            2 -> {
                // AmPm ordinals follow declaration order: SHOW 0, HIDE 1, AM_DOT 2, PM_DOT 3.
                // Example: kind 4 stores 2, which ClockFragment turns back into AM_DOT, putting a
                // dot after morning times only.
                saveToPrefs(page.context, "PREFS_SHOW_AM_PM", ClockFragment.AmPm.SHOW.ordinal)
            }
            3 -> {
                saveToPrefs(page.context, "PREFS_SHOW_AM_PM", ClockFragment.AmPm.HIDE.ordinal)
            }
            4 -> {
                saveToPrefs(page.context, "PREFS_SHOW_AM_PM", ClockFragment.AmPm.AM_DOT.ordinal)
            }
            5 -> {
                saveToPrefs(page.context, "PREFS_SHOW_AM_PM", ClockFragment.AmPm.PM_DOT.ordinal)
            }
            6 -> {
                // Kind 6 stores nothing itself.
                page.showPurchaseDialog()
            }
            else -> {
                saveToPrefs(page.context, "PREFS_TWENTY_FOUR_HOUR_MODE", SettingsFragmentPresentation.TwentyFourHours.AUTO.ordinal)
                page.loadPreferences()
            }
        }
    }
}
