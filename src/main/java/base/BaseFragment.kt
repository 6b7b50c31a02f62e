package base

import androidx.fragment.app.Fragment

/** The project's base fragment. */
abstract class BaseFragment : Fragment() {
    /** Set true when the page is resumed or paused. */
    @JvmField
    var visited = false
}
