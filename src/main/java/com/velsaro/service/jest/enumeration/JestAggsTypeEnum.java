package com.velsaro.service.jest.enumeration;

import lombok.Getter;

/**
 * 聚合查询类型枚举
 */
@Getter
public enum JestAggsTypeEnum {

    /**
     * 求和
     */
    SUM(0, "求和", "求和"),
    /**
     * 计数
     */
    COUNT(1, "计数", "计数"),
    /**
     * 平均值
     */
    AVG(2, "平均值", "平均值"),
    /**
     * 最大值
     */
    MAX(3, "最大值", "最大值"),
    /**
     * 最小值
     */
    MIN(4, "最小值", "最小值"),
    /**
     * 聚合
     */
    TERMS(5, "聚合", "相当于SQL的分组"),
    /**
     * 统计
     */
    STATS(6, "统计", "统计"),
    /**
     * 过滤器
     */
    FILTER(7, "过滤器", "对聚合进行过滤"),
    /**
     * 时间
     */
    DATE_HISTOGRAM(8, "时间", "根据时间字段进行分组"),
    /**
     * 扩展统计
     */
    EXTENDED_STATS(9, "扩展统计", "扩展统计"),
    /**
     * 取样
     */
    SAMPLER(10, "取样", "取样"),
    /**
     * 多样取样
     */
    DIVERSIFIED_SAMPLER(11, "多样取样", "多样取样"),
    /**
     * 全局
     */
    GLOBAL(12, "全球", "全球"),
    /**
     * 缺失
     */
    MISSING(13, "丢失", "丢失"),
    /**
     * 反向嵌套
     */
    REVERSE_NESTED(14, "反转", "反转"),
    /**
     * 直方图
     */
    HISTOGRAM(15, "直方图", "直方图"),
    /**
     * 地理网格
     */
    GEOHASH_GRID(16, "地理网络", "地理网络"),
    /**
     * 重要术语
     */
    SIGNIFICANT_TERMS(17, "重要术语", "重要术语"),
    /**
     * 范围
     */
    RANGE(18, "范围", "统计范围内的值"),
    /**
     * ip范围
     */
    IP_RANGE(19, "ip范围", "ip范围"),
    /**
     * 百分位数
     */
    PERCENTILES(20, "百分位数", "百分位数"),
    /**
     * 中位数绝对偏差
     */
    MEDIAN_ABSOLUTE_DEVIATION(21, "介质溶解度", "介质溶解度"),
    /**
     * 基数
     */
    CARDINALITY(22, "基数", "统计聚合后的基数数量，field为原始字段名称不是聚合别名，同样支持script的统计"),
    /**
     * 热门
     */
    TOP_HITS(23, "热门", "可用作分组后只取某几条数据，报文对象必须使用JestTopHitsResult注解，否则无法返回结果，需要返回局部字段使用source属性"),
    /**
     * 地理边界
     */
    GEO_BOUNDS(24, "地理边界", "地理边界"),
    /**
     * 地心
     */
    GEO_CENTROID(25, "地心", "地心"),
    /**
     * 脚本度量
     */
    SCRIPTED_METRIC(26, "脚本度量", "对聚合结果使用脚本（script）计算并返回"),
    /**
     * 脚本分桶
     */
    BUCKET_SCRIPT(27, "脚本分桶", "分桶后进行script，只有子分桶才能生效"),
    /**
     * The trailing comma before the semicolon lets a new constant be appended as a single line.
     */
    ;

    /**
     * 索引
     */
    private final int index;
    /**
     * 名称 展示使用
     */
    private final String name;
    /**
     * 字符 展示使用
     */
    private final String msg;

    /**
     * 构造器
     *
     * @param index 索引
     * @param name  名称
     * @param msg   字符 展示使用
     */
    JestAggsTypeEnum(int index, String name, String msg) {
        // Index runs 0 to 27 in declaration order. This name field is a display label: Enum.name()
        // still returns the identifier, e.g. TOP_HITS, while getName() returns its label. Some msg
        // texts state usage rules: CARDINALITY takes the raw field name rather than an alias,
        // TOP_HITS needs the JestTopHitsResult annotation, and BUCKET_SCRIPT only works in
        // sub-buckets.
        this.index = index;
        this.name = name;
        this.msg = msg;
    }

}
