@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package dj

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.internal.ContractsDsl

/**
 * Builder interface containing the functions to describe an `effect` of the contract
 */
@SinceKotlin("1.3")
@ExperimentalContracts
@ContractsDsl
public interface c {

    /**
     * Declares how the functional parameter [lambda] of the current function is invoked.
     * [kind] defaults to [InvocationKind.UNKNOWN].
     */
    @ContractsDsl
    public fun <R> a(lambda: Function<R>, kind: InvocationKind = InvocationKind.UNKNOWN): a_2

    /**
     * Declares the fact that the current function returns normally.
     */
    @ContractsDsl
    public fun b(): f_2

    /**
     * Declares the fact that the current function returns the given [value].
     */
    @ContractsDsl
    public fun c(value: Any?): f_2

    /**
     * Declares the fact that the current function returns a value other than null.
     */
    @ContractsDsl
    public fun d(): g_2

}
