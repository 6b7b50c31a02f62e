/*
 * Routes LiveData values by an integer type fixed at construction: types 0 to 4 cast the context
 * to the clock fragment and write the value into its clock, outline or info text, and any other
 * type casts the context to a producer scope and offers the value with trySend. Type 0 also drives
 * the clock's motion. At 9:55 or 11:55 it aims the speeds at the screen centre, and five minutes
 * later it rebuilds the layout and picks random non-zero speeds. Types 2 to 4 share the info view,
 * and each writes only within its own window of the info cycle step while the cycle is not paused.
 */
package unnamed

import androidx.lifecycle.Observer
import de.taldavo.nightclockfree.components.clock.ClockFragment
import kotlinx.coroutines.channels.ProducerScope

/**
 * Updates the clock and info views of a [ClockFragment], or forwards each value to a [ProducerScope].
 */
class ClockFragmentObserver(private val type: Int, private val context: Any?) : Observer<Any?> {
    /**
     * Each type needs a matching context; a wrong pairing fails with a ClassCastException at the
     * cast.
     */
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val fragment = context as ClockFragment
                val newText = value as String?
                if (fragment.binding?.clockTv?.text != newText) {
                    // This branch runs only when the value differs from the shown text, and the
                    // value must then be non-null or !! throws.
                    val length = newText!!.length
                    // Prefixes let a longer text such as 9:55:12 match, and a text too short gives
                    // an empty prefix that matches nothing.
                    val firstFour = when {
                        length == 4 -> newText
                        length >= 5 -> newText.substring(0, 4)
                        else -> ""
                    }
                    val firstFive = when {
                        length == 5 -> newText
                        length >= 6 -> newText.substring(0, 5)
                        else -> ""
                    }
                    // This is saved before the view is updated, so it still holds the text that
                    // was shown until now.
                    fragment.previousClockText = fragment.binding?.clockTv?.text?.toString() ?: ""
                    if ((fragment.hourWithoutLeadingZero && firstFour == "9:55") ||
                        (!fragment.twentyFourHourMode && fragment.amPmMode != ClockFragment.AmPm.HIDE &&
                            firstFive == "11:55" && newText != fragment.previousClockText)
                    ) {
                        // Steer the clock towards the centre of the screen
                        val clockHeight = fragment.binding?.clockLayout?.height?.toFloat() ?: 0.0f
                        val clockWidth = fragment.binding?.clockLayout?.width?.toFloat() ?: 0.0f
                        val targetX = (fragment.screenWidth - clockWidth) / 2f
                        val targetY = (fragment.screenHeight - clockHeight) / 2f
                        val x = fragment.binding?.clockLayout?.x ?: 0.0f
                        val y = fragment.binding?.clockLayout?.y ?: 0.0f
                        // Speed is the gap to the centre divided by 300, times 4. A clock at x 100
                        // with target 400 gets speedX (400 - 100) / 300 * 4 = 4.
                        fragment.speedX = (targetX - x) / 300f * 4.0f
                        fragment.speedY = (targetY - y) / 300f * 4.0f
                    }
                    // This is the hour mark five minutes after the centring branch above: 10:00
                    // after 9:55, or 12:00 after 11:55.
                    if ((fragment.hourWithoutLeadingZero && firstFive == "10:00") ||
                        (!fragment.twentyFourHourMode && fragment.amPmMode != ClockFragment.AmPm.HIDE &&
                            firstFive == "12:00" && newText != fragment.previousClockText)
                    ) {
                        fragment.updateClockLayout()
                        fragment.speedX = ClockFragment.randomSpeed()
                        fragment.speedY = ClockFragment.randomSpeed()
                        // The clock must not stand still
                        while (fragment.speedX == 0.0f && fragment.speedY == 0.0f) {
                            fragment.speedX = ClockFragment.randomSpeed()
                            fragment.speedY = ClockFragment.randomSpeed()
                        }
                    }
                    // The text is written last, after the speed checks have compared against the
                    // old text saved in previousClockText.
                    fragment.binding?.clockTv?.text = newText
                }
            }
            1 -> {
                val fragment = context as ClockFragment
                val newText = value as String?
                fragment.binding?.clockTvOutline?.text = newText
            }
            2 -> {
                val fragment = context as ClockFragment
                val newText = value as String?
                if (fragment.infoCycleStep < 2 && !fragment.infoPaused) {
                    val infoView = fragment.binding?.infoView
                    if (infoView != null) {
                        // Steps 0 and 1 show the primary info, or the live date string (empty when
                        // it has no value yet) while the primary info is inactive.
                        infoView.text = if (fragment.primaryInfoActive) {
                            newText
                        } else {
                            fragment.viewModel.dateStringLive.value ?: ""
                        }
                    }
                }
            }
            3 -> {
                val fragment = context as ClockFragment
                val newText = value as String?
                val end = if (!fragment.firstInfoEnabled || !fragment.secondInfoEnabled ||
                    !fragment.thirdInfoEnabled || fragment.longInfoCycle
                ) 6 else 5
                val step = fragment.infoCycleStep
                // end is 6 when any info source is disabled or the long cycle is on, and 5
                // otherwise. With all three sources on and a short cycle, the text shows on steps
                // 2, 3 and 4.
                if (2 <= step && step < end && !fragment.infoPaused) {
                    fragment.binding?.infoView?.text = newText
                }
            }
            4 -> {
                val fragment = context as ClockFragment
                val newText = value as String?
                val first = fragment.firstInfoEnabled
                val second = fragment.secondInfoEnabled
                val third = fragment.thirdInfoEnabled
                val step = fragment.infoCycleStep
                // The cycle step range of this info depends on which info sources are enabled
                val showInfo = !fragment.infoPaused && ((first && second && third && step >= 16 && step < 20) ||
                    (first && !second && third && step >= 12 && step < 15) ||
                    (first && second && !third && step >= 12 && step < 15) ||
                    (!first && second && third && step >= 12 && step < 15) ||
                    (first && !second && !third && step >= 6 && step < 10) ||
                    (!first && second && !third && step >= 6 && step < 10) ||
                    (!first && !second && third && step >= 6 && step < 10))
                // With all three sources on it shows on steps 16 to 19; with two, on steps 12 to
                // 14; with one, on steps 6 to 9; with none it never shows.
                if (showInfo) {
                    fragment.binding?.infoView?.text = newText
                }
            }
            else -> {
                (context as ProducerScope<Any?>).trySend(value)
            }
        }
    }
}
