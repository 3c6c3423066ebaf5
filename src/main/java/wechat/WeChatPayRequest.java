package wechat;

import ad.loader.AdParams2;

/**
 * WeChat Pay request: the fields of the server's order, as the SDK's PayReq takes them.
 */
public class WeChatPayRequest implements AdParams2 {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;
    public String packageX;
}
