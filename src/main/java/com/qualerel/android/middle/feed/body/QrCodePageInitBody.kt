/*
 * Mutable Gson body of two string lists, bannersId and iconPosition, which default to empty lists
 * that serialize as [].
 */
package com.qualerel.android.middle.feed.body

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QrCodePageInitBody(
    @SerializedName("bannersId")
    var bannersId: List<String> = listOf(),
    @SerializedName("iconPosition")
    var iconPosition: List<String> = listOf(),
)
