// Stand-in for the maker's com.velsaro.tool library, which can't be had: only what this starter calls.
package com.velsaro.tool.utils;

/**
 * 数值比较工具
 */
public class NumeralUtils {

    public static boolean equals(Number a, Number b) {
        return a != null && b != null && Double.compare(a.doubleValue(), b.doubleValue()) == 0;
    }

    public static boolean unequal(Number a, Number b) {
        return !equals(a, b);
    }

    public static boolean greater(Number a, Number b) {
        return a != null && b != null && a.doubleValue() > b.doubleValue();
    }
}
