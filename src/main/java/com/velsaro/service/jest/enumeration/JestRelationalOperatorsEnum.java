package com.velsaro.service.jest.enumeration;

import lombok.Getter;

/**
 * 关联操作枚举
 */
@Getter
public enum JestRelationalOperatorsEnum {

    /**
     * 并且
     */
    AND(0, "并且", "must"),
    /**
     * 或者
     */
    OR(1, "或者", "should"),
    /**
     * 非
     */
    NOT(2, "非", "must_not");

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
    JestRelationalOperatorsEnum(int index, String msg, String expression) {
        // Expression is the bool query clause each operator maps to: AND becomes must, OR becomes
        // should, and NOT becomes must_not.
        this.index = index;
        this.msg = msg;
        this.expression = expression;
    }

}
