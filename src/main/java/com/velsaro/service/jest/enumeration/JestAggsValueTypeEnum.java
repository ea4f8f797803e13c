package com.velsaro.service.jest.enumeration;

import lombok.Getter;

/**
 * 聚合查询值类型枚举
 */
@Getter
public enum JestAggsValueTypeEnum {

    /**
     * 字段
     */
    FIELD(0, "字段"),
    /**
     * script
     */
    SCRIPT(1, "script");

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
    JestAggsValueTypeEnum(int index, String msg) {
        // Selects whether an aggregation value is read from a document field or computed by a
        // script.
        this.index = index;
        this.msg = msg;
    }

}
