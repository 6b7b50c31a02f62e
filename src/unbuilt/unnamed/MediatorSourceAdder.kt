/*
 * Registers a LiveData source on a mediator through the emitter and observer built here, and
 * returns an EmittedSource handle for that source and mediator.
 */
package unnamed

import androidx.lifecycle.EmittedSource
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

internal fun MediatorSourceAdder(liveDataMerger: MediatorLiveData<Any?>, source: LiveData<Any?>): EmittedSource {
    val emitter = SourceEmitter(liveDataMerger, 0)
    val observer = SourceChangeObserver(0, emitter)

    liveDataMerger.addSource(source, observer)
    return EmittedSource(source, liveDataMerger)
}
