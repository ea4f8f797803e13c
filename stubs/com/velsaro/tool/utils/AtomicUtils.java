// Stand-in for the maker's com.velsaro.tool library, which can't be had: only what this starter calls.
package com.velsaro.tool.utils;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 原子引用工具
 */
public class AtomicUtils {

    public static AtomicReference<String> newAtomicString() {
        return new AtomicReference<>("");
    }
}
