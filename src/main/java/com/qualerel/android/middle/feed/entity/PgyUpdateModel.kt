/*
 * Maps an update-check JSON response onto Kotlin objects: an envelope with a status code and
 * message wraps a nested Data record describing a build and its update flags. Every constructor
 * parameter has a default, so Kotlin also generates a no-argument constructor that Gson can use,
 * leaving absent keys at these defaults.
 */
package com.qualerel.android.middle.feed.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * SerializedName pins each JSON key, so renaming a property does not change the mapping; Keep
 * stops the shrinker from removing the class.
 */
@Keep
data class PgyUpdateModel(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("data") val data: Data = Data(),
    @SerializedName("message") val message: String = ""
) {
    /**
     * Sizes and version numbers are held as Strings, so callers must parse them to compare; a
     * missing flag reads as false.
     */
    @Keep
    data class Data(
        @SerializedName("appKey") val appKey: String = "",
        @SerializedName("buildBuildVersion") val buildBuildVersion: String = "",
        @SerializedName("buildFileKey") val buildFileKey: String = "",
        @SerializedName("buildFileSize") val buildFileSize: String = "",
        @SerializedName("buildHaveNewVersion") val buildHaveNewVersion: Boolean = false,
        @SerializedName("buildIcon") val buildIcon: String = "",
        @SerializedName("buildKey") val buildKey: String = "",
        @SerializedName("buildName") val buildName: String = "",
        @SerializedName("buildUpdateDescription") val buildUpdateDescription: String = "",
        @SerializedName("buildVersion") val buildVersion: String = "",
        @SerializedName("buildVersionNo") val buildVersionNo: String = "",
        @SerializedName("downloadURL") val downloadURL: String = "",
        @SerializedName("forceUpdateVersion") val forceUpdateVersion: String = "",
        @SerializedName("forceUpdateVersionNo") val forceUpdateVersionNo: String = "",
        @SerializedName("needForceUpdate") val needForceUpdate: Boolean = false
    )
}
