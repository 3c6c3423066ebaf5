package app.topup

import app.model.ApiResponse
import com.qualerel.android.middle.feed.entity.OrderEntity

/**
 * Wraps order data as an ApiResponse and adds no fields of its own.
 */
class OrderItem(data: OrderEntity.OrderData) : ApiResponse<OrderEntity.OrderData>(data)
