/*
 * Declares a sealed list type whose elements all belong to one enum.
 */
package enums

import kotlin.ExperimentalStdlibApi
import kotlin.SinceKotlin

@ExperimentalStdlibApi
@SinceKotlin("1.8")
sealed interface EnumList<E : Enum<E>> : List<E>
