/*
 * Robolectric tests of the presentation settings page check that its controls show the values
 * stored before launch and write new ones on click. They also check that 24-hour mode disables the
 * AM/PM options, that the locked next-alarm option opens a purchase dialog leading to the store
 * page or the web page, and that the generated view bindings inflate and name a missing view.
 * Within a test, all clicks go to one binding, so each step starts from the state the earlier
 * steps left.
 */
package de.taldavo.nightclockfree.components.settings

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import de.taldavo.nightclockfree.R
import de.taldavo.nightclockfree.Screens
import de.taldavo.nightclockfree.Screens.idle
import de.taldavo.nightclockfree.Screens.openSettings
import de.taldavo.nightclockfree.Screens.presentation
import de.taldavo.nightclockfree.Screens.start
import de.taldavo.nightclockfree.Screens.store
import de.taldavo.nightclockfree.databinding.FragmentSettingsPresentationBinding
import de.taldavo.nightclockfree.databinding.ToastCustomBinding
import de.taldavo.nightclockfree.shared.extensions.getFromPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class PresentationSettingsTest {
    /**
     * With a null default, a key that was never written reads as null.
     */
    private fun stored(key: String) = getFromPrefs(Screens.context, key, null)

    @Test
    fun controlsShowStoredValuesAndStoreNewOnes() {
        // These encodings can be read from the assertions: movement speed 1 checks
        // movementExtraSlow, 24-hour mode 1 checks twentyFourHoursTwelve, and AM/PM 2 checks
        // showDotAm.
        store(
            "PREFS_SHOW_DATE" to false, "CLOCK_SHOW_DATE_TITLE" to false, "PREFS_SHOW_BATTERY" to false,
            "PREFS_HIDE_LEADING_ZERO" to true, "CLOCK_MOVEMENT_SPEED_ORDINAL" to 1,
            "PREFS_TWENTY_FOUR_HOUR_MODE" to 1, "PREFS_SHOW_AM_PM" to 2,
        )
        val views = start().openSettings().presentation().binding
        assertEquals(
            listOf(false, false, false, true, false, true, false, false, true, false, false, true, false),
            listOf(
                views.showDate, views.showDateTitle, views.showBattery, views.hideLeadingZero, views.showNextAlarmTime,
                views.movementExtraSlow, views.movementDefault, views.twentyFourHoursAuto, views.twentyFourHoursTwelve,
                views.twentyFourHoursTwentyFour, views.showAmPm, views.showDotAm, views.showDotPm,
            ).map { it.isChecked },
        )
        // Because the date is hidden, its title option cannot be changed.
        assertFalse(views.showDateTitle.isEnabled)

        // Each view is paired with a key and the value expected after clicking it. The ordinals
        // are movementOff 0 and movementDefault 2; for AM/PM, showAmPm 0, removeAmPm 1 and
        // showDotPm 3; for 24-hour mode, auto 0 and twentyFourHoursTwentyFour 2. The AM/PM clicks
        // come before 24-hour mode is chosen, since that mode disables them.
        val clicks = listOf(
            views.showDate to ("PREFS_SHOW_DATE" to true),
            views.showDateTitle to ("CLOCK_SHOW_DATE_TITLE" to true),
            views.showBattery to ("PREFS_SHOW_BATTERY" to true),
            views.hideLeadingZero to ("PREFS_HIDE_LEADING_ZERO" to false),
            views.movementOff to ("CLOCK_MOVEMENT_SPEED_ORDINAL" to 0),
            views.movementDefault to ("CLOCK_MOVEMENT_SPEED_ORDINAL" to 2),
            views.removeAmPm to ("PREFS_SHOW_AM_PM" to 1),
            views.showDotPm to ("PREFS_SHOW_AM_PM" to 3),
            views.showAmPm to ("PREFS_SHOW_AM_PM" to 0),
            views.twentyFourHoursTwentyFour to ("PREFS_TWENTY_FOUR_HOUR_MODE" to 2),
            views.twentyFourHoursAuto to ("PREFS_TWENTY_FOUR_HOUR_MODE" to 0),
        )
        for ((view, expected) in clicks) {
            view.performClick()
            // The key is passed as the failure message, so a mismatch names the preference.
            assertEquals(expected.first, expected.second, stored(expected.first))
        }
        // The date title follows the date.
        assertTrue(views.showDateTitle.isEnabled)
        views.showDate.performClick()
        assertFalse(views.showDateTitle.isEnabled)
    }

    @Test
    fun twentyFourHourModeSwitchesAmPmOptions() {
        val activity = start().openSettings()
        val views = activity.presentation().binding
        views.twentyFourHoursTwelve.performClick()
        assertTrue(listOf(views.showAmPm, views.removeAmPm, views.showDotAm, views.showDotPm).all { it.isEnabled })
        // The subtitle is the am_pm_hint string formatted with the current hour count, 12 here and
        // 24 below.
        assertEquals(activity.getString(R.string.am_pm_hint, 12), views.amPmSubtitle.text.toString())

        views.twentyFourHoursTwentyFour.performClick()
        assertFalse(listOf(views.showAmPm, views.removeAmPm, views.showDotAm, views.showDotPm).any { it.isEnabled })
        // The disabled options are drawn in darker_gray.
        assertEquals(ContextCompat.getColor(activity, R.color.darker_gray), views.showDotPm.currentTextColor)
        assertEquals(activity.getString(R.string.am_pm_hint, 24), views.amPmSubtitle.text.toString())
    }

    @Test
    fun lockedNextAlarmOpensPurchaseDialog() {
        val activity = start().openSettings()
        val views = activity.presentation().binding
        val packageManager = shadowOf(activity.packageManager)
        // With activity checking on, Robolectric throws ActivityNotFoundException when no activity
        // resolves an intent, so each URI can only open if it was made resolvable first.
        shadowOf(activity.application).checkActivities(true)
        val market = Uri.parse("market://details?id=com.example.paidapp")
        val web = Uri.parse("https://play.google.com/store/apps/details?id=com.example.paidapp")
        fun dialog() = ShadowAlertDialog.getLatestAlertDialog()

        // An app that takes the store scheme gets the store page.
        packageManager.addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, market), ResolveInfo())
        views.lockNextAlarm.performClick()
        assertTrue(dialog().isShowing)
        // The dialog's custom view is an ImageView whose drawable comes from lock_one.
        val icon = (shadowOf(dialog()).view as ImageView).drawable
        assertEquals(R.drawable.lock_one, shadowOf(icon).createdFromResId)
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(market, shadowOf(activity).nextStartedActivity.data)

        // With none, the web address.
        packageManager.setResolveInfosForIntent(Intent(Intent.ACTION_VIEW, market), emptyList())
        packageManager.addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, web), ResolveInfo())
        // Tapping the locked option itself also opens the dialog, and the option stays unchecked.
        views.showNextAlarmTime.performClick()
        assertFalse(views.showNextAlarmTime.isChecked)
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(web, shadowOf(activity).nextStartedActivity.data)

        // Cancel closes it; the option stays locked.
        views.lockNextAlarm.performClick()
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(dialog().isShowing)
        // The preference was never written, so the option remains locked.
        assertEquals(null, stored("PREFS_SHOW_NEXT_ALARM"))
    }

    @Test
    fun bindingsInflateAndNameAMissingView() {
        val inflater = LayoutInflater.from(Screens.context)
        val toast = ToastCustomBinding.inflate(inflater)
        assertSame(toast.toastContainer, toast.customToastTextView.parent)
        val parent = FrameLayout(Screens.context)
        // With attachToParent set to true, the inflated root becomes the parent's first child.
        val page = FragmentSettingsPresentationBinding.inflate(inflater, parent, true)
        assertSame(page.root, parent.getChildAt(0))
        // The page root is the view with the id layoutAdvancedPrefsNightclock.
        assertSame(page.root, page.layoutAdvancedPrefsNightclock)

        // Binding to an empty layout throws at the first required view that is missing, and the
        // message gives that view's full resource name.
        val error = assertThrows(NullPointerException::class.java) { ToastCustomBinding.bind(ConstraintLayout(Screens.context)) }
        assertEquals("Missing required view with ID: de.taldavo.nightclockfree:id/customToastCard", error.message)
        // Removing infoCard from scrollLayout makes binding fail, and the error names exactly that
        // id.
        page.scrollLayout.removeView(page.infoCard)
        val missing = assertThrows(NullPointerException::class.java) { FragmentSettingsPresentationBinding.bind(page.root) }
        assertEquals("Missing required view with ID: de.taldavo.nightclockfree:id/infoCard", missing.message)
    }
}
