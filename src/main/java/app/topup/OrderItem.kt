/*
 * Wraps order data as an ApiResponse subclass without adding any members.
 */
package app.topup

import com.qualerel.android.middle.data.entity.ApiResponse
import com.qualerel.android.middle.feed.entity.OrderEntity

class OrderItem(data: OrderEntity.OrderData) : ApiResponse<OrderEntity.OrderData>(data)
