/*
 * Saves the listener's fixed ordinal under CLOCK_MOVEMENT_SPEED_ORDINAL when clicked.
 * ClockFragment reads it on resume and moves the clock at full speed for 2 or any other value, a
 * quarter speed for 1 and not at all for 0.
 */
package listeners

import android.view.View
import de.taldavo.nightclockfree.components.settings.SettingsFragmentPresentation
import de.taldavo.nightclockfree.shared.extensions.saveToPrefs

/** Stores the clock movement speed: 0 off, 1 extra slow, 2 default. */
class MovementClickListener(
    private val page: SettingsFragmentPresentation,
    private val ordinal: Int,
    @Suppress("unused") private val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        saveToPrefs(page.context, "CLOCK_MOVEMENT_SPEED_ORDINAL", ordinal)
    }
}
