package compat.markers

import kotlin.SinceKotlin

// Holds a declaration marked as available since Kotlin 1.6.
object VersionMarker {
    /**
     * The body is empty; only the annotations and the static JVM method matter.
     */
    @SinceKotlin(version = "1.6")
    @JvmStatic
    fun sinceKotlin16() {}
}
