/*
 * Starts the app under Robolectric and prints the clock and info texts three times. setup() takes
 * MainActivity through create, start and resume, so onResume has already run the first update.
 * Each one-second idleFor then lets the next posted tick run before the texts are read.
 */
package de.taldavo.nightclockfree

import android.os.Looper
import de.taldavo.nightclockfree.components.clock.ClockFragment
import de.taldavo.nightclockfree.core.main.MainActivity
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start under Robolectric, the host here: opens MainActivity and prints what the clock screen shows. */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val clock = activity.supportFragmentManager.findFragmentById(R.id.mainContainer) as ClockFragment
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val views = clock.binding!!
            println("clock: ${views.clockTv.text}   info: ${views.infoView.text}")
        }
    }
}
