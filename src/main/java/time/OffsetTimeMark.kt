/*
 * Shifts another time mark later by offset: elapsed time is the origin's minus offset, and plus
 * only grows the offset.
 */
package time

import kotlin.time.Duration
import kotlin.time.ExperimentalTime
import kotlin.time.TimeMark as BasicTimeMark

@ExperimentalTime
class OffsetTimeMark(
    val origin: BasicTimeMark,
    val offset: Duration
): BasicTimeMark {
    override fun elapsedNow(): Duration = origin.elapsedNow().minus(offset)

    override fun plus(duration: Duration): BasicTimeMark = OffsetTimeMark(origin, offset.plus(duration))
}
