@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package dj

import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl

/**
 * Effect that can be made conditional; Returns and ReturnsNotNull extend it, so return effects support implies.
 */
@SinceKotlin("1.3")
@ExperimentalContracts
@ContractsDsl
public interface SimpleEffect: Effect {
    /**
     * Applies an implication effect with given [booleanExpression] as a condition and this effect as consequence.
     *
     * The semantics of implication is `a == false || b == true`.
     */
    @ExperimentalContracts
    @ContractsDsl
    public infix fun implies(booleanExpression: Boolean): ConditionalEffect
}
