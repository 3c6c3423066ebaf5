package app.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;

public class StringUtil {

    /**
     * 重写null转换方法，不再出现"null"字符串
     * @param obj
     * @return ""或者 输入参数 的字符串形式。与String.valueOf()方法的区别是 输入为null时返回""，而非"null"。
     */
    @NonNull
    public static String toStringSafe(@Nullable Object obj) {
        return obj == null ? "" : obj.toString();
    }

    /**
     * @param obj
     * @return 输入为null时返回null，否则返回输入参数的字符串形式。
     */
    @Nullable
    public static String toStringOrNull(@Nullable Object obj) {
        return obj == null ? null : obj.toString();
    }

    /**
     * 将空字符串转换成null。
     * @param value String类型
     * @return 当value值为null或""，返回null；否则原样返回。
     */
    @Nullable
    public static String emptyToNull(@Nullable String value)
    {
        // Only a zero-length string maps to null; a string of spaces is kept.
        return isEmpty2(value) ? null : value;
    }

    /** @param target 要判断的对象
     * @return true if target is null, false otherwise.
     */
    public static boolean isNull(@Nullable Object target)
    {
        return target == null;
    }

    /**
     * @param obj Object to check.
     * @return true if target is not null, false otherwise.
     */
    public static boolean isNotNull(@Nullable Object obj)
    {
        return obj != null;
    }

    /**
     * @param value String to check.
     * @return true if the target String is not null and not empty, false otherwise.
     */
    public static boolean isNotEmpty(@Nullable CharSequence value)
    {
        return !isEmpty2(value);
    }

    /**
     * 一个安全的方法，判断一个CharSequence是否为空指针或者长度为0。
     * @param value CharSequence类型
     * @return 参数为空指针或者长度为0时返回true。
     */
    public static boolean isEmpty2(@Nullable CharSequence value)
    {
        return value == null || value.length() == 0;
    }

    /**
     检查空白或者空指针。<pre><code>
     isBlank(NULL)     = true
     isBlank("")       = true
     isBlank([space])  = true
     isBlank[任意空白字符] = true
     isBlank(ALL)      = false

     @param value 待检测字符串。
     @return 空指针、空String、全空白字符都返回true,否则返回false。
     */
    public static boolean isBlank(@Nullable String value) {
        // trim strips only characters up to U+0020, so a full-width space U+3000 does not count as
        // blank.
        return (value == null) || value.trim().isEmpty();
    }

    /**
     长度安全的 String。
     @param str
     @return 空指针、空字符串，返回0；否则返回字符串长度。
     */
    public static  int lengthOf(@Nullable String str) {
        return (str == null) ? 0 : str.length();
    }

    /**
     * 安全的String比较。
     * @param str1 String类型
     * @param str2 String类型
     * @return boolean str1为非null，且与str2其值相同。
     */
    public static boolean equalsSafe(@Nullable String str1, @Nullable String str2) {
        // A null str1 is never equal, even to a null str2; equalsNullable treats two nulls as
        // equal.
        return (str1 == null) ? false : str1.equals(str2);
    }

    /**
     新的字符串安全检测方法。同时将null视为一个特定的值，参与比较
     * @param str1 第一个String类型
     * @param str2 第二个String类型
     * @return boolean str1和str2引用同一个对象，或者其值相同。
     */
    public static boolean equalsNullable(@Nullable String str1, @Nullable String str2) {
        // Two nulls are equal; a single null matches nothing else.
        return str1 == str2 || ((str1 != null) && str1.equals(str2));
    }

    /**
     常用的string参数良好的处理方式。
     @param str
     @return 如果参数为空指针，返回空字符串；否则返回参数本身。
     */
    @NonNull
    public static String nullToEmptyString(@Nullable String str)
    {
        return str == null ? "" : str;
    }

    /**
     判断str1非空，且与str2值相同。
     @return str1不为null或""，且与str2值相同时返回true。
     */
    public static boolean isEqualNonEmpty(@Nullable String str1, @Nullable String str2) {
        // An empty str1 never matches, not even another empty string.
        return !isEmpty2(str1) && str1.equals(str2);
    }

    /**
     安全地判断字符串是否包含子序列。
     @param str
     @param substring
     @return 任一参数为空指针时返回false，否则返回str是否包含substring。
     */
    public static boolean containsSafe(@Nullable String str, @Nullable CharSequence substring) {
        return (str == null || substring == null) ? false : str.contains(substring);
    }

    /**
     一个安全的字符串拼接方法，用分隔符连接各元素。
     @param delimiter 分隔符
     @param iterable 要拼接的元素
     @return 拼接后的字符串；iterable为空指针时返回""。
     */
    @NonNull
    public static String join(@NonNull CharSequence delimiter, @Nullable Iterable<?> iterable){
        if(iterable==null){
            return "";
        }
        StringBuilder strBuilder = new StringBuilder();
        Iterator<?> iter = iterable.iterator();
        // An empty iterable gives ""; null elements are appended as "null" by StringBuilder.
        if(iter.hasNext()){// 第一个不添加分隔符。
            strBuilder.append(iter.next());
        }
        while(iter.hasNext()){
            strBuilder.append(delimiter);
            strBuilder.append(iter.next());
        }
        return strBuilder.toString();
    }

}
