package sharedflow.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Base of a shared flow supporting multiple collectors, each keeping its state in a slot of type [S].
 */
internal abstract class AbstractSharedFlow<S : AbstractSharedFlowSlot<*>> {
    /**
     * Number of allocated (in use) slots.
     *
     * **Note**: Modify only under lock.
     */
    var nCollectors = 0

    var slots: Array<S?>? =
        null // allocated lazily, doubled in size when all slots are in use

    /**
     * Index of the slot where the search for a free slot starts.
     *
     * **Note**: Read/Modify only under lock.
     */
    var nextCollectorIndex = 0
    /**
     * Creates a new slot to keep the state of a collector.
     */
    abstract fun createSlot(): S
    /**
     * Creates a typed array for slots.
     */

    abstract fun createSlotArray(): Array<S?>

    /**
     * Allocates a slot in to this flow and initializes it by calling [AbstractSharedFlowSlot.allocate].
     */

    @Suppress("UNCHECKED_CAST")
    fun allocateSlot(): S = synchronized(this) {
        // Grows only when every slot is in use: 4 slots with 4 collectors become 8, old entries
        // keep indices 0–3 and 4–7 are null.
        val curSlots = slots.let {
            if (it == null) {
                createSlotArray().also { slots = it }
            } else if (nCollectors >= it.size) {
                it.copyOf(2 * it.size).also { slots = it }
            } else {
                it
            }
        }
        var index = nextCollectorIndex
        var slot: S

        // Look for a slot that accepts this flow, wrapping around at the end of the array
        do {
            // Empty entries, including those added by doubling, get a slot created on first visit.
            slot = curSlots[index] ?: createSlot().also {
                curSlots[index] = it
            }
            index++
            if (index >= curSlots.size) index = 0
        } while (!(slot as AbstractSharedFlowSlot<Any>).allocate(this))

        // The next search starts just after the slot taken, wrapping to 0 at the end.
        nextCollectorIndex = index
        nCollectors++
        slot
    }

    /**
     * Frees a slot from this flow by calling [AbstractSharedFlowSlot.free] and resumes the continuations it returns.
     */
    @Suppress("UNCHECKED_CAST")
    fun freeSlot(slot: S) {
        // Continuations are collected under the lock but resumed after it is released, so resumed
        // code never runs while holding this flow's lock.
        val resumes: Array<Continuation<Unit>?> = synchronized(this) {
            nCollectors--
            // if we don't have any more collectors then search can start from initial position 0 again
            if (nCollectors == 0) nextCollectorIndex =
                0
            (slot as AbstractSharedFlowSlot<Any>).free(this)
        }
        for (cont in resumes) cont?.resume(Unit)
    }

}
