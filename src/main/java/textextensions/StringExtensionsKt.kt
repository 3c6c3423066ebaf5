/*
 * Null-tolerant helpers for Boolean, CharSequence, String, Int and Long values. A null input maps
 * to a fixed fallback, such as false, zero, an empty string or a default value.
 */
package textextensions

import app.util.Md5Util

/**
 * Null counts as not true, so null.selectIfTrue(1, 2) returns 2, the same as false does.
 */
fun <T> Boolean?.selectIfTrue(trueValue: T, elseValue: T): T {
    return if (this == true) trueValue else elseValue
}

/**
 * Null counts as not false, so only false picks falseValue.
 */
fun <T> Boolean?.selectIfFalse(falseValue: T, elseValue: T): T {
    return if (this == false) falseValue else elseValue
}

fun Boolean?.isTrue(): Boolean {
    return this == true
}

fun Boolean?.isFalse(): Boolean {
    return this == false
}

fun CharSequence?.isNullOrEmpty(): Boolean {
    return this == null || this.isEmpty()
}

fun CharSequence?.isNotNullOrEmpty(): Boolean {
    return this != null && isNotEmpty()
}

fun CharSequence?.orEmpty(): CharSequence {
    return this ?: ""
}

fun Any?.isNull(): Boolean {
    return this == null
}

fun Any?.isNotNull(): Boolean {
    return this != null
}

fun CharSequence?.nullIfEmpty(): CharSequence? {
    return if (isNullOrEmpty()) null else this
}

fun String?.nullIfEmpty(): String? {
    return if (isNullOrEmpty()) null else this
}

infix fun Int?.orDefault(defaultValue: Int): Int {
    return this ?: defaultValue
}

infix fun Long?.orDefault(defaultValue: Long): Long {
    return this ?: defaultValue
}

/**
 * Unlike the Int and Long forms, an empty string also yields the default, so "".orDefault("x") is
 * "x".
 */
fun String?.orDefault(defaultValue: String): String {
    return if (this == null || isEmpty()) defaultValue else this
}

fun Int?.orZero(): Int = orDefault(0)

fun Long?.orZero(): Long = orDefault(0)

/**
 * 返回字符串的长度（可能为null）。
 */
fun CharSequence?.length(): Int {
    return this?.length ?: 0
}

/**
 * 将[String]转成MD5后的[String]。
 * @receiver String?
 */
fun String?.toMd5(): String {
    // A null receiver is passed straight to Md5Util.md5.
    return Md5Util.md5(this)
}

fun String?.orEmpty(): String {
    return this ?: ""
}
