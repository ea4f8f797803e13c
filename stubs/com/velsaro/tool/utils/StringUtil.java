// Stand-in for the maker's com.velsaro.tool library, which can't be had: only what this starter calls.
package com.velsaro.tool.utils;

import java.nio.charset.StandardCharsets;

/**
 * 字符串工具
 */
public class StringUtil {

    public static boolean isBlank(CharSequence cs) {
        return cs == null || cs.toString().trim().isEmpty();
    }

    public static boolean isNotBlank(CharSequence cs) {
        return !isBlank(cs);
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** 去掉换行符 */
    public static String removeEnter(String s) {
        return s == null ? null : s.replaceAll("[\\r\\n]", "");
    }

    /** 按 UTF-8 字节截取，不截断字符 */
    public static String subStringByByte(String s, int start, int byteLength) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int bytes = 0;
        for (int i = start; i < s.length(); ) {
            int cp = s.codePointAt(i);
            String c = new String(Character.toChars(cp));
            bytes += c.getBytes(StandardCharsets.UTF_8).length;
            if (bytes > byteLength) {
                break;
            }
            sb.append(c);
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    public static String toLowerCaseFirstOne(String s) {
        if (isBlank(s) || Character.isLowerCase(s.charAt(0))) {
            return s;
        }
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }
}
