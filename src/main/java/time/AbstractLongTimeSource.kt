/*
 * Turns a subclass's whole-number clock reading into time marks. markNow records read() as
 * startedAt with a zero adjustment. elapsedNow subtracts startedAt from a fresh reading, converts
 * the result using unit and subtracts the adjustment, which plus accumulates. elapsedSince and
 * equals accept only marks of the same source, and hashCode uses elapsed() so it follows the
 * mark's position.
 */
package time

import kotlin.SinceKotlin
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime

@SinceKotlin("1.3")
@ExperimentalTime
abstract class AbstractLongTimeSource(val unit: DurationUnit) : TimeSource.WithComparableMarks {
    abstract fun read(): Long

    override fun markNow(): TimeMark = LongTimeMark(read(), this, Duration.ZERO)

    class LongTimeMark(
        private val startedAt: Long,
        private val source: AbstractLongTimeSource,
        private val adjustment: Duration
    ) : TimeMark {
        // An infinite adjustment bypasses the clock, so the mark reports the negated adjustment
        // whatever the reading is.
        override fun elapsedNow(): Duration =
                if (adjustment.isInfinite())
                    -adjustment
                else
                    (source.read() - startedAt).toDuration(source.unit).minus(adjustment)

        override fun plus(duration: Duration): TimeMark = LongTimeMark(startedAt, source, adjustment.plus(duration))
        override fun elapsedSince(other: TimeMark): Duration {
            if (other is LongTimeMark && source == other.source) {
                if (adjustment == other.adjustment && adjustment.isInfinite()) return Duration.ZERO
                val concurrentDuration = adjustment.minus(other.adjustment)
                val durationFromEpoch = (startedAt - other.startedAt).toDuration(source.unit)
                // Start readings and adjustments are differenced separately; if the two parts
                // cancel exactly, zero is returned without adding them.
                return if (durationFromEpoch == -concurrentDuration) Duration.ZERO else durationFromEpoch.plus(concurrentDuration)
            }
            throw IllegalArgumentException("Subtracting or comparing time marks from different time sources is not possible: $this and $other")
        }

        override fun equals(other: Any?): Boolean =
                other is LongTimeMark && source == other.source && elapsedSince(other) == Duration.ZERO

        override fun hashCode(): Int = elapsed().hashCode()

        // Gives the mark's position from reading zero: startedAt converted using unit, plus the
        // adjustment.
        fun elapsed(): Duration {
            if (adjustment.isInfinite()) return adjustment

            // For units finer than milliseconds, startedAt is split into whole milliseconds and a
            // remainder, and the adjustment into seconds and a nanosecond part. The
            // sub-millisecond pieces and the millisecond pieces are summed separately before the
            // seconds are added.
            return if (source.unit >= DurationUnit.MILLISECONDS)
                startedAt.toDuration(source.unit).plus(adjustment)
            else {
                val unitsInMillisecond = convertDurationUnit(1L, DurationUnit.MILLISECONDS, source.unit)
                val startMillis = startedAt / unitsInMillisecond
                val startRemainder = startedAt % unitsInMillisecond
                val adjustmentSeconds = adjustment.inWholeSeconds
                val adjustmentNanos = adjustment.nanosecondsComponent
                startRemainder.toDuration(source.unit)
                        .plus((adjustmentNanos % 1_000_000).toDuration(DurationUnit.NANOSECONDS))
                        .plus((startMillis + (adjustmentNanos / 1_000_000)).toDuration(DurationUnit.MILLISECONDS))
                        .plus(adjustmentSeconds.toDuration(DurationUnit.SECONDS))
            }
        }

        override fun toString(): String {
            return "LongTimeMark($startedAt${source.unit.shortName()} + $adjustment (=${elapsed()}), $source)"
        }
    }

}
