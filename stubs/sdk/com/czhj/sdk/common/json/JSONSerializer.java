// Stand-in for the czhj common SDK (not served): JSON serialisation of an object.
package com.czhj.sdk.common.json;

import com.alibaba.fastjson.JSON;

public class JSONSerializer {
    public static String Serialize(Object object) {
        return JSON.toJSONString(object);
    }
}
