/*
 * Wraps NFC order data in the shared ApiResponse type, adding no members.
 */
package app.topup

import com.qualerel.android.middle.data.entity.ApiResponse
import com.qualerel.android.middle.feed.entity.NfcOrderEntity

class NfcOrderItem(data: NfcOrderEntity.NfcOrderData) : ApiResponse<NfcOrderEntity.NfcOrderData>(data)
