/*
 * Holds one value as a JVM field and shows it in toString.
 */
package coroutines.sync

import kotlin.jvm.JvmField

class EmptyLockState(
    @JvmField val locked: Any
) {
    override fun toString(): String = "Empty[$locked]"
}
