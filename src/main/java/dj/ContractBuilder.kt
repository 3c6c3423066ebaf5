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
public interface ContractBuilder {

    /**
     * Declares how the functional parameter [lambda] of the current function is invoked.
     * [kind] defaults to [InvocationKind.UNKNOWN].
     */
    @ContractsDsl
    public fun <R> callsInPlace(lambda: Function<R>, kind: InvocationKind = InvocationKind.UNKNOWN): CallsInPlace

    /**
     * Declares the fact that the current function returns normally.
     */
    @ContractsDsl
    public fun returns(): Returns

    /**
     * Declares the fact that the current function returns the given [value].
     */
    @ContractsDsl
    public fun returns(value: Any?): Returns

    /**
     * Declares the fact that the current function returns a value other than null.
     */
    @ContractsDsl
    public fun returnsNotNull(): ReturnsNotNull

}
