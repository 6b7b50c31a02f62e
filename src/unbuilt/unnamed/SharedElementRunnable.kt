/*
 * Defers a call to FragmentTransition.callSharedElementStartEnd. It passes the fragments of the
 * first and last operations, the pop flag and the incoming shared-element views, with false as the
 * last argument.
 */
package unnamed

import android.view.View
import androidx.collection.ArrayMap
import androidx.fragment.app.FragmentTransition
import androidx.fragment.app.SpecialEffectsController

class SharedElementRunnable(
    val firstOp: SpecialEffectsController.Operation,
    val lastOp: SpecialEffectsController.Operation,
    val isPop: Boolean,
    val lastInViews: ArrayMap<String, View>
) : java.lang.Runnable {

    override fun run() {
        FragmentTransition.callSharedElementStartEnd(
            firstOp.fragment,
            lastOp.fragment,
            isPop,
            lastInViews,
            false
        )
    }
}
