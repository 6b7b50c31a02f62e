// Stand-in for androidx.viewbinding (Android's view binding runtime), which no registry reachable
// here serves: the binding classes implement this interface to hand out their root view.
package androidx.viewbinding

import android.view.View

interface ViewBinding {
    fun getRoot(): View
}
