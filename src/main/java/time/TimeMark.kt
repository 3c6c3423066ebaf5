/*
 * Extends the basic time mark so marks can be ordered: minus is plus of the negated duration, and
 * compareTo uses the sign of elapsedSince, so a later mark compares greater.
 */
package time

import kotlin.SinceKotlin
import kotlin.time.Duration
import kotlin.time.ExperimentalTime
import kotlin.time.TimeMark as BasicTimeMark

@SinceKotlin("1.8")
@ExperimentalTime
public interface TimeMark : BasicTimeMark, Comparable<TimeMark> {

    override fun plus(duration: Duration): TimeMark

    override fun minus(duration: Duration): TimeMark = plus(-duration)

    @Suppress("EXTENSION_SHADOWED_BY_MEMBER", "DIFFERENT_NAMES_FOR_THE_SAME_PARAMETER_IN_SUPERTYPES")
    public override operator fun equals(other: Any?): Boolean

    public fun elapsedSince(other: TimeMark): Duration

    public override operator fun compareTo(other: TimeMark): Int {
        return elapsedSince(other).compareTo(Duration.ZERO)
    }

    public override fun hashCode(): Int
}
