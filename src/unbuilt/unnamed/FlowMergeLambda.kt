package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow

/**
 * Collects one of the merged flows into the shared channel and closes the channel
 * once the last collector has finished.
 */
internal suspend fun FlowMergeLambda(
    flows: Array<Flow<Any?>>,
    i: Int,
    remainingCollectors: AtomicInteger,
    channel: Channel<Any?>,
) {
    try {
        flows[i].collect(ChannelForwardCollector(channel, i))
    } finally {
        // In finally, so a failing or cancelled collector still counts down. Only the last one to
        // finish closes the channel.
        if (remainingCollectors.decrementAndGet() == 0) {
            channel.close()
        }
    }
}
