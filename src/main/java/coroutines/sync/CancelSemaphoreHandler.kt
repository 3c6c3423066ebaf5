/*
 * Runs on cancellation and clears the slot at index in segment, ignoring the cause it receives.
 */
package coroutines.sync

import coroutines.CancellationHandler

class CancelSemaphoreHandler(
    private val segment: SemaphoreSegment,
    private val index: Int
) : CancellationHandler() {
    override fun invoke(cause: Throwable?) {
        segment.cancel(index)
    }

    override fun toString(): String =
        "CancelSemaphoreAcquisitionHandler[$segment, $index]"
}
