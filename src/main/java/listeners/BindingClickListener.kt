/*
 * Handles clicks on the checkboxes of the presentation page and saves each box's new state under
 * the key ClockFragment reads on resume. index picks the box: 0 date, 1 date title, 2 next alarm,
 * 3 battery, 4 hide leading zero. Any other index does nothing.
 */
package listeners

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import de.taldavo.nightclockfree.R
import de.taldavo.nightclockfree.components.settings.SettingsFragmentPresentation
import de.taldavo.nightclockfree.databinding.FragmentSettingsPresentationBinding
import de.taldavo.nightclockfree.shared.extensions.saveToPrefs

/** Click listener of the info checkboxes of the presentation page; index selects the checkbox. */
class BindingClickListener(
    private val page: SettingsFragmentPresentation,
    private val views: FragmentSettingsPresentationBinding,
    private val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Does nothing once the page is detached and has no context.
        val context = page.context ?: return
        when (index) {
            0 -> {
                // A checkbox toggles itself before its click listener runs, so isChecked is
                // already the new state.
                val checked = views.showDate.isChecked
                saveToPrefs(context, "PREFS_SHOW_DATE", checked)
                // The date title needs the date, coloured as the page's onResume colours it.
                views.showDateTitle.isEnabled = checked
                views.showDateTitle.setTextColor(if (checked) ContextCompat.getColor(context, R.color.whiteSmoke) else Color.GRAY)
            }
            1 -> saveToPrefs(context, "CLOCK_SHOW_DATE_TITLE", views.showDateTitle.isChecked)
            2 -> {
                // Locked in the free version.
                views.showNextAlarmTime.isChecked = false
                page.showPurchaseDialog()
            }
            3 -> saveToPrefs(context, "PREFS_SHOW_BATTERY", views.showBattery.isChecked)
            4 -> saveToPrefs(context, "PREFS_HIDE_LEADING_ZERO", views.hideLeadingZero.isChecked)
        }
    }
}
