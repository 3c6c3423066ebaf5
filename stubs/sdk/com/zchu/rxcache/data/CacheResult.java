// Stand-in for the RxCache library (com.zchu.rxcache, not served): a cached value with its origin.
package com.zchu.rxcache.data;

import io.reactivex.rxjava3.functions.Function;

public class CacheResult<T> {
    public enum Source { MEMORY, DISK, NONE }

    private final Source from;
    private final String key;
    private final T data;

    public CacheResult(Source from, String key, T data) {
        this.from = from;
        this.key = key;
        this.data = data;
    }

    public Source getFrom() {
        return from;
    }

    public String getKey() {
        return key;
    }

    /** Null when nothing was stored under the key. */
    public T getData() {
        return data;
    }

    /** Maps a result to its value; a result without one ends the stream with an error. */
    public static class MapFunc<T> implements Function<CacheResult<T>, T> {
        @Override
        public T apply(CacheResult<T> result) {
            if (result.getData() == null) {
                throw new java.util.NoSuchElementException("no cache for " + result.getKey());
            }
            return result.getData();
        }
    }
}
