package com.velsaro.service.jest.enumeration;

import lombok.Getter;

/**
 * 条件操作枚举
 */
@Getter
public enum JestMustOperatorEnum {
    /**
     * 等于
     */
    EQUAL(0, "等于"),
    /**
     * 大于
     */
    GREATER_THAN(1, "大于"),
    /**
     * 大于等于
     */
    GREATER_THAN_EQUAL(2, "大于等于"),
    /**
     * 小于
     */
    LESS_THAN(3, "小于"),
    /**
     * 小于等于
     */
    LESS_THAN_EQUAL(4, "小于等于"),
    /**
     * 区间
     */
    BETWEEN(5, "区间"),
    /**
     * 区间开始等于
     */
    BETWEEN_START_EQUAL(6, "区间开始等于"),
    /**
     * 区间结束等于
     */
    BETWEEN_END_EQUAL(7, "区间结束等于"),
    /**
     * 区间全部等于
     */
    BETWEEN_EQUAL(8, "区间全部等于"),
    /**
     * 脚本
     */
    SCRIPT(9, "script"),
    /**
     * 存在
     */
    EXISTS(10, "存在");

    /**
     * 索引
     */
    private final int index;
    /**
     * 字符 展示使用
     */
    private final String msg;

    /**
     * 构造器
     *
     * @param index 索引
     * @param msg   字符 展示使用
     */
    JestMustOperatorEnum(int index, String msg) {
        // The BETWEEN variants differ only in which bounds count as equal: START_EQUAL includes
        // the lower bound, END_EQUAL the upper, and BETWEEN_EQUAL both. Index runs 0 to 10.
        this.index = index;
        this.msg = msg;
    }

}
