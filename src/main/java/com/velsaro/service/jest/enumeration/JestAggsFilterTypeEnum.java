package com.velsaro.service.jest.enumeration;

import lombok.Getter;

/**
 * 聚合查询过滤操作枚举
 */
@Getter
public enum JestAggsFilterTypeEnum {
    /**
     * 属于
     */
    IN(0, "等于", "terms"),
    /**
     * 不属于
     */
    NOT_IN(1, "非", "not"),
    /**
     * 存在
     */
    EXISTS(2, "存在", "exists"),
    /**
     * 不存在
     */
    NOT_EXISTS(3, "不存在", "not_exists"),
    /**
     * 脚本
     */
    SCRIPT(4, "script", "script"),
    /**
     * 自定义规则
     */
    DIY(5, "自定义规则", "diy");

    /**
     * 索引
     */
    private final int index;
    /**
     * 字符 展示使用
     */
    private final String msg;
    /**
     * 表达式
     */
    private final String expression;

    /**
     * 构造器
     *
     * @param index      索引
     * @param msg        字符 展示使用
     * @param expression 表达式
     */
    JestAggsFilterTypeEnum(int index, String msg, String expression) {
        // Index runs 0 to 5 in declaration order. Expression is a lowercase key kept apart from
        // msg, so changing a display label never changes it.
        this.index = index;
        this.msg = msg;
        this.expression = expression;
    }
}
