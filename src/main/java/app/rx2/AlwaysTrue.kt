package app.rx2

import androidx.annotation.RestrictTo

/**
 * Function that always returns `true`. Internally used.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal object AlwaysTrue : (Any) -> Boolean, () -> Boolean {
    /**
     * Implements both arities so one instance serves as a predicate and as a supplier.
     */
    override fun invoke(ignored: Any) = true
    override fun invoke() = true
}
