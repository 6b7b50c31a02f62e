package base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** The project's base fragment: hands the lifecycle calls on to short hooks. */
abstract class BaseFragment : Fragment() {
    /** Set true by the pages' pause and resume hooks. */
    @JvmField
    var G = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return L(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        X(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        T()
    }

    override fun onPause() {
        super.onPause()
        R()
    }

    open fun L(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null

    open fun X(view: View, bundle: Bundle?) {}

    open fun T() {}

    open fun R() {}

    fun h(): Activity? = activity

    fun k(): Context? = context

    fun x(): Resources = resources

    fun B(id: Int): String = getString(id)

    fun p0(intent: Intent) = startActivity(intent)
}
