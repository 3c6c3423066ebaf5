@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package dj

import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl
import kotlin.internal.InlineOnly

/**
 * Declares the contract of the function surrounding this call.
 *
 * [builder] describes the effects of that function through [ContractBuilder].
 */
@SinceKotlin("1.3")
@ExperimentalContracts
@ContractsDsl
@InlineOnly
public inline fun contract(noinline builder: ContractBuilder.() -> Unit) {}
