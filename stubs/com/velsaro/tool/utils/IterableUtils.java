// Stand-in for the maker's com.velsaro.tool library, which can't be had: only what this starter calls.
package com.velsaro.tool.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Iterable工具
 */
public class IterableUtils {

    public static boolean isNotEmpty(Iterable<?> iterable) {
        return iterable != null && iterable.iterator().hasNext();
    }

    public static <T> List<T> toList(Iterable<T> iterable) {
        List<T> list = new ArrayList<>();
        if (iterable != null) {
            iterable.forEach(list::add);
        }
        return list;
    }

    public static <T> T[] toArray(Iterable<T> iterable, Class<T> clazz) {
        return ArrayUtils.listToArray(toList(iterable), clazz);
    }
}
