/*
 * Picks one of nine fixed no-argument tasks by id, each shared as a companion instance. Ids 1 to 3
 * dismiss the feedback dialog when one is set. Id 4 builds a map of character directionality, id 7
 * yields null and any other id outside 0 to 7 yields a new empty Bundle. Ids 0 and 5 do nothing,
 * and id 6 runs the debug probes' weak-reference queue cleaning loop.
 */
package unnamed

import android.os.Bundle
import de.taldavo.nightclockfree.shared.utils.userFeedback.feedbackDialog
import kotlinx.coroutines.debug.internal.DebugProbesImpl

class TaskLambda(private val taskId: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (taskId) {
            0 -> return runAction()
            1 -> return runAction()
            2 -> return runAction()
            3 -> return runAction()
            4 -> {
                // Map from the Unicode directionality value of each entry to that entry
                val entries = CharDirectionality.values()
                // The capacity from mapCapacity is raised to at least 16. Keys are each entry's
                // Unicode directionality value, so 0 maps to LEFT_TO_RIGHT.
                val result = mapCapacity(entries.size).coerceAtLeast(16)
                val destination = LinkedHashMap<Int, CharDirectionality>(result)
                for (element in entries) {
                    destination.put(element.value, element)
                }
                return destination
            }
            5 -> return runAction()
            6 -> return runAction()
            7 -> return null
            else -> return Bundle()
        }
    }

    /**
     * This returns Unit, so every id routed here makes invoke yield Unit.
     */
    private fun runAction() {
        when (taskId) {
            0 -> {}
            1 -> feedbackDialog?.dismiss()
            2 -> feedbackDialog?.dismiss()
            3 -> feedbackDialog?.dismiss()
            5 -> {}
            else -> DebugProbesImpl.runWeakRefQueueCleaningLoopUntilInterrupted()
        }
    }

    companion object {
        @JvmField val NOOP_FIRST = TaskLambda(0)
        @JvmField val DISMISS_SECOND = TaskLambda(1)
        @JvmField val DISMISS_THIRD = TaskLambda(2)
        @JvmField val DISMISS_FOURTH = TaskLambda(3)
        @JvmField val DIRECTIONALITY_MAP = TaskLambda(4)
        @JvmField val NOOP_SIXTH = TaskLambda(5)
        @JvmField val NOOP_SEVENTH = TaskLambda(6)
        @JvmField val NULL_TASK = TaskLambda(7)
        @JvmField val BUNDLE_TASK = TaskLambda(8)
    }
}
