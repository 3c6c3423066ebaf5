// Stand-in for the RxCache library (com.zchu.rxcache, not served): a two-level cache, an in-memory
// map bounded by entry count over files in a folder, keyed by strings. An app version change
// makes older disk entries unreadable.
package com.zchu.rxcache;

import com.zchu.rxcache.data.CacheResult;
import com.zchu.rxcache.diskconverter.GsonDiskConverter;
import com.zchu.rxcache.diskconverter.IDiskConverter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;

public final class RxCache {
    private final File diskDir;
    private final IDiskConverter converter;
    private final long diskMax;
    private final Map<String, Object> memory;

    private RxCache(Builder b) {
        this.diskDir = new File(b.diskDir, "v" + b.appVersion);
        this.converter = b.converter != null ? b.converter : new GsonDiskConverter();
        this.diskMax = b.diskMax;
        final int maxEntries = Math.max(1, b.memoryMax / 1024);
        this.memory = new LinkedHashMap<String, Object>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
                return size() > maxEntries;
            }
        };
    }

    /** The value under {@code key}: from memory, else from disk; a result without data when neither has it. */
    public <T> Observable<CacheResult<T>> load(String key, Type type) {
        return Observable.fromCallable(() -> {
            synchronized (this) {
                @SuppressWarnings("unchecked") T fromMemory = (T) memory.get(key);
                if (fromMemory != null) return new CacheResult<>(CacheResult.Source.MEMORY, key, fromMemory);
                File file = file(key);
                if (file.isFile()) {
                    try (InputStream in = new FileInputStream(file)) {
                        T value = converter.load(in, type);
                        if (value != null) {
                            memory.put(key, value);
                            return new CacheResult<>(CacheResult.Source.DISK, key, value);
                        }
                    }
                }
                return new CacheResult<T>(CacheResult.Source.NONE, key, null);
            }
        });
    }

    /** Stores {@code value} under {@code key}; emits whether it was stored. */
    public <T> Observable<Boolean> save(String key, T value, CacheTarget target) {
        return Observable.fromCallable(() -> {
            synchronized (this) {
                if (target.memory()) memory.put(key, value);
                if (target.disk()) {
                    if (!diskDir.isDirectory() && !diskDir.mkdirs()) return false;
                    File file = file(key);
                    try (OutputStream out = new FileOutputStream(file)) {
                        converter.writer(out, value);
                    }
                    if (file.length() > diskMax) {
                        file.delete();
                        return false;
                    }
                }
                return true;
            }
        });
    }

    private File file(String key) throws IOException {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return new File(diskDir, sb.toString());
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    public static final class Builder {
        private int appVersion = 1;
        private File diskDir;
        private IDiskConverter converter;
        private int memoryMax = 1024 * 1024;
        private long diskMax = 1024L * 1024 * 50;

        public Builder appVersion(int appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder diskDir(File diskDir) {
            this.diskDir = diskDir;
            return this;
        }

        public Builder diskConverter(IDiskConverter converter) {
            this.converter = converter;
            return this;
        }

        public Builder memoryMax(int bytes) {
            this.memoryMax = bytes;
            return this;
        }

        public Builder diskMax(long bytes) {
            this.diskMax = bytes;
            return this;
        }

        public RxCache build() {
            if (diskDir == null) throw new IllegalStateException("diskDir is required");
            return new RxCache(this);
        }
    }
}
