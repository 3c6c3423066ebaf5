package com.lanmevik.media.marketing.model;

import com.lanmevik.media.base.YTBaseData;

import java.util.List;

/**
 * One page of the user's prizes.
 */
public class YTJsonMRewardResult extends YTBaseData {
    public List<RewardBean> prizeList;

    public static class RewardBean extends YTBaseData {
        public int prizeType;
        public String prizeName;
        public String prizeCdkey;
        public String amount;
        public String limitAmount;
        public String maxDiscountAmount;
        public int discountType;
        public int status;
        public String createDate;
        public String expireDate;
    }
}
