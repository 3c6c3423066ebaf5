@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package dj

import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl

/**
 * Marker interface for an effect of a contract.
 */
@SinceKotlin("1.3")
@ExperimentalContracts
@ContractsDsl
public interface Effect
