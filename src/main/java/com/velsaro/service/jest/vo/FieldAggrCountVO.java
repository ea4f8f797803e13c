/*
 * Holds one aggregation bucket: its key and document count.
 */
package com.velsaro.service.jest.vo;

import lombok.Data;

/**
 * 列统计分桶：key 与 doc_count
 */
@Data
public class FieldAggrCountVO {

    private String key;

    private Long doc_count;
}
