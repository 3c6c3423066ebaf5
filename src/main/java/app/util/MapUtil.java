/*
 * Null-tolerant map helpers. Lookups, size, removal and guarded puts treat a null map or null key
 * as a no-op. Iteration helpers hand keys, values or entries to a callback, and a reflective
 * helper dumps an object's fields into a map. The key and value loops delegate to
 * CollectionUtil.forEach and forEachNonNull: the NonNull variants skip null elements, while the
 * plain ones pass them through.
 */
package app.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import function.BiConsumer;
import function.Consumer2;

public class MapUtil {

    public static  <K, V> boolean isEmptyOrNull(@Nullable Map<K, V> map) {
        return map == null || map.isEmpty();
    }

    @Nullable
    public static <K, V> V get(@Nullable Map<K, V> map, @Nullable K key) {
        return getOrDefault(map, key, null);
    }

    @Nullable
    public static <K, V> V getOrDefault(@Nullable Map<K, V> map, @Nullable K key, @Nullable V defaultValue) {
        // A null map or null key yields the default without touching the map.
        if (map == null || key == null) {
            return defaultValue;
        }
        V value = map.get(key);
        // containsKey is consulted only when get returned null, to tell a stored null from an
        // absent key: with {a=null}, key a yields null but a missing key yields the default.
        if (value == null && !map.containsKey(key)) {
            return defaultValue;
        }
        return value;
    }

    public static <K, V> int sizeOf(@Nullable Map<K, V> map) {
        return map == null ? 0 : map.size();
    }

    /**
     一个安全的方法，移除map中指定的键，若map或键为空指针，则没有任何效果。
     @param map  要操作的map
     @param key 要移除的键
     @return 被移除的键对应的值，或null。
     */
    @Nullable
    public static <K, V> V removeKey(@Nullable Map<K, V> map, @Nullable K key) {
        return (map == null || key == null) ? null : map.remove(key);
    }

    public static <K, V> V putNonNull(@Nullable Map<K, V> map, @Nullable K key, @Nullable V value) {
        // Returns the previous value from put, or null when nothing was stored, so a null result
        // alone does not tell which happened.
        return (map == null || key == null || value == null) ? null : map.put(key, value);
    }

    public static <K, V> void forEachKey(@Nullable Map<K, V> map, @NonNull Consumer2<K> action) {
        if (map == null) {
            return;
        }
        CollectionUtil.forEach(map.keySet(), action);
    }

    public static <K, V> void forEachNonNullKey(@Nullable Map<K, V> map, @NonNull Consumer2<K> action) {
        if (map == null) {
            return;
        }
        CollectionUtil.forEachNonNull(map.keySet(), action);
    }

    public static <K, V> void forEachValue(@Nullable Map<K, V> map, @NonNull Consumer2<V> action) {
        if (map == null) {
            return;
        }
        CollectionUtil.forEach(map.values(), action);
    }

    public static <K, V> void forEachNonNullValue(@Nullable Map<K, V> map, @NonNull Consumer2<V> action) {
        if (map == null) {
            return;
        }
        CollectionUtil.forEachNonNull(map.values(), action);
    }

    public static <K, V> void forEachEntry(@Nullable Map<K, V> map, @NonNull BiConsumer<K, V> action) {
        if (map == null) {
            return;
        }
        for (Map.Entry<K, V> entry : map.entrySet()) {
            action.accept(entry.getKey(), entry.getValue());
        }
    }

    public static <K, V> void forEachEntrySet(@Nullable Map<K, V> map, @NonNull Consumer2<Map.Entry<K,V>> action) {
        if (map == null) {
            return;
        }
        CollectionUtil.forEach(map.entrySet(), action);
    }

    public static <K, V> void forEachNonNullEntry(@Nullable Map<K, V> map, @NonNull Consumer2<Map.Entry<K,V>> action) {
        if (map == null) {
            return;
        }
        for (Map.Entry<K, V> entry : map.entrySet()) {
            // An entry is skipped when either its key or its value is null.
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            action.accept(entry);
        }
    }

    public static <K, V> void forEachNonNullEntryPair(@Nullable Map<K, V> map, @NonNull BiConsumer<K, V> action) {
        if (map == null) {
            return;
        }
        for (Map.Entry<K, V> entry : map.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            action.accept(entry.getKey(), entry.getValue());
        }
    }

    public static Map<String, Object> toFieldMap(@Nullable Object obj) {
        Map<String, Object> map = new HashMap<>();

        if (obj == null) {
            return map;
        }

        Class<?> cls = obj.getClass();

        System.out.println(cls);

        // Any exception ends the loop, and the map keeps whatever fields were read before it.
        try {
            // Only fields declared by the runtime class itself are read, not inherited ones;
            // setAccessible lets private fields be read.
            for (Field field : cls.getDeclaredFields()){
                field.setAccessible(true);
                map.put(field.getName(), field.get(obj));
            }
        } catch (Exception e) {

        }

        return map;
    }

}
