package paychannel


/**
 * The pay channel picked in the pay panel: WeChat Pay or Alipay, and the pay type the server
 * takes for it ("WechatPay" / "AliPay").
 */
class PayChannelState(
    var isWechatPay: Boolean,
    var payType: String
)
