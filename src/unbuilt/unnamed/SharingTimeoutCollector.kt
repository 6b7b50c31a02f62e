package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

/**
 * Emits [SharingCommand.START] while there are subscribers.
 * Otherwise waits for the start delay, emits [SharingCommand.STOP] and waits for the stop delay
 * if that delay is positive, and finally emits [SharingCommand.STOP_AND_RESET_REPLAY_CACHE].
 */
internal suspend fun SharingTimeoutCollector(
    collector: FlowCollector<SharingCommand>,
    subscriptionCount: Int,
    timeout: SharingTiming,
) {
    if (subscriptionCount > 0) {
        collector.emit(SharingCommand.START)
    } else {
        // Stays subscribed for the start delay before any stop command is sent.
        delay(timeout.startDelay)

        // With a stop delay of zero, STOP is skipped and the replay cache is reset right after the
        // start delay.
        if (timeout.stopDelay > 0) {
            collector.emit(SharingCommand.STOP)
            delay(timeout.stopDelay)
        }
        collector.emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
    }
}
