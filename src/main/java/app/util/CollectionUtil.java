package app.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import function.Consumer2;
import function.Function2;
import function.IndexedConsumer;
import function.IndexedMapper;
import function.Predicate2;

public class CollectionUtil {

    /**
     * Same value that List.indexOf returns when the element is absent.
     */
    public static final int NO_INDEX = -1;

    /** 判断一个列表是否为 空 或 空指针。
     */
    public static  <E> boolean isEmptyOrNull(@Nullable Collection<E> collection) {
        return collection == null || collection.isEmpty();
    }

    /** 获取列表的长度，若列表为 空/空指针，则返回0。
     */
    public static <E> int sizeOf(@Nullable Collection<E> collection) {
        return collection == null ? 0 : collection.size();
    }

    /** 获取数组的长度，若数组为空指针，则返回0。
     */
    public static <E> int lengthOf(@Nullable E[] array) {
        return array == null ? 0 : array.length;
    }

    /** 创建一个初始容量为0的空列表。
     * @return  一个相应元素泛型的 空列表。
     */
    @NonNull
    public static <E> ArrayList<E> newList() {
        // ArrayList rejects a negative capacity; zero reserves no slots until the first add.
        int mustNotLessThanZero = 0;
        return new ArrayList<>(mustNotLessThanZero);
    }

    /** 把一个空指针列表，转换成空列表。
     * @param collection   一个任意泛型的List集合/空指针。
     * @return 若非空指针，返回原列表；若空指针，返回空列表。
     */
    @NonNull
    public static <E> List<E> nullToEmpty(@Nullable List<E> collection) {
        return collection == null ? newList() : collection;
    }

    /**
     * @return  first element of the collection, or null if empty
     */
    @Nullable
    public static <E> E first(@Nullable List<E> collection) {
        return getOrNull(collection, 0);
    }

    /**
     * @return  last element of the collection, or null if empty
     */
    @Nullable
    public static <E> E last(@Nullable List<E> collection) {
        // For a null or empty list the index becomes -1, which getOrNull rejects, so the result is
        // null.
        return getOrNull(collection, sizeOf(collection) - 1);
    }

    /** 从一个列表中获取对应索引的元素。
     * @param collection  一个列表
     * @param index  要获取目标的索引
     * @return   若该索引的元素存在，返回该元素，否则返回null。
     */
    @Nullable
    public static <E> E getOrNull(@Nullable List<E> collection, int index) {
        // Bounds are checked before get so a bad index gives null instead of
        // IndexOutOfBoundsException; a stored null element also gives null.
        if (collection == null || index < 0 || collection.size() <= index) {
            return null;
        }
        return collection.get(index);
    }

    /** 将列表的可能没有效的索引，安全地限制到有效的索引值内，返回。
     *  若列表本身就没有有效的索引，例如是空列表，则返回0。
     * @param collection 要限制的列表。
     * @param index  要限制的索引数字。
     * @return   返回安全有效的索引。
     */
    public static <E> int clampListIndex(@Nullable List<E> collection, int index) {
        // An empty or null list still yields 0, which is not a usable index there, so callers must
        // check emptiness before reading.
        if (isEmptyOrNull(collection) || index < 0) {
            return 0;
        } else if (index >= collection.size()) {
            return collection.size() - 1;
        } else {
            return index;
        }
    }

    /** 将索引限制在 0 到 maxIndex - 1 之间。
     */
    public static int clampIndex(int maxIndex, int index) {
        // Only valid for a positive maxIndex: with maxIndex 0 and index 5 the result is -1.
        if (index < 0) {
            return 0;
        } else if (index >= maxIndex) {
            return maxIndex - 1;
        } else {
            return index;
        }
    }

    /** 安全地获取列表中一个元素的索引。
     * @param collection   一个列表。
     * @param target      要获取的目标元素。
     * @return 若存在，返回其索引，否则返回-1。
     */
    public static <E> int indexOfItem(@Nullable List<E> collection, E target) {
        // List.indexOf compares with equals and reports the first match only.
        return collection == null ? NO_INDEX : collection.indexOf(target);
    }

    /**
     一个安全的列表转换方法。映射转换收集 非空列表元素。
     映射转换结果为空指针时，不收集。
     @param list   数据源列表。
     @param mapper  一个映射函数。
     @param <T> 输入列表中元素的类型。
     @param <R> 输出列表中元素的类型。
     @return  一个由转换后的元素组成的新列表。
     */
    @NonNull
    public static <T, R> ArrayList<R> mapList(@Nullable List<T> list,@NonNull Function2<? super T, ? extends R> mapper) {
        // Capacity follows the source size, but the result can be shorter because null elements
        // and null mapping results are dropped.
        ArrayList<R> destination = new ArrayList<R>(sizeOf(list));
        if (list == null) {
            return destination;
        }
        for (T element : list) {
            if (element == null) {
                continue;
            }
            R e = mapper.apply(element);
            if (e != null) {
                destination.add(e);
            }
        }
        return destination;
    }

    /**
     一个安全的数组转换方法。映射转换收集数组中的非空元素。
     映射转换结果为空指针时，不收集。
     @param array   数据源数组。
     @param mapper  一个映射函数。
     @param <T> 数据源中的元素类型。
     @param <R> 输出列表中元素的类型。
     @return  一个由转换后的元素组成的新列表。
     */
    @NonNull
    public static <T, R> ArrayList<R> mapArray(@Nullable T[] array, @NonNull Function2<? super T, ? extends R> mapper) {
        ArrayList<R> destination = new ArrayList<>(lengthOf(array));
        if (array == null) {
            return destination;
        }
        for (T element : array) {
            if (element == null) {
                continue;
            }
            R e = mapper.apply(element);
            if (e != null) {
                destination.add(e);
            }
        }
        return destination;
    }

    /**
     一个安全的列表转换方法。根据元素和索引映射转换收集非空列表元素。
     映射转换结果为空指针时，不收集；索引只在收集成功后递增。
     @param list   数据源列表。
     @param mapper  一个索引映射函数。根据元素和索引映射出一个值。
     @param <T> 数据源中的元素类型。
     @param <R> 输出列表中元素的类型。
     @return  一个由转换后的元素组成的新列表。
     */
    @NonNull
    public static <T, R> ArrayList<R> mapListIndexed(@Nullable List<T> list, @NonNull IndexedMapper<? super T, ? extends R> mapper) {
        ArrayList<R> destination = new ArrayList<R>(sizeOf(list));
        if (list == null) {
            return destination;
        }
        // The index counts collected results only, so for [a, null, b] the mapper sees indexes 0
        // and 1; when the mapper returns null, the next element receives the same index again.
        int i = 0;
        for (T element : list) {
            if (element == null) {
                continue;
            }
            R e = mapper.map(element, i);
            if (e != null) {
                destination.add(e);
                i ++;
            }
        }
        return destination;
    }

    /**
     一个安全的列表子集提取方法。
     若源列表为空，返回空列表。若子集范围超出源列表，仅取有效的部分返回。
     @param list   数据源列表。
     @param from   子集范围起始值，包含，从0开始计算。
     @param to    子集范围截止值，不包含。从0开始计算。
     @return 返回一个源列表的子列表。
     */
    @NonNull
    public static <E> List<E> subListSafe(@Nullable List<E> list,int from, int to) {
        if (list == null) {
            return newList();
        }
        int size = sizeOf(list);
        // Reject unusable ranges first, then clamp: with size 5, from -2 and to 10 give subList(0,
        // 5).
        if (isInvalidRange(from, to, size)){
            return newList();
        }
        if(size < to){
            to = size;
        }
        if(to < 0){
            to = 0;
        }
        if(from < 0){
            from = 0;
        }
        // subList returns a view backed by the source list, not a copy; structural changes to the
        // source invalidate it.
        return list.subList(from, to);
    }

    /**
     一个安全的列表子集提取方法。
     若源列表为空，返回空列表。若子集范围超出源列表，仅取有效的部分返回。
     @param list   数据源列表。
     @param from   子集范围起始值，包含，从0开始计算。
     @param to    子集范围截止值，不包含。从0开始计算。
     @return 返回一个源列表子列表的拷贝。
     */
    @NonNull
    public static <E> ArrayList<E> subListCopy(@Nullable List<E> list,int from, int to) {
        // Copying detaches the result, so later changes to either list do not reach the other.
        return new ArrayList<E>(subListSafe(list, from, to));
    }

    /** 判断子集范围对于给定长度的列表是否无效。
     */
    public static boolean isInvalidRange(int from, int to, int size) {
        // An empty list, a reversed range, or a start at or past the end all count as invalid.
        if (size <= 0) {
            return true;
        }
        if (from > to) {
            return true;
        }
        // avoid access index crash.
        if (from >= size) {
            return true;
        }
        return false;
    }

    /**
     移除 列表 指定索引的 元素。并返回被 移除 的对象。
     当索引无效，或者列表为 空/指针，则返回null。
     @param list 要操作的列表。
     @param index 要 移除 的元素 索引。
     @return 被 移除 的元素，或null。
     */
    public static <E> E removeAt(@Nullable List<E> list, int index)  {
        // index is a primitive int, so this selects remove(int) and removes by position, not by
        // value.
        return (list == null || index < 0 || index >= list.size()) ? null : list.remove(index);
    }

    /**
     添加一个元素，返回 列表对象。
     当原列表为空指针，使用新生成的空列表；当原列表是ArrayList，直接使用原列表对象；否则拷贝出一个新的列表对象。
     当要添加的元素不为空指针，将其添加到上述列表中。
     <p>用法：
     <pre><code>
     list = append(list, param);
     </code></pre>
     @param list 一个列表
     @param item 要添加的元素
     @return  返回一个包含 元素的列表。
     */
    @NonNull
    public static <E> ArrayList<E> append(@Nullable List<E> list, @Nullable E item) {
        // An ArrayList argument is modified in place and returned; any other list is copied and
        // left unchanged. Reassign the result either way.
        ArrayList<E> target = (list == null) ? newList() : (list instanceof ArrayList ? (ArrayList<E>) list : new ArrayList<>(list));
        if (item != null) {
            target.add(item);
        }
        return target;
    }

    /**
     一个 减少空值检测 的 容器循环方法。
     循环非空元素，自动 跳过 空指针元素。循环 元素时 不会 被空指针打断。
     <p>用法：
     <pre><code>
     forEachNonNull(viewPagers, pager -> pager.removeAllViews());
     </code></pre>
     @param list 要循环的容器。
     @param action   对循环 到 的元素 要 执行 的动作。即一个Consumer2。
     */
    public static <E> void forEachNonNull(@Nullable Collection<E> list, @NonNull Consumer2<? super E> action) {
        if (list == null) {
            return;
        }
        for (E element : list) {
            if (element == null) {
                continue;
            }
            // Null elements never reach the action.
            action.accept(element);
        }
    }

    /**
     统计列表中符合特定条件的非空元素个数。
     当列表为 空指针 时，返回0。
     @param list 列表
     @param predicate 一个判定非空 元素 是否符合特定条件的Predicate2。
     @param <E> 列表元素的 类型。
     @return 列表中符合特定条件的元素的个数。若列表为 空指针，返回0。
     */
    public static <E> int countNonNull(@Nullable Collection<E> list, @NonNull Predicate2<E> predicate) {
        if (list == null ) {
            return 0;
        }
        int count = 0;
        for (E element : list) {
            if (element == null) {
                continue;
            }
            if (predicate.test(element)) {
                count ++;
            }
        }
        return count;
    }

    /**
     统计列表中符合特定条件的元素个数。
     当列表为 空指针 时，返回0。
     @param list 列表
     @param predicate 一个判定 元素 是否符合特定条件的Predicate2。
     @param <E> 列表元素的 类型。
     @return 列表中符合特定条件的元素的个数。若列表为 空指针，返回0。
     */
    public static <E> int count(@Nullable Collection<E> list, @NonNull Predicate2<E> predicate) {
        if (list == null) {
            return 0;
        }
        int count = 0;
        for (E element : list) {
            // The predicate also receives null elements, unlike countNonNull.
            if (predicate.test(element)) {
                count ++;
            }
        }
        return count;
    }

    /**
     一个减少空值检测的 容器循环方法。
     容器为空指针时不做任何事；循环所有元素，包括空指针元素。
     <p>用法：
     <pre><code>
     forEach(viewPagers, pager -> pager.removeAllViews());
     </code></pre>
     @param list 要循环的容器。
     @param action   对循环到的元素要执行的动作。即一个Consumer2。
     */
    public static <E> void forEach(@Nullable Collection<E> list, @NonNull Consumer2<? super E> action) {
        if (list == null) {
            return;
        }
        for (E element : list) {
            action.accept(element);
        }
    }

    /**
     一个对列表元素 索引循环 的 安全的列表循环方法。
     列表为空指针时不做任何事；循环所有元素，包括空指针元素。初始，索引从0开始。
     <p>用法：
     <pre><code>
     forEachIndexed(pages, (page, index) -> page.setIndex(index));
     </code></pre>
     @param list 要循环的列表。
     @param action   对循环到的元素要执行的动作。即一个IndexedConsumer。
     */
    public static <E> void forEachIndexed(@Nullable List<E> list, @NonNull IndexedConsumer<? super E> action) {
        if (list == null) {
            return;
        }
        int index = 0;
        for (E element : list) {
            // Every element takes an index, null or not.
            action.accept(element, index);
            index ++;
        }
    }

    /**
     一个对列表非空元素 索引循环 的 列表循环方法。
     循环非空元素，自动跳过空指针元素，跳过的元素不占用索引。初始，索引从0开始。
     <p>用法：
     <pre><code>
     forEachIndexedNonNull(pages, (page, index) -> page.setIndex(index));
     </code></pre>
     @param list 要循环的列表。
     @param action   对循环到的元素要执行的动作。即一个IndexedConsumer。
     */
    public static <E> void forEachIndexedNonNull(@Nullable List<E> list, @NonNull IndexedConsumer<? super E> action) {
        if (list == null) {
            return;
        }
        // Skipped nulls take no index: for [a, null, b] the indexes are 0 and 1.
        int index = 0;
        for (E element : list) {
            if (element == null) {
                continue;
            }
            action.accept(element, index);
            index ++;
        }
    }

    /**
     一个封装的，拷贝出一个元素 顺序相同的 新列表。原列表为空指针，返回空列表。
     @param list 要复制的列表对象。
     @return 一个源列表的复制对象。
     */
    @NonNull
    public static <E> ArrayList<E> copyOf(@Nullable Collection<E> list) {
        if (list == null) {
            return newList();
        }
        // Shallow copy: the element references are shared with the source.
        return new ArrayList<>(list);
    }

    /**
     一个相对简短的列表对象生成方式。
     @param array   要传的元素数组。
     @return 一个包含 传参 元素的 新列表
     */
    @NonNull
    public static <E> ArrayList<E> newListOf(E... array) {
        // A varargs call with no arguments gives an empty list; null elements are kept.
        ArrayList<E> list = new ArrayList<>(lengthOf(array));
        if (array == null) {
            return list;
        }
        for (E e : array) {
            list.add(e);
        }
        return list;
    }

    /**
     合并列表，返回 新生成 的 列表对象。
     @param list1  一个列表对象。
     @param list2 另一个 列表 对象。
     @return   返回 合并后 的 列表。
     */
    @NonNull
    public static <E> ArrayList<E> concat(@Nullable List<E> list1, @Nullable List<E> list2) {
        // Neither input is modified; when both are null the result is a new empty list.
        ArrayList<E> list = newList();
        if (list1 != null) {
            list.addAll(list1);
        }
        if (list2 != null) {
            list.addAll(list2);
        }
        return list;
    }

    /**
     合并 新列表 到 目标列表。若 源列表 为空指针，则从空列表中 合并 新列表。
     若新列表 为空指针，则返回 源列表。
     用法： list = addAllSafe(list, other);
     @param shouldConcat     待合并的 源列表。
     @param concat    要合并的 新列表。
     @return  第一个参数 对象，即源列表，至此该 源列表不再为 空指针。
     */
    @NonNull
    public static <E> List<E> addAllSafe(@Nullable List<E> shouldConcat, @Nullable List<E> concat) {
        // shouldConcat may be null, but result list is not null.
        shouldConcat = (shouldConcat == null) ? newList() : shouldConcat;
        // A non-null first list is modified in place; a fixed-size or unmodifiable list throws
        // UnsupportedOperationException from addAll.
        if (concat != null) {
            // copy element references to destination list.
            shouldConcat.addAll(concat);
        }
        return shouldConcat;
    }

    /**
     安全地清空列表。为空指针时，不会崩溃。
     @param list    待清空的列表。
     */
    public static <E> void clearSafe(@Nullable List<E> list) {
        if (isEmptyOrNull(list)) {
            return;
        }
        list.clear();
    }

    /**
     一个安全的方法，移除列表 指定元素，若列表为 空 或 空指针，则移除失败，没有任何效果。
     @param list  要操作的列表
     @param element 要移除 的 元素
     @return  若成功移除，则返回true，否则返回false。
     */
    public static <E> boolean removeItem(@Nullable List<E> list, E element) {
        // element has a generic type, so remove(Object) is chosen and only the first equal
        // occurrence is removed.
        return list == null ? false : list.remove(element);
    }

    /**
     一个 安全的条件获取列表元素 的 方法。
     当条件满足时，返回第一个符合条件的元素；永远返回第一个；若条件不满足，返回null。
     @param collection 要处理的列表。
     @param predicate 处理条件。表达式，返回一个boolean类型的判定。
     @param <E> 元素类型。
     @return 对于符合条件的元素，按顺序从列表中获取到第一个，返回。
     若列表为null/空列表，返回null。
     */
    @Nullable
    public static <E> E findFirst(@Nullable Collection<E> collection, @NonNull Predicate2<E> predicate) {
        if (collection == null) {
            return null;
        }
        for (E element : collection) {
            // The predicate receives null elements too and must handle them.
            if (predicate.test(element)) {
                return element;
            }
        }
        return null;
    }

    /**
     一个 安全的条件获取列表元素 的 方法。
     当条件满足时，返回第一个符合条件的元素对应的 索引；永远返回第一个；若条件不满足，返回 defaultIndex。
     @param collection 要处理的列表。
     @param predicate 处理条件。表达式，返回一个boolean类型的判定。
     @param defaultIndex 列表为空指针或没有符合条件的元素时返回的索引值。
     @param <E> 元素类型。
     @return 按顺序从列表中获取到的第一个符合条件的元素的索引。
     若列表为null或没有符合条件的元素，返回defaultIndex。
     */
    @Nullable
    public static <E> int findIndex(@Nullable List<E> collection, @NonNull Predicate2<E> predicate, int defaultIndex) {
        if (collection == null) {
            return defaultIndex;
        }
        // The first matching position wins; defaultIndex is returned when nothing matches.
        for (int i=0; i<collection.size(); i++) {
            if (predicate.test(collection.get(i))) {
                return i;
            }
        }
        return defaultIndex;
    }

}
