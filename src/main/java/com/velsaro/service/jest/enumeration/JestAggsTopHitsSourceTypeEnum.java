package com.velsaro.service.jest.enumeration;

import lombok.Getter;

/**
 * Chooses which source fields a top hits aggregation returns. Only DIY reads topHitsSourceInclude
 * and topHitsSourceExclude; if both are unset it returns every field.
 */
@Getter
public enum JestAggsTopHitsSourceTypeEnum {

    /**
     * 全部字段
     */
    ALL(0, "全部字段"),
    /**
     * 类对象全部字段
     */
    CLASS(1, "默认值 注解作用字段对象中的全部字段，作用字段必须为对象，否则可能取不到值"),
    /**
     * 自定义字段
     */
    DIY(2, "自定义字段，此时topHitsSourceInclude、topHitsSourceExclude属性将生效，如果topHitsSourceInclude、topHitsSourceExclude属性没有设定也将获取全部字段");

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
    JestAggsTopHitsSourceTypeEnum(int index, String msg) {
        this.index = index;
        this.msg = msg;
    }

}
