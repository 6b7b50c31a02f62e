/*
 * Sets the title tap count of SettingsFragmentLanguageAndOrientation back to zero, so taps spread
 * over time never add up to the five that toggle calibration.
 */
package unnamed

import de.taldavo.nightclockfree.components.settings.SettingsFragmentLanguageAndOrientation

/** Posted after each tap on the title: once it runs, the tap count starts again. */
class SettingsTickTask(private val fragment: SettingsFragmentLanguageAndOrientation, @Suppress("unused") private val id: Int) : Runnable {
    override fun run() {
        fragment.tapCount = 0
    }
}
