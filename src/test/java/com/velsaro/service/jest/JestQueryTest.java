/*
 * Checks that JestService turns annotated parameter objects into Elasticsearch queries and that
 * each condition rule keeps the documents it should. All tests share the documents saved once by
 * saveFiveDocuments; PER_CLASS lets the non-static @BeforeAll run on the test instance, and no
 * test here writes, so the tests need no order. The assertions show document n scoring 10n, names
 * apple, apricot, banana, cherry and avocado for ids 1 to 5, and results in descending id order
 * when no sort is given.
 */
package com.velsaro.service.jest;

import com.google.common.collect.Lists;
import com.google.gson.JsonObject;
import com.velsaro.service.jest.enumeration.JestSearchEnum;

import java.util.List;

import org.elasticsearch.index.query.BoolQueryBuilder;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.elasticsearch.core.ElasticsearchOperations;
import org.springframework.data.elasticsearch.core.query.NativeSearchQuery;

import static org.assertj.core.api.Assertions.assertThat;

/** Query building and the condition rules it rests on, over five documents scored 10 to 50. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class JestQueryTest extends EsTestSupport {

    @Autowired
    ElasticsearchOperations elasticsearchOperations;

    @BeforeAll
    void fiveDocuments() throws Exception {
        saveFiveDocuments();
    }

    private List<Long> ids(Object param) {
        return jestService.findIdBy(param, JestDoc.class);
    }

    @Test
    void boolQueryFromAnAnnotatedParamFindsTheDocuments() {
        // Three conditions combine: ids 1 to 3, name not apricot, name starting with "a"; only
        // apple, id 1, passes all three.
        BoolQueryBuilder query = jestService.getBoolQueryBuilder(new JestDocParam().setIds(Lists.newArrayList(1L, 2L, 3L))
                .setNotName("apricot").setNameStart("a"));
        List<JestDoc> docs = jestService.findFieldBy(new org.elasticsearch.search.builder.SearchSourceBuilder().query(query),
                JestDoc.class, null);
        assertThat(docs).extracting(JestDoc::getId).containsExactly(1L);
    }

    @Test
    void singleConditionBoolQuery() {
        // Null and an empty list both give no query at all, not an empty one.
        assertThat(jestService.getBoolQueryBuilder("name", null)).isNull();
        assertThat(jestService.getBoolQueryBuilder("name", Lists.newArrayList())).isNull();
        // With LAST each value becomes a prefix, so "ch" finds cherry and "ban" finds banana; a
        // document matches if either value does.
        BoolQueryBuilder query = jestService.getBoolQueryBuilder("name", Lists.newArrayList("ch", "ban"), JestSearchEnum.LAST);
        assertThat(jestService.findFieldBy(new org.elasticsearch.search.builder.SearchSourceBuilder().query(query),
                JestDoc.class, null)).extracting(JestDoc::getId).containsExactly(4L, 3L);
    }

    @Test
    void searchSourceBuilderCarriesTheQuery() {
        // The inclusive range 20 to 30 covers scores 20 and 30, so the hits total read from the
        // raw JSON answer is 2.
        String query = jestService.getSearchSourceBuilder(new JestDocParam().setScoreFrom(20).setScoreTo(30));
        JsonObject answer = jestService.execute(query, JestDoc.class);
        assertThat(answer.getAsJsonObject("hits").get("total").getAsLong()).isEqualTo(2);
    }

    @Test
    void randomQueryReturnsAnnotatedSizeOfMatches() {
        // Three names start with "a" but only 2 come back, the size set on JestDocParam.
        NativeSearchQuery query = jestService.getRandomNativeSearchQuery(new JestDocParam().setNameStart("a"));
        List<JestDoc> docs = elasticsearchOperations.queryForList(query, JestDoc.class);
        assertThat(docs).hasSize(2).extracting(JestDoc::getName).allMatch(name -> name.startsWith("a"));
        // JestRangeParam carries no JestScriptQuery and, left empty, gives null.
        assertThat(jestService.getRandomNativeSearchQuery(new JestRangeParam())).isNull();
    }

    @Test
    void betweenBoundsFollowTheOperator() {
        // Against the ends 20 and 40: BETWEEN excludes both, START_EQUAL adds 20 (id 2), END_EQUAL
        // adds 40 (id 4), BETWEEN_EQUAL keeps both.
        assertThat(ids(new JestRangeParam().setBetween(20).setTo(40))).containsExactly(3L);
        assertThat(ids(new JestRangeParam().setBetweenStartEqual(20).setTo(40))).containsExactly(3L, 2L);
        assertThat(ids(new JestRangeParam().setBetweenEndEqual(20).setTo(40))).containsExactly(4L, 3L);
        assertThat(ids(new JestRangeParam().setBetweenEqual(20).setTo(40))).containsExactly(4L, 3L, 2L);
    }

    @Test
    void comparisonExistsAndScriptConditions() {
        assertThat(ids(new JestRangeParam().setAtLeast(40))).containsExactly(5L, 4L);
        assertThat(ids(new JestRangeParam().setBelow(20))).containsExactly(1L);
        assertThat(ids(new JestRangeParam().setAtMost(20))).containsExactly(2L, 1L);
        assertThat(ids(new JestRangeParam().setHasScore(true))).hasSize(5);
        // The script runs per document; only scores 20 and 40 divide by 20, giving ids 4 and 2.
        assertThat(ids(new JestRangeParam().setScript("doc['score'].value % 20 == 0"))).containsExactly(4L, 2L);
    }

    @Test
    void manyTermConditions() {
        // The two OR fields join into one either-or condition, not two required ones, so apple and
        // cherry both match.
        assertThat(ids(new JestRangeParam().setOrName("apple").setOrOtherName("cherry"))).containsExactly(4L, 1L);
        assertThat(ids(new JestRangeParam().setNameContainsAny(Lists.newArrayList("ana", "err")))).containsExactly(4L, 3L);
        assertThat(ids(new JestRangeParam().setName("banana"))).containsExactly(3L);
        // The analyzed field parses the text as a query string, so OR acts as an operator, not a
        // word.
        assertThat(ids(new JestRangeParam().setText("apple OR avocado"))).containsExactly(5L, 1L);
        // A NOT group negates the nested object's conditions: scores at most 30 drop out, leaving
        // 40 and 50.
        assertThat(ids(new JestRangeParam().setNot(new JestRangeParam().setAtMost(30)))).containsExactly(5L, 4L);
        // The group may be another class; its BETWEEN 10 and 40 excludes its ends, so only 20 and
        // 30 are removed and ids 5, 4 and 1 remain.
        assertThat(ids(new JestRangeParam().setNotBetween(new JestRangeParam.Range(10, 40)))).containsExactly(5L, 4L, 1L);
    }

    @Test
    void searchPatternsAndWildcardLength() {
        assertThat(String.format(JestSearchEnum.ALL.getValue(), "an")).isEqualTo("*an*");
        assertThat(ids(new JestDocParam().setNameStart("apr"))).containsExactly(2L);
        assertThat(jestService.findIdBy("name", "rry", JestSearchEnum.FIRST, JestDoc.class)).containsExactly(4L);
        // The limit is not a character count: two CJK characters under a limit of 4 keep only one,
        // and a negative limit keeps the whole string.
        assertThat(JestService.subWildcardLength("avocado", 2)).isEqualTo("av");
        assertThat(JestService.subWildcardLength("香蕉", 4)).isEqualTo("香");
        assertThat(JestService.subWildcardLength("avocado", -1)).isEqualTo("avocado");
    }
}
