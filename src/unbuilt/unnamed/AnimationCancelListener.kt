/*
 * When an operation's animation is cancelled, stops the view's animation, ends its transition in
 * the controller's container and logs the cancellation if FragmentManager verbose logging is on.
 */
package unnamed

import android.util.Log
import android.view.View
import androidx.core.os.CancellationSignal
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.SpecialEffectsController
import androidx.fragment.app.c

/**
 * Ends the animation of an operation and completes its effect when the operation is cancelled.
 */
class AnimationCancelListener (private val view: View, private val animationInfo: c,
                               private val controller: DefaultSpecialEffectsController, private val operation: SpecialEffectsController.Operation) : CancellationSignal.OnCancelListener {
    override fun onCancel() {
        view.clearAnimation()
        // endViewTransition releases the view that the container held for the transition, so a
        // view removed meanwhile can now leave the container.
        controller.container.endViewTransition(view)
        animationInfo.a()
        if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
            Log.v("FragmentManager", "Animation from operation $operation has been cancelled.")
        }
    }
}
