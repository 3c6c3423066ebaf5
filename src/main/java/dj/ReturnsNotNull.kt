@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package dj

import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl

/**
 * Scope marker for the [ContractBuilder.returnsNotNull] effect
 */
@SinceKotlin("1.3")
@ExperimentalContracts
@ContractsDsl
public interface ReturnsNotNull: SimpleEffect
