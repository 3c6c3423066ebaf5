// Stand-in for the RxCache library (com.zchu.rxcache, not served): where a value is stored.
package com.zchu.rxcache;

public enum CacheTarget {
    Memory, Disk, MemoryAndDisk;

    boolean memory() {
        return this != Disk;
    }

    boolean disk() {
        return this != Memory;
    }
}
