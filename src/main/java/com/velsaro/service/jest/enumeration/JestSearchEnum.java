package com.velsaro.service.jest.enumeration;

import lombok.Getter;

@Getter
public enum JestSearchEnum {
    /**
     * 全匹配
     */
    ALL(0, "*%s*", "全匹配"),
    /**
     * 前匹配
     */
    FIRST(1, "*%s", "前匹配"),
    /**
     * 后匹配
     */
    LAST(2, "%s*", "后匹配");

    /**
     * 索引
     */
    private final int index;
    /**
     * 值
     */
    private final String value;
    /**
     * 字符 展示使用
     */
    private final String msg;


    /**
     * 构造器
     *
     * @param index 索引
     * @param value 值
     * @param msg   字符 展示使用
     */
    JestSearchEnum(int index, String value, String msg) {
        // Value is a format pattern for the search term, e.g. formatting "%s*" with ab gives the
        // wildcard ab*.
        this.index = index;
        this.value = value;
        this.msg = msg;
    }

}
