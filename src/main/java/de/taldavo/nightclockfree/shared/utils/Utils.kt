/*
 * Gives Java callers static entry points. getPref and setPref pass straight through to
 * getFromPrefs and saveToPrefs, and prepareFragment applies the stored orientation again. It does
 * nothing when the fragment is detached or hosted elsewhere. logben writes debug messages under
 * the NightClock tag.
 */
package de.taldavo.nightclockfree.shared.utils

import android.content.Context
import android.util.Log
import androidx.fragment.app.Fragment
import de.taldavo.nightclockfree.core.main.MainActivity
import de.taldavo.nightclockfree.shared.extensions.getFromPrefs
import de.taldavo.nightclockfree.shared.extensions.saveToPrefs

object Utils {
    @JvmStatic
    fun getPref(context: Context?, key: String, default: Any?): Any? = getFromPrefs(context, key, default)

    @JvmStatic
    fun setPref(context: Context?, key: String, value: Any?) = saveToPrefs(context, key, value)

    /** Applies the stored orientation to the activity that hosts [fragment]. */
    @JvmStatic
    fun prepareFragment(fragment: Fragment) {
        (fragment.activity as? MainActivity)?.setDeviceOrientation()
    }
}

fun logben(message: String) {
    Log.d("NightClock", message)
}
