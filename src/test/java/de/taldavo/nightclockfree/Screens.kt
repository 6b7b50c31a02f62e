/*
 * Helpers that let the Robolectric tests drive the app as a user would. store writes through
 * saveToPrefs into the same file the app reads, so values stored before start reach onResume; each
 * start builds a new activity. idle runs the main looper's pending tasks, which openSettings needs
 * because showSettings commits its transaction asynchronously. clock, presentation and
 * languagePage cast whatever sits in a container, so clock fails while the settings are shown.
 */
package de.taldavo.nightclockfree

import android.content.Context
import android.os.Looper
import de.taldavo.nightclockfree.components.clock.ClockFragment
import de.taldavo.nightclockfree.components.settings.SettingsFragmentLanguageAndOrientation
import de.taldavo.nightclockfree.components.settings.SettingsFragmentPresentation
import de.taldavo.nightclockfree.core.main.MainActivity
import de.taldavo.nightclockfree.shared.extensions.saveToPrefs
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Opens the screens as the app does, from MainActivity. */
object Screens {
    val context: Context get() = RuntimeEnvironment.getApplication()

    fun store(vararg values: Pair<String, Any>) = values.forEach { saveToPrefs(context, it.first, it.second) }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    fun MainActivity.clock() = supportFragmentManager.findFragmentById(R.id.mainContainer) as ClockFragment

    fun MainActivity.openSettings(): MainActivity {
        clock().binding!!.settingsButton.performClick()
        idle()
        return this
    }

    fun MainActivity.presentation() = supportFragmentManager.findFragmentById(R.id.mainContainer) as SettingsFragmentPresentation

    fun MainActivity.languagePage() =
        supportFragmentManager.findFragmentById(R.id.secondContainer) as SettingsFragmentLanguageAndOrientation
}
