package coroutines.sync

import coroutines.internal.SlotSegment
import java.util.concurrent.atomic.AtomicReferenceArray
import kotlinx.coroutines.sync.e
import kotlinx.coroutines.sync.h

class SemaphoreSegment(
    id: Long,
    prev: SemaphoreSegment?,
    pointers: Int
) : SlotSegment<SemaphoreSegment>(id, prev, pointers) {
    /**
     * The slot array and maxSlots both come from h(), so every index must stay below that count.
     */
    private val slots: AtomicReferenceArray<Any?> = AtomicReferenceArray(h())

    override val maxSlots: Int
        get() = h()

    // Returns the current value of the slot state.
    fun getSlot(index: Int): Any? = slots[index]

    // Sets the slot state.
    fun setSlot(index: Int, value: Any?) {
        slots.set(index, value)
    }

    // Sets the slot state to the given one and returns true on success.
    fun compareAndSetSlot(index: Int, expected: Any?, value: Any?): Boolean =
        slots.compareAndSet(index, expected, value)

    // Gets the slot state and replaces it with the given value.
    fun getAndSetSlot(index: Int, value: Any?): Any? = slots.getAndSet(index, value)

    // Cleans the slot
    fun cancel(index: Int) {
        // Clean the slot
        setSlot(index, e())
        // The slot is reset before onSlotCleaned runs, so the base class already sees it as
        // cleaned.
        onSlotCleaned()
    }

    override fun toString() = "SemaphoreSegment[id=$id, hashCode=${hashCode()}]"
}
