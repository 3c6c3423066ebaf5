/*
 * Turns a subclass's floating-point clock reading into time marks. markNow stores the current
 * read() value as the mark's offset, with a zero startReading. A mark later subtracts that offset
 * from a fresh reading, converts the difference using unit and subtracts startReading, which plus
 * increases to move the mark. Marks can only be compared with marks from the same source.
 */
package time

import kotlin.SinceKotlin
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime

@Deprecated("Using AbstractDoubleTimeSource is no longer recommended, use AbstractLongTimeSource instead.")
@SinceKotlin("1.3")
@ExperimentalTime
abstract class AbstractDoubleTimeSource(val unit: DurationUnit) : TimeSource.WithComparableMarks {
    abstract fun read(): Double

    override fun markNow(): TimeMark = DoubleTimeMark(read(), this, Duration.ZERO)

    class DoubleTimeMark(
        private val offset: Double,
        private val source: AbstractDoubleTimeSource,
        private val startReading: Duration
    ) : TimeMark {
        // With unit milliseconds, offset 100.0 and a reading of 250.0 the result is 150 ms; after
        // plus of 50 ms it is 100 ms.
        override fun elapsedNow(): Duration = source.read().minus(offset).toDuration(source.unit).minus(startReading)
        override fun plus(duration: Duration): TimeMark = DoubleTimeMark(offset, source, startReading.plus(duration))
        override fun elapsedSince(other: TimeMark): Duration {
            if (other is DoubleTimeMark && source == other.source) {
                // Two equal infinite shifts are treated as the same mark rather than subtracted.
                if (startReading == other.startReading && startReading.isInfinite()) return Duration.ZERO
                val concurrentDuration = startReading.minus(other.startReading)
                val durationFromOffset = offset.minus(other.offset).toDuration(source.unit)
                return if (durationFromOffset == -concurrentDuration) Duration.ZERO else durationFromOffset.plus(concurrentDuration)
            }
            throw IllegalArgumentException("Subtracting or comparing time marks from different time sources is not possible: $this and $other")
        }

        override fun equals(other: Any?): Boolean =
                other is DoubleTimeMark && source == other.source && elapsedSince(other) == Duration.ZERO

        override fun hashCode(): Int = offset.toDuration(source.unit).plus(startReading).hashCode()

        override fun toString(): String = "DoubleTimeMark($offset${source.unit.shortName()} + $startReading, $source)"
    }

}
