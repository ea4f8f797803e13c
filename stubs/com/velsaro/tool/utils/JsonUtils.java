// Stand-in for the maker's com.velsaro.tool library, which can't be had: only what this starter calls.
package com.velsaro.tool.utils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;

/**
 * JSON工具
 */
public class JsonUtils {

    public static JSONObject gson2FastJson(JsonObject jsonObject) {
        return jsonObject == null ? null : JSONObject.parseObject(jsonObject.toString());
    }
}
