@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package dj

import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl

/**
 * Represents an effect bound to a boolean condition
 */
@SinceKotlin("1.3")
@ExperimentalContracts
@ContractsDsl
public interface ConditionalEffect: Effect
