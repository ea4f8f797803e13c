// Stand-in for the maker's com.velsaro.tool library, which can't be had: only what this starter calls.
package com.velsaro.tool.utils;

/**
 * 小数工具
 */
public class DoubleUtils {

    /** 文本中是否带小数点 */
    public static boolean isContainDecimal(Object value) {
        return value != null && value.toString().contains(".");
    }
}
