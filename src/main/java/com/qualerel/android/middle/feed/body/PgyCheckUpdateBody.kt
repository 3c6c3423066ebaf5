/*
 * Open Gson body with three nullable fields that all default to null; by default, Gson leaves null
 * fields out of the JSON.
 */
package com.qualerel.android.middle.feed.body

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
public open class PgyCheckUpdateBody(
    @SerializedName("_api_key") val _api_key: String? = null,
    @SerializedName("appKey") val appKey: String? = null,
    @SerializedName("buildVersion") val buildVersion: Int? = null
)
