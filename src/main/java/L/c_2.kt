package L

/**
 * A simple object pool that reuses instances to reduce allocation overhead.
 *
 * Maintains an internal array of pooled items up to a specified maximum size.
 * [b] is the current number of items in the pool.
 *
 * @param T The type of objects managed by the pool.
 */
open class c_2<T : Any> {
    /**
     * Count of pooled items; slots below b hold them and every slot at or above b is null.
     */
    var b = 0
    private val a: Array<Any?>

    /** Creates an empty pool with a default capacity of 256. */
    constructor() {
        a = arrayOfNulls(256)
    }

    /** Creates an empty pool holding at most [maxSize] items. */
    constructor(maxSize: Int) {
        if (maxSize <= 0) throw IllegalArgumentException("The max pool size must be > 0")
        a = arrayOfNulls(maxSize)
    }

    /** Acquires an object from the pool, or returns null if the pool is empty.
     * @return a pooled object of type [T], or null if none are available. */
    open fun a(): T? {
        // Last in, first out: the most recently returned item is handed out first.
        if (b > 0) {
            --b
            val item = this.a[b]
            // Clearing the slot stops the pool from keeping a reference to an item it has handed
            // out.
            this.a[b] = null
            return item as T
        } else {
            return null
        }
    }

    /** Returns an object to the pool for reuse, if space is available.
     * @param instance the object to return to the pool. */
    open fun b(instance: T) {
        // When full the instance is silently dropped, unlike c, which reports that case by
        // returning false.
        if (b < this.a.size) {
            this.a[b] = instance
            ++b
        }
    }

    /** Releases an object back to the pool, verifying it is not already pooled and that space is available.
     * @param instance the object to return.
     * @return true if the object was successfully added, false otherwise. */
    open fun c(instance: T): Boolean {
        // Identity check over every slot, so each call scans the full capacity; a duplicate throws
        // instead of being pooled twice.
        for (item in this.a) {
            if (item === instance) {
                throw IllegalStateException("Already in the pool!")
            }
        }

        if (b < this.a.size) {
            this.a[b] = instance
            ++b
            return true
        } else {
            return false
        }
    }
}
