@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package dj

import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl

/**
 * Effect that can be made conditional; f_2 and g_2 extend it, so return effects support a.
 */
@SinceKotlin("1.3")
@ExperimentalContracts
@ContractsDsl
public interface h: e_2 {
    /**
     * Applies an implication effect with given [booleanExpression] as a condition and this effect as consequence.
     *
     * The semantics of implication is `a == false || b == true`.
     */
    @ExperimentalContracts
    @ContractsDsl
    public infix fun a(booleanExpression: Boolean): b_2
}
