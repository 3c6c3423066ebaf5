@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package dj

import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl

/**
 * Represents an effect with only an invocation kind
 */
@SinceKotlin("1.3")
@ExperimentalContracts
@ContractsDsl
public interface CallsInPlace: Effect
