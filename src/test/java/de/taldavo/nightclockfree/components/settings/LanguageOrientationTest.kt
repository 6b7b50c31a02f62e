/*
 * Robolectric tests drive the settings screen's language-and-orientation page by clicking its
 * views, then check the stored preferences, the activity's locale, its requested orientation and
 * its toasts. Each test launches through the Screens helpers and calls languagePage() again after
 * each action, because a language switch gives the page a new view. The default JVM locale is
 * saved per test instance and restored after each test, so a locale set by one test does not leak
 * into the next.
 */
package de.taldavo.nightclockfree.components.settings

import android.content.pm.ActivityInfo
import android.os.Looper
import android.widget.TextView
import de.taldavo.nightclockfree.R
import de.taldavo.nightclockfree.Screens
import de.taldavo.nightclockfree.Screens.languagePage
import de.taldavo.nightclockfree.Screens.openSettings
import de.taldavo.nightclockfree.Screens.presentation
import de.taldavo.nightclockfree.Screens.start
import de.taldavo.nightclockfree.Screens.store
import de.taldavo.nightclockfree.shared.extensions.getFromPrefs
import java.time.Duration
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LanguageOrientationTest {
    /**
     * JUnit builds a new instance for each test method, so this holds the default locale from
     * before that test ran.
     */
    private val locale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    @Test
    fun choosingGermanShowsGerman() {
        val activity = start().openSettings()
        val before = activity.languagePage().requireView()
        before.findViewById<TextView>(R.id.languageGerman).performClick()
        // The choice is stored under LANGUAGE_VALUE as the bare language code.
        assertEquals("de", getFromPrefs(activity, "LANGUAGE_VALUE", null))
        assertEquals("de", activity.resources.configuration.locales[0].language)
        val page = activity.languagePage().requireView()
        // A different view instance shows the page was rebuilt; reading texts from the old view
        // would still give the previous language.
        assertNotSame(before, page)
        assertEquals("Sprache und Ausrichtung", page.findViewById<TextView>(R.id.languageOrientationTitle).text.toString())
        // The presentation page is translated as well, not only the page that was clicked.
        assertEquals("Zeitformat", activity.presentation().binding.twentyFourHourTitle.text.toString())
    }

    @Test
    fun startAppliesStoredLanguageAndOrientation() {
        // The values are stored before start(), so the test shows that they are applied at launch.
        store("LANGUAGE_VALUE" to "fr", "ORIENTATION_VALUE" to "ORIENTATION_LANDSCAPE")
        val activity = start().openSettings()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        assertEquals("Langue et orientation", activity.languagePage().requireView().findViewById<TextView>(R.id.languageOrientationTitle).text.toString())
        // Choosing the stored language again changes nothing.
        val before = activity.languagePage().requireView()
        before.findViewById<TextView>(R.id.languageFrench).performClick()
        // The same view instance shows that picking the language already in use does not rebuild
        // the page.
        assertSame(before, activity.languagePage().requireView())
    }

    @Test
    fun orientationSetsRequestedOrientation() {
        val activity = start().openSettings()
        val page = activity.languagePage().requireView()
        val choices = listOf(
            R.id.orientationLandscape to ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
            R.id.orientationPortrait to ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
            R.id.orientationAuto to ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
        )
        // Each choice differs from the one before it, so every assertion needs its own click to
        // have taken effect.
        for ((id, orientation) in choices) {
            page.findViewById<TextView>(id).performClick()
            assertEquals(orientation, activity.requestedOrientation)
        }
    }

    @Test
    fun fiveQuickTapsOnTheTitleToggleCalibration() {
        val activity = start().openSettings()
        val title = activity.languagePage().requireView().findViewById<TextView>(R.id.languageOrientationTitle)
        // Five taps take DO_NOT_AUTO_ADJUST from unset to true, and the toast reports the new
        // state.
        repeat(5) { title.performClick() }
        assertEquals(true, getFromPrefs(activity, "DO_NOT_AUTO_ADJUST", null))
        assertEquals("automatic calibration FORBIDDEN", ShadowToast.getTextOfLatestToast())
        repeat(5) { title.performClick() }
        assertEquals(false, getFromPrefs(activity, "DO_NOT_AUTO_ADJUST", null))
        assertEquals("automatic calibration ALLOWED", ShadowToast.getTextOfLatestToast())

        // A pause longer than tapResetDelay starts the count again.
        repeat(4) { title.performClick() }
        // Four taps, then a wait of tapResetDelay plus 100 ms on the main looper's clock, then one
        // tap: five taps in all, yet the flag stays false, so the count must have restarted after
        // the pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(activity.languagePage().tapResetDelay + 100))
        title.performClick()
        assertEquals(false, getFromPrefs(Screens.context, "DO_NOT_AUTO_ADJUST", null))
    }
}
