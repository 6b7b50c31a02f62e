/*
 * Tests the clock screen under Robolectric. Each test stores settings, builds a fresh
 * MainActivity, then reads the views or advances the main looper so the clock's tick runs. The
 * displayed time is controlled by swapping the default time zone, which restoreTimeZone undoes
 * after every test. Values stored early in a test stay stored for its later parts.
 */
package de.taldavo.nightclockfree.components.clock

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.provider.Settings
import android.text.format.DateFormat
import android.view.View
import de.taldavo.nightclockfree.Screens
import de.taldavo.nightclockfree.Screens.clock
import de.taldavo.nightclockfree.Screens.idle
import de.taldavo.nightclockfree.Screens.openSettings
import de.taldavo.nightclockfree.Screens.presentation
import de.taldavo.nightclockfree.Screens.start
import de.taldavo.nightclockfree.Screens.store
import de.taldavo.nightclockfree.core.main.MainActivity
import de.taldavo.nightclockfree.shared.extensions.getFromPrefs
import java.time.Duration
import java.util.Date
import java.util.SimpleTimeZone
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

/**
 * One formatting check: the stored hour mode, AM/PM ordinal and leading-zero flag, the time to
 * show, and the expected clock text.
 */
private data class Case(val mode: Int, val amPm: Int, val hideZero: Boolean, val hour: Int, val minute: Int, val shown: String)

@RunWith(RobolectricTestRunner::class)
class ClockScreenTest {
    /**
     * Captured before any test changes it.
     */
    private val timeZone = TimeZone.getDefault()

    /**
     * TimeZone.setDefault is global to the JVM, so a test zone left in place would shift the clock
     * in later tests.
     */
    @After
    fun restoreTimeZone() = TimeZone.setDefault(timeZone)

    /** A time zone in which the clock now stands at hour:minute and about 30 seconds. */
    private fun setTime(hour: Int, minute: Int) {
        val now = System.currentTimeMillis()
        val day = 24 * 3600 * 1000L
        // The 30 seconds keep the minute from changing during the few seconds a test lets pass.
        val wanted = (hour * 3600 + minute * 60 + 30) * 1000L
        // Example: at 08:00:00 UTC, asking for 10:15 gives 10:15:30 minus 08:00:00 = 8,130,000 ms,
        // a zone of UTC+2:15:30.
        var offset = Math.floorMod(wanted - now, day)
        // Keeps the offset within twelve hours either way; for example 20 hours becomes -4 hours,
        // which gives the same time of day.
        if (offset > day / 2) offset -= day
        TimeZone.setDefault(SimpleTimeZone(offset.toInt(), "test"))
    }

    @Test
    fun startShowsTimeAndDateInInfoLine() {
        setTime(10, 15)
        val clock = start().clock()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val views = clock.binding!!
        // Only the start of the text is checked, since a suffix such as AM depends on the system's
        // hour format.
        assertTrue(views.clockTv.text.startsWith("10:15"))
        assertEquals(views.clockTv.text, views.clockTvOutline.text)
        // Date() is formatted in the same default zone as the app, so both sides name the same
        // day.
        assertEquals(DateFormat.getLongDateFormat(Screens.context).format(Date()), views.infoView.text.toString())
    }

    @Test
    fun clockFormats() {
        // mode (0 system, 1 twelve, 2 twenty-four), AM/PM ordinal, hide leading zero, hour, minute, shown text
        val cases = listOf(
            Case(2, 0, false, 9, 5, "09:05"),
            Case(2, 0, true, 9, 5, "9:05"),
            Case(2, 0, false, 21, 5, "21:05"),
            Case(1, 0, false, 21, 5, "09:05 PM"),
            Case(1, 0, true, 0, 30, "12:30 AM"),
            Case(1, 1, false, 21, 5, "09:05"),
            Case(1, 2, false, 9, 5, "09:05."),
            Case(1, 2, false, 21, 5, "09:05"),
            Case(1, 3, false, 21, 5, "09:05."),
            Case(1, 3, true, 12, 0, "12:00."),
            Case(0, 0, false, 21, 5, "09:05 PM"),
        )
        // Each case opens a new activity whose onResume reads the stored values and formats once,
        // so no idling is needed. Example: Case(1, 0, true, 0, 30) gives hour (0+11)%12+1 = 12
        // with AM, so 12:30 AM; Case(1, 3, true, 12, 0) counts 12 as afternoon, so PM_DOT adds the
        // dot.
        for ((mode, amPm, hideZero, hour, minute, expected) in cases) {
            store("PREFS_TWENTY_FOUR_HOUR_MODE" to mode, "PREFS_SHOW_AM_PM" to amPm, "PREFS_HIDE_LEADING_ZERO" to hideZero)
            setTime(hour, minute)
            assertEquals("$mode $amPm $hideZero", expected, start().clock().binding!!.clockTv.text.toString())
        }
        // In system mode the device's 24-hour setting decides.
        Settings.System.putString(Screens.context.contentResolver, Settings.System.TIME_12_24, "24")
        store("PREFS_TWENTY_FOUR_HOUR_MODE" to 0)
        setTime(21, 5)
        assertEquals("21:05", start().clock().binding!!.clockTv.text.toString())
    }

    @Test
    fun infoLineCyclesThroughTheEnabledInfos() {
        // With the title off, the date line shows only the long date.
        store("CLOCK_SHOW_DATE_TITLE" to false)
        val battery = shadowOf(Screens.context.getSystemService(android.os.BatteryManager::class.java))
        // A capacity of 57 makes the expected battery text 57%.
        battery.setIntProperty(android.os.BatteryManager.BATTERY_PROPERTY_CAPACITY, 57)
        val clock = start().clock()
        // shown starts with the text right after start and gains one entry per one-second tick, 16
        // in all.
        val shown = mutableListOf(clock.binding!!.infoView.text.toString())
        repeat(15) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            shown += clock.binding!!.infoView.text.toString()
        }
        val date = DateFormat.getLongDateFormat(Screens.context).format(Date())
        // Date and battery on: the date (no title) from step 0, the battery at steps 12 to 14,
        // then the cycle of 15 steps starts again.
        assertEquals(List(12) { date } + List(3) { "57%" } + listOf(date), shown)

        store("PREFS_SHOW_DATE" to false)
        // The prefs still hold CLOCK_SHOW_DATE_TITLE false and now PREFS_SHOW_DATE false, so only
        // the battery is on.
        val batteryOnly = start().clock()
        // Battery alone: shown from step 6 of 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        assertEquals("57%", batteryOnly.binding!!.infoView.text.toString())
        // A paused cycle keeps the shown text.
        batteryOnly.infoPaused = true
        battery.setIntProperty(android.os.BatteryManager.BATTERY_PROPERTY_CAPACITY, 58)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("57%", batteryOnly.binding!!.infoView.text.toString())

        // With neither on the info line is hidden; it shows again once one is back on.
        store("PREFS_SHOW_BATTERY" to false)
        // The controller is kept so the same activity can go through pause and resume, and
        // infoView stays the same view object across both.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val infoView = controller.get().clock().binding!!.infoView
        assertEquals(View.GONE, infoView.visibility)
        store("PREFS_SHOW_BATTERY" to true)
        // pause stops the tick and resume reads the prefs again, which makes the info line
        // visible.
        controller.pause().resume()
        assertEquals(View.VISIBLE, infoView.visibility)
    }

    @Test
    fun observerSteersToCentreBeforeTheClockWidensAndThenTurns() {
        // With movement off, the ticks never move the clock, so position and speeds change only
        // through the LiveData values set below.
        store("CLOCK_MOVEMENT_SPEED_ORDINAL" to 0)
        // without leading zero at 9:55 and 10:00; in 12-hour mode with AM/PM at 11:55 and 12:00
        for ((steer, turn) in listOf("9:55" to "10:00", "11:55 AM" to "12:00 PM")) {
            // The first pair runs in 24-hour mode without a leading zero, the second in
            // twelve-hour mode with the AM/PM suffix.
            store("PREFS_HIDE_LEADING_ZERO" to (steer == "9:55"), "PREFS_TWENTY_FOUR_HOUR_MODE" to if (steer == "9:55") 2 else 1)
            val clock = start().clock()
            val layout = clock.binding!!.clockLayout
            // Screen size and position are set by hand, and no tick runs before the asserts, so
            // move does not overwrite them.
            clock.screenWidth = 1000
            clock.screenHeight = 600
            layout.x = 0f
            layout.y = 0f
            // Setting the value on the main thread calls the active observer at once, so the
            // speeds can be checked right after.
            clock.viewModel.clockStringLive.value = steer
            // The expected speed crosses half the free space in 75 ticks; with a clock 200 wide
            // that is (1000 - 200) / 2 / 75 ≈ 5.33 pixels a tick.
            assertEquals(steer, (1000 - layout.width) / 2f / 75f, clock.speedX, 0.001f)
            assertEquals(steer, (600 - layout.height) / 2f / 75f, clock.speedY, 0.001f)
            assertEquals(steer, clock.binding!!.clockTv.text.toString())

            // Speeds far outside the random range show whether the turn replaced them.
            clock.speedX = 100f
            clock.speedY = 100f
            clock.viewModel.clockStringLive.value = turn
            // After the turn both speeds are back in the -2..2 range of randomSpeed, and they are
            // not both zero.
            assertTrue(turn, clock.speedX in -2f..2f && clock.speedY in -2f..2f)
            assertFalse(turn, clock.speedX == 0f && clock.speedY == 0f)
        }
    }

    @Test
    fun movementFollowsItsSettingAndTurnsAtTheEdge() {
        // off, extra slow, default
        for ((ordinal, step) in listOf(0 to 0f, 1 to 0.5f, 2 to 2f)) {
            store("CLOCK_MOVEMENT_SPEED_ORDINAL" to ordinal)
            val clock = start().clock()
            val layout = clock.binding!!.clockLayout
            layout.x = 10f
            layout.y = 10f
            clock.speedX = 2f
            clock.speedY = 2f
            // 1001 ms lets exactly one posted tick run, the one due 1000 ms after onResume's
            // immediate update.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001))
            assertEquals("$ordinal", 10f + step, layout.x, 0.001f)
            assertEquals("$ordinal", 10f + step, layout.y, 0.001f)
        }
        val clock = start().clock()
        val layout = clock.binding!!.clockLayout
        // One pixel from the right edge and moving right, x + 2 passes the edge, so speedX turns
        // to -2 and keepInside pulls x back to the root width minus the clock width.
        layout.x = clock.binding!!.root.width - layout.width - 1f
        clock.speedX = 2f
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001))
        assertEquals(clock.binding!!.root.width - layout.width.toFloat(), layout.x, 0.001f)
        assertEquals(-2f, clock.speedX, 0.001f)
    }

    @Test
    fun flashlightTurnsOnAndOff() {
        val camera = Screens.context.getSystemService(CameraManager::class.java)
        // A camera with id 0 plus the flash feature make the flashlight available.
        shadowOf(camera).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        shadowOf(Screens.context.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
        val button = start().clock().binding!!.flashlightButton
        button.performClick()
        assertTrue(shadowOf(camera).getTorchMode("0"))
        assertEquals("Flashlight on", button.contentDescription)
        button.performClick()
        assertFalse(shadowOf(camera).getTorchMode("0"))
        assertEquals("Flashlight off", button.contentDescription)
    }

    @Test
    fun withoutFlashlightNothingChanges() {
        // Without the flash feature a click leaves lightIsOn false and the description at
        // Flashlight off.
        shadowOf(Screens.context.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false)
        val clock = start().clock()
        val button = clock.binding!!.flashlightButton
        button.performClick()
        assertFalse(clock.viewModel.lightIsOn)
        assertEquals("Flashlight off", button.contentDescription)
    }

    @Test
    fun backFromSettingsClearsClockSizesAfterAChange() {
        // The four size keys stored before the settings open; the test counts how many survive the
        // trip back.
        val sizes = listOf("PREFS_SIZE_PORTRAIT", "PREFS_SIZE_MAX_PROGRESS_PORTRAIT", "PREFS_SIZE_LANDSCAPE", "PREFS_SIZE_MAX_PROGRESS_LANDSCAPE")
        fun storedSizes(context: Context) = sizes.count { getFromPrefs(context, it, null) != null }
        // unchanged settings, a changed one, a changed one with automatic calibration forbidden
        for ((change, forbidden, left) in listOf(Triple(false, false, 4), Triple(true, false, 0), Triple(true, true, 4))) {
            store("DO_NOT_AUTO_ADJUST" to forbidden)
            val activity = start()
            // Stored after start, so the sizes are in place when the settings open, whatever the
            // first onResume did.
            store(*sizes.map { it to 100 }.toTypedArray())
            activity.openSettings()
            // Clicking the checkbox changes a stored setting.
            if (change) activity.presentation().binding.hideLeadingZero.performClick()
            // Back pops the entry added by showSettings and brings the clock back; idle lets the
            // pop and the clock's new view finish.
            activity.onBackPressedDispatcher.onBackPressed()
            idle()
            // The restored clock has created a new view and binding.
            assertNotEquals(null, activity.clock().binding)
            assertEquals("change $change, forbidden $forbidden", left, storedSizes(activity))
        }
    }
}
