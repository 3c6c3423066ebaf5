package coroutines.sync

import kotlinx.coroutines.selects.SelectClause2 as ParamSelectClause
import kotlin.DeprecationLevel

/**
 * A lock for coroutines that can optionally be taken with an owner token.
 */
interface Mutex {
    suspend fun lock(owner: Any? = null)

    fun tryLock(owner: Any? = null): Boolean

    val isLocked: Boolean

    fun unlock(owner: Any? = null)

    /**
     * Unlike lock, tryLock and unlock, this requires a non-null owner instead of defaulting to
     * null.
     */
    fun holdsLock(owner: Any): Boolean

    @Deprecated(level = DeprecationLevel.WARNING, message = "Mutex.onLock deprecated without replacement. For additional details please refer to #2794")
    val onLock: ParamSelectClause<Any?, Mutex>
}
