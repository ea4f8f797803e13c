// Stand-in for the maker's com.velsaro.tool library, which can't be had: only what this starter calls.
package com.velsaro.tool.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 编码工具
 */
public class EncodeUtils {

    public static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
