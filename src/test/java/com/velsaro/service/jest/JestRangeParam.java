/*
 * Holds one field per condition rule, so each test in JestQueryTest sets a single field and checks
 * which of the five documents it keeps; unset fields add nothing. The four between fields share
 * the field named to as their upper end, and the two group fields hold nested objects whose own
 * conditions are built and then negated.
 */
package com.velsaro.service.jest;

import com.velsaro.service.annotation.jest.JestManyTermField;
import com.velsaro.service.jest.enumeration.JestMustOperatorEnum;
import com.velsaro.service.jest.enumeration.JestRelationalOperatorsEnum;
import com.velsaro.service.jest.enumeration.JestSearchEnum;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.experimental.Accessors;

import org.springframework.data.elasticsearch.annotations.Document;

/** One field per condition rule; each test sets only the ones it checks. */
@Data
@Accessors(chain = true)
@Document(indexName = "jest_doc", type = "jest_doc")
public class JestRangeParam {
    @JestManyTermField(fieldName = "score", countSymbol = JestMustOperatorEnum.BETWEEN, betweenEndField = "to")
    private Integer between;
    @JestManyTermField(fieldName = "score", countSymbol = JestMustOperatorEnum.BETWEEN_START_EQUAL, betweenEndField = "to")
    private Integer betweenStartEqual;
    @JestManyTermField(fieldName = "score", countSymbol = JestMustOperatorEnum.BETWEEN_END_EQUAL, betweenEndField = "to")
    private Integer betweenEndEqual;
    @JestManyTermField(fieldName = "score", countSymbol = JestMustOperatorEnum.BETWEEN_EQUAL, betweenEndField = "to")
    private Integer betweenEqual;
    /**
     * Upper end for whichever between field is set; unannotated, so alone it adds no condition.
     */
    private Integer to;
    @JestManyTermField(fieldName = "score", countSymbol = JestMustOperatorEnum.GREATER_THAN_EQUAL)
    private Integer atLeast;
    @JestManyTermField(fieldName = "score", countSymbol = JestMustOperatorEnum.LESS_THAN)
    private Integer below;
    @JestManyTermField(fieldName = "score", countSymbol = JestMustOperatorEnum.LESS_THAN_EQUAL)
    private Integer atMost;
    /**
     * A non-null value makes this an exists test on score; every document has a score, so all five
     * match.
     */
    @JestManyTermField(fieldName = "score", countSymbol = JestMustOperatorEnum.EXISTS)
    private Boolean hasScore;
    /**
     * No field name is given: the string itself is the script source.
     */
    @JestManyTermField(countSymbol = JestMustOperatorEnum.SCRIPT)
    private String script;
    /**
     * Both OR fields name the same field, and their values combine as alternatives.
     */
    @JestManyTermField(fieldName = "name", value = JestRelationalOperatorsEnum.OR)
    private String orName;
    @JestManyTermField(fieldName = "name", value = JestRelationalOperatorsEnum.OR)
    private String orOtherName;
    @JestManyTermField(isManyField = true, isSearch = true, fieldName = {"name"}, type = JestSearchEnum.ALL)
    private List<String> nameContainsAny;
    /**
     * No fieldName is given; the field's own name, name, is the one matched, so "banana" finds id
     * 3.
     */
    @JestManyTermField(isManyField = true, isContainCurrentField = true)
    private String name;
    @JestManyTermField(isAnalyzer = true, fieldName = "name")
    private String text;
    /**
     * Self-typed: the nested JestRangeParam is built like the outer one, then negated as a whole.
     */
    @JestManyTermField(isGroup = true, value = JestRelationalOperatorsEnum.NOT)
    private JestRangeParam not;
    @JestManyTermField(isGroup = true, value = JestRelationalOperatorsEnum.NOT)
    private Range notBetween;

    /** A group of another class, whose BETWEEN ends on its own field. */
    @Data
    @AllArgsConstructor
    public static class Range {
        @JestManyTermField(fieldName = "score", countSymbol = JestMustOperatorEnum.BETWEEN, betweenEndField = "rangeTo")
        private Integer rangeFrom;
        private Integer rangeTo;
    }
}
