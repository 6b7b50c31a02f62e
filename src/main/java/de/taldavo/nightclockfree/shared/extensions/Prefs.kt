/*
 * Reads and writes the app's private preferences file nightclock_prefs, keeping each value's own
 * type. A null context makes a read return its default and a write or remove do nothing.
 */
package de.taldavo.nightclockfree.shared.extensions

import android.content.Context
import android.content.SharedPreferences

private fun prefs(context: Context): SharedPreferences =
    context.getSharedPreferences("nightclock_prefs", Context.MODE_PRIVATE)

/** The stored value with the type it was stored with, or [default] when the key is not stored. */
fun getFromPrefs(context: Context?, key: String, default: Any?): Any? {
    val prefs = prefs(context ?: return default)
    // Example: a key stored with putInt comes back as an Int, so a caller that casts it with as?
    // Boolean gets null.
    return if (prefs.contains(key)) prefs.all[key] else default
}

/** Stores Boolean, Int, Long and Float as such, anything else as its String. */
fun saveToPrefs(context: Context?, key: String, value: Any?) {
    // A Double such as 1.5 is stored as the String 1.5 and reads back as a String, not a number.
    val editor = prefs(context ?: return).edit()
    when (value) {
        is Boolean -> editor.putBoolean(key, value)
        is Int -> editor.putInt(key, value)
        is Long -> editor.putLong(key, value)
        is Float -> editor.putFloat(key, value)
        else -> editor.putString(key, value?.toString())
    }
    // apply updates the values in memory at once and writes to disk later, so a following
    // getFromPrefs already sees the new value.
    editor.apply()
}

fun removeFromPrefs(context: Context?, key: String) {
    prefs(context ?: return).edit().remove(key).apply()
}
