package model

/**
 * Data with where it came from: [fromCache] is true for a cached (or built-in) copy, false for a
 * fresh one.
 */
data class Dto<T>(val fromCache: Boolean, val data: T)
