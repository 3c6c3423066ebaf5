@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package dj

import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl

/**
 * Scope marker for the [c.b] and [c.c] effects
 */
@SinceKotlin("1.3")
@ExperimentalContracts
@ContractsDsl
public interface f_2: h
