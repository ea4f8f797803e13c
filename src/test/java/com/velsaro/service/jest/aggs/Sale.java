/*
 * Test entity in the jest_sale index holding id, category, price and creation time. The same class
 * also receives the top hits aggregation results, ordered by the price rule in its annotation.
 */
package com.velsaro.service.jest.aggs;

import com.velsaro.service.annotation.jest.JestTopHitsResult;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.data.elasticsearch.annotations.Document;

/** A sale; also the top hits result, the best sales first. */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Document(indexName = "jest_sale", type = "jest_sale")
@JestTopHitsResult(orderName = "price,desc")
public class Sale {
    private Long id;
    private String category;
    private Double price;
    private Date createTime;
}
