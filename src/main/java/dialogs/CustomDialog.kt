/*
 * Wraps an AlertDialog built once when the object is created. An ImageView showing the icon is its
 * custom view, and each button runs its action when clicked, after which AlertDialog closes the
 * dialog itself. show and dismiss only forward to it.
 */
package dialogs

import android.app.AlertDialog
import android.content.Context
import android.widget.ImageView

/** A dialog with an icon, a message and two buttons, each with its label and its action. */
class CustomDialog(
    context: Context,
    icon: Int,
    message: String,
    positiveLabel: String,
    positiveAction: () -> Unit,
    negativeLabel: String,
    negativeAction: () -> Unit,
) {
    private val dialog = AlertDialog.Builder(context)
        .setView(ImageView(context).apply { setImageResource(icon) })
        .setMessage(message)
        .setPositiveButton(positiveLabel) { _, _ -> positiveAction() }
        .setNegativeButton(negativeLabel) { _, _ -> negativeAction() }
        .create()

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()
}
