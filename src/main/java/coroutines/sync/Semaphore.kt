package coroutines.sync

/**
 * A counting semaphore for coroutines.
 */
public interface Semaphore {
    /**
     * Returns the number of permits currently available.
     */
    public val availablePermits: Int

    /**
     * Acquires a permit from this semaphore.
     */
    public suspend fun acquire()

    /**
     * Tries to acquire a permit from this semaphore without suspension.
     *
     * @return `true` if a permit was acquired, `false` otherwise.
     */
    public fun tryAcquire(): Boolean

    /**
     * Releases a permit, returning it into the semaphore.
     */
    public fun release()
}
