/*
 * Tests whether any filter in a fixed set matches the given object, and id chooses how the object
 * is read. Id 0 casts it to Activity and checks matchesActivity. Every other id casts it to Intent
 * and checks matchesIntent. An empty set returns false, as does a set with no match. An object of
 * the wrong type throws ClassCastException at the cast.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import androidx.window.embedding.ActivityFilter
import java.util.function.Predicate

class ActivityFilterPredicate(val activityFilters: Set<ActivityFilter>, val id: Int) : Predicate<Any> {

    override fun test(t: Any): kotlin.Boolean {
        when (id) {
            0 -> {
                val activity = t as Activity
                return if (activityFilters.isNotEmpty()) {
                    activityFilters
                        .any { activityFilter ->
                            activityFilter.matchesActivity(
                                activity
                            )
                        }
                } else {
                    false
                }
            }
            else -> {
                val intent = t as Intent
                return if (activityFilters.isNotEmpty()) {
                    activityFilters
                        .any { activityFilter ->
                            activityFilter.matchesIntent(
                                intent
                            )
                        }
                } else {
                    false
                }
            }
        }
    }
}
