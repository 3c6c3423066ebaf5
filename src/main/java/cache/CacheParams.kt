package cache

/**
 * 封装缓存参数
 */
data class CacheParams<T>(
    /**
     * 是否使用缓存
     */
    val canUseFromCache: Boolean,
    /**
     * 是否缓存数据
     */
    val canCacheData: Boolean,
    val data: T,
) {

}
