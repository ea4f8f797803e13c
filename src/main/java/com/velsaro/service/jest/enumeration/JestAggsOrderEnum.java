/*
 * Maps named bucket-ordering choices to lists of Elasticsearch BucketOrder criteria. The criteria
 * apply in list order: the first sorts the buckets and the second breaks ties. For example,
 * COUNT_DESC_KEY_ASC sorts buckets by descending document count, then by ascending key among
 * buckets with equal counts.
 */
package com.velsaro.service.jest.enumeration;

import com.google.common.collect.Lists;

import java.util.List;

import lombok.Getter;

import org.elasticsearch.search.aggregations.BucketOrder;

/**
 * 聚合排序枚举
 */
@Getter
public enum JestAggsOrderEnum {

    /**
     * count升序
     */
    COUNT_ASC(0, "count升序", Lists.newArrayList(BucketOrder.count(true))),
    /**
     * count降序
     */
    COUNT_DESC(1, "count降序", Lists.newArrayList(BucketOrder.count(false))),
    /**
     * key升序
     */
    KEY_ASC(3, "key升序", Lists.newArrayList(BucketOrder.key(true))),
    /**
     * key降序
     */
    KEY_DESC(3, "key降序", Lists.newArrayList(BucketOrder.key(false))),
    /**
     * count升序key降序
     */
    COUNT_ASC_KEY_DESC(3, "count升序key降序", Lists.newArrayList(BucketOrder.count(true), BucketOrder.key(false))),
    /**
     * count降序key升序
     */
    COUNT_DESC_KEY_ASC(3, "count降序key升序", Lists.newArrayList(BucketOrder.count(false), BucketOrder.key(true))),
    /**
     * count升序key升序
     */
    COUNT_ASC_KEY_ASC(3, "count升序key升序", Lists.newArrayList(BucketOrder.count(true), BucketOrder.key(true))),
    /**
     * count降序key降序
     */
    COUNT_DESC_KEY_DESC(3, "count降序key降序", Lists.newArrayList(BucketOrder.count(false), BucketOrder.key(false)));

    /**
     * 索引
     */
    private final int index;
    /**
     * 字符 展示使用
     */
    private final String msg;
    /**
     * 排序条件
     */
    private final List<BucketOrder> orders;

    /**
     * 构造器
     *
     * @param index  索引
     * @param msg    字符 展示使用
     * @param orders 排序条件
     */
    JestAggsOrderEnum(int index, String msg, List<BucketOrder> orders) {
        this.index = index;
        this.msg = msg;
        // Each list is built once, when the enum loads, and the same mutable ArrayList is returned
        // to every caller of getOrders, so any change to it is seen by all later users.
        this.orders = orders;
    }

}
