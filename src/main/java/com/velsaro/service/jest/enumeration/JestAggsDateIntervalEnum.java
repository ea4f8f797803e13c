package com.velsaro.service.jest.enumeration;

import lombok.Getter;

import org.elasticsearch.search.aggregations.bucket.histogram.DateHistogramInterval;

/**
 * 聚合时间间隔枚举
 */
@Getter
public enum JestAggsDateIntervalEnum {

    /**
     * 年
     */
    YEAR(0, "年", DateHistogramInterval.YEAR),

    /**
     * 季度
     */
    QUARTER(1, "季度", DateHistogramInterval.QUARTER),

    /**
     * 月
     */
    MONTH(2, "月", DateHistogramInterval.MONTH),

    /**
     * 周
     */
    WEEK(3, "周", DateHistogramInterval.WEEK),

    /**
     * 天
     */
    DAY(4, "天", DateHistogramInterval.DAY),

    /**
     * 小时
     */
    HOUR(5, "小时", DateHistogramInterval.HOUR),

    /**
     * 分钟
     */
    MINUTE(6, "分", DateHistogramInterval.MINUTE),

    /**
     * 秒
     */
    SECOND(7, "秒", DateHistogramInterval.SECOND);

    /**
     * 索引
     */
    private final int index;
    /**
     * 字符 展示使用
     */
    private final String msg;
    /**
     * 时间间隔
     */
    private final DateHistogramInterval interval;

    /**
     * 构造器
     *
     * @param index    索引
     * @param msg      字符 展示使用
     * @param interval 时间间隔
     */
    JestAggsDateIntervalEnum(int index, String msg, DateHistogramInterval interval) {
        // Index runs 0 to 7 from the coarsest unit (year) to the finest (second) and matches
        // declaration order, so keep both in step when adding a unit. Only interval carries the
        // Elasticsearch value; msg is display text.
        this.index = index;
        this.msg = msg;
        this.interval = interval;
    }

}
