package app.topup

import app.model.ApiResponse
import com.qualerel.android.middle.feed.entity.GoodsEntity

/**
 * Pairs the goods response data with top-up entries that are passed in separately.
 */
class GoodsWithItems(data: GoodsEntity, val items: List<TopUpInfo>) : ApiResponse<GoodsEntity>(data)
