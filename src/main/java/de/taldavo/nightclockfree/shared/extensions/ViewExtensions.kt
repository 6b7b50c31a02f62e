/*
 * Shows or hides a view; hide uses GONE, so the hidden view also gives up its space in the layout.
 */
package de.taldavo.nightclockfree.shared.extensions

import android.view.View

object ViewExtensions {
    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }
}
