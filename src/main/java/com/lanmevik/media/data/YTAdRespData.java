/*
 * Models the ad configuration response decoded from JSON: a message, a code and a list of platform
 * entries. Each platform entry carries provider credentials, a store link, an OS and its own list
 * of ad positions with display settings. The fastjson annotations only shape serialization: null
 * values are written rather than omitted, null strings become empty text and null numbers become
 * zero.
 */
package com.lanmevik.media.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.lanmevik.media.base.YTBaseData;

import java.io.Serializable;
import java.util.List;

public class YTAdRespData extends YTBaseData {


    public String msg;
    public int code;
    public List<PlatformData> data;


    public static class RespPositionData implements Serializable {
        @JSONField(serialzeFeatures = {SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullStringAsEmpty})
        public String op = "";
        @JSONField(serialzeFeatures = {SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullStringAsEmpty})
        public String versions = "";
        public String positionId;
        public int weight;
        public String type;
        /**
         * Defaults to "N" when the response omits it; cpPosition keeps 1 and verticalRender keeps
         * 0 the same way.
         */
        public String closePosition = "N";

        public int cpPosition = 1;
        public int verticalRender = 0;

        @JSONField(serialzeFeatures = {SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullNumberAsZero})
        public int isChaping;
        @JSONField(serialzeFeatures = {SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullNumberAsZero})
        public int chapingSize;
        @JSONField(serialzeFeatures = {SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullNumberAsZero})
        public int chapingHotZone;
        @JSONField(serialzeFeatures = {SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullNumberAsZero})
        public int transparent;
        @JSONField(serialzeFeatures = {SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullNumberAsZero})
        public float closeSize;
        @JSONField(serialzeFeatures = {SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullNumberAsZero})
        public int countDown;
    }

    public static class PlatformData implements Serializable {
        public String provider;
        public String appId;
        public String appKey;
        /**
         * The platform's own positions; stays null if the response has no such list.
         */
        public List<RespPositionData> position;
        public String storeUrl;
        public String os;
    }


}
