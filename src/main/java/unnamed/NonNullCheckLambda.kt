/*
 * Suspend predicate that returns true exactly when its argument is non-null.
 */
package unnamed

val nonNullCheckLambda: suspend (Any?) -> Boolean = { value -> value != null }
