/*
 * Carries goods response data together with a list of TopUpInfo entries.
 */
package app.topup

import com.qualerel.android.middle.data.entity.ApiResponse
import com.qualerel.android.middle.feed.entity.GoodsEntity

class GoodsWithItems(data: GoodsEntity, val items: List<TopUpInfo>) : ApiResponse<GoodsEntity>(data)
