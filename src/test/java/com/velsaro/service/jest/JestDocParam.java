/*
 * Parameter object for queries over the jest_doc index: each annotated field that is set adds one
 * condition, and the setters chain so a test can build a whole query in one expression. The
 * class-level size of 2 is the number of documents a random query built from it returns, as
 * JestQueryTest checks.
 */
package com.velsaro.service.jest;

import com.velsaro.service.annotation.jest.DataEs;
import com.velsaro.service.annotation.jest.JestManyTermField;
import com.velsaro.service.annotation.jest.JestScriptQuery;
import com.velsaro.service.jest.enumeration.JestMustOperatorEnum;
import com.velsaro.service.jest.enumeration.JestRelationalOperatorsEnum;
import com.velsaro.service.jest.enumeration.JestSearchEnum;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

import org.springframework.data.elasticsearch.annotations.Document;

/** Query parameters over JestDoc; unset values add no condition. */
@Data
@Accessors(chain = true)
@Document(indexName = "jest_doc", type = "jest_doc")
@JestScriptQuery(size = 2)
public class JestDocParam {
    @JestManyTermField(fieldName = "id")
    private List<Long> ids;
    @DataEs
    @JestManyTermField
    private String name;
    @JestManyTermField(fieldName = "name", value = JestRelationalOperatorsEnum.NOT)
    private String notName;
    /**
     * Inclusive range on score, closed by scoreTo; scoreFrom 20 with scoreTo 40 keeps scores 20,
     * 30 and 40.
     */
    @JestManyTermField(fieldName = "score", countSymbol = JestMustOperatorEnum.BETWEEN_EQUAL, betweenEndField = "scoreTo")
    private Integer scoreFrom;
    /**
     * Carries no annotation, so it adds no condition of its own and is read only as the upper end
     * named by scoreFrom.
     */
    private Integer scoreTo;
    @JestManyTermField(fieldName = "score", countSymbol = JestMustOperatorEnum.GREATER_THAN)
    private Integer scoreAbove;
    /**
     * Prefix match on name: "a" matches apple, apricot and avocado.
     */
    @JestManyTermField(isManyField = true, isSearch = true, fieldName = {"name"}, type = JestSearchEnum.LAST)
    private String nameStart;
}
