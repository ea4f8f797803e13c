package com.velsaro.service.jest.enumeration;

import lombok.Getter;

/**
 * @description：topHits方式返回对象类型
 */
@Getter
public enum JestTopHitsResultTypeEnum {

    /**
     * 单对象
     */
    SINGLE_OBJECT(0, "单对象", "针对termsSize设置为1时，直接返回单对象集合,例如：[result]"),
    /**
     * 多对象
     */
    MANY_OBJECT(1, "多对象", "针对返回对象中根据分组返回不同的集合字段,例如：[{terms1:[result],terms2:[result]}]");

    /**
     * 索引
     */
    private final int index;
    /**
     * 字符 展示使用
     */
    private final String msg;
    /**
     * 详情
     */
    private final String details;

    /**
     * 构造器
     *
     * @param index   索引
     * @param msg     字符 展示使用
     * @param details 详情
     */
    JestTopHitsResultTypeEnum(int index, String msg, String details) {
        // SINGLE_OBJECT is meant for a termsSize of 1 and returns a flat list of results.
        // MANY_OBJECT returns one object holding a separate result list for each terms group.
        this.index = index;
        this.msg = msg;
        this.details = details;
    }

}
