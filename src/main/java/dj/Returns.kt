@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package dj

import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl

/**
 * Scope marker for the [ContractBuilder.returns] effects
 */
@SinceKotlin("1.3")
@ExperimentalContracts
@ContractsDsl
public interface Returns: SimpleEffect
