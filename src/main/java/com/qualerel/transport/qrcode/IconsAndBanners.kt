/*
 * Pairs mutable icons and banners values in one data record.
 */
package com.qualerel.transport.qrcode

import androidx.annotation.Keep
import sd.a_2

/**
 * Keep stops shrinking tools from removing or renaming this class.
 */
@Keep
data class IconsAndBanners(
    var icons: a_2,
    var banners: a_2
)
