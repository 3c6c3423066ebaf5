/*
 * Contract for running a suspend block that yields R, either tied to a select clause that gives no
 * value, one value, or takes a parameter and gives a value, or bounded by a timeout in
 * milliseconds.
 */
package app.coroutine

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.selects.SelectClause0 as PlainSource
import kotlinx.coroutines.selects.SelectClause1 as ValueSource
import kotlinx.coroutines.selects.SelectClause2 as ParamSource

open interface CoroutineRunner<R> {

    fun PlainSource.runInScope(block: suspend () -> R)

    /**
     * Marked experimental, so callers must opt in to use it.
     */
    @ExperimentalCoroutinesApi
    fun runWithTimeout(timeMillis: Long, block: suspend () -> R)

    fun <Q> ValueSource<Q>.runOnFlow(block: suspend (Q) -> R)

    // Same as runWithParam with a null parameter.
    fun <P, Q> ParamSource<P?, Q>.runForSource(block: suspend (Q) -> R) = runWithParam(null, block)

    fun <P, Q> ParamSource<P, Q>.runWithParam(param: P, block: suspend (Q) -> R)
}
