/*
 * Tests how the application's ElasticsearchOperations turns Criteria chains into queries on
 * jest_doc, reading hits as JestDocParam. The first test clears the index and saves three
 * documents through jestService. It then checks exact and contains matching, an or after a null
 * criterion, and a delete by query followed by refresh. The second test works on the five
 * documents from saveFiveDocuments and checks list values, grouped and/or chains, boost on a null
 * criterion and an empty notIn.
 */
package com.velsaro.service.jest.override;

import com.google.common.collect.Lists;
import com.velsaro.service.jest.EsTestSupport;
import com.velsaro.service.jest.JestDoc;
import com.velsaro.service.jest.JestDocParam;

import java.util.Collections;
import java.util.Date;

import io.searchbox.indices.DeleteIndex;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.elasticsearch.core.ElasticsearchOperations;
import org.springframework.data.elasticsearch.core.query.Criteria;
import org.springframework.data.elasticsearch.core.query.CriteriaQuery;

import static org.assertj.core.api.Assertions.assertThat;

/** Criteria queries of the application's ElasticsearchOperations: a field marked @DataEs is matched on its keyword. */
class CriteriaQueryProcessorTest extends EsTestSupport {

    @Autowired
    ElasticsearchOperations elasticsearchOperations;

    @Test
    void dataEsFieldIsMatchedOnItsKeyword() throws Exception {
        // Deleting the index first leaves only the three documents saved below, so the counts are
        // exact.
        jestClient.execute(new DeleteIndex.Builder("jest_doc").build());
        jestService.saveAll(Lists.newArrayList(new JestDoc(7L, "big apple", 1, new Date()), new JestDoc(8L, "big apple pie", 2, new Date()),
                new JestDoc(9L, "big", 3, new Date())));
        CriteriaQuery exact = new CriteriaQuery(new Criteria("name").is("big apple"));
        // Only the exact name matches; on analysed tokens, big apple pie would match as well.
        assertThat(elasticsearchOperations.queryForList(exact, JestDocParam.class)).extracting(JestDocParam::getName).containsExactly("big apple");
        assertThat(elasticsearchOperations.count(exact, JestDocParam.class)).isEqualTo(1);
        CriteriaQuery contains = new CriteriaQuery(new Criteria("name").contains("ppl"));
        // The substring ppl occurs in big apple and big apple pie but not in big, giving 2.
        assertThat(elasticsearchOperations.count(contains, JestDocParam.class)).isEqualTo(2);

        // The null ids criterion adds no clause, leaving name big or name big apple: documents 9
        // and 7, so 2.
        CriteriaQuery orAfterNothing = new CriteriaQuery(new Criteria("ids").is(null).and("name").is("big").or("name").is("big apple"));
        assertThat(elasticsearchOperations.count(orAfterNothing, JestDocParam.class)).isEqualTo(2);

        elasticsearchOperations.delete(exact, JestDocParam.class);
        // Refresh makes the delete visible to the next count; only big apple pie still contains
        // ppl.
        elasticsearchOperations.refresh(JestDocParam.class);
        assertThat(elasticsearchOperations.count(contains, JestDocParam.class)).isEqualTo(1);
    }

    @Test
    void chainsAndEntriesMakeTheirClauses() throws Exception {
        saveFiveDocuments();
        CriteriaQuery oneOfList = new CriteriaQuery(new Criteria("name").is(Lists.newArrayList("apple", "banana")));
        assertThat(elasticsearchOperations.count(oneOfList, JestDocParam.class)).isEqualTo(2);

        // Expecting only banana means the chain groups as (apple or banana) and (30 or 40).
        CriteriaQuery twoGroups = new CriteriaQuery(new Criteria("name").is("apple").or("name").is("banana")
                .and("score").is(30).or("score").is(40));
        assertThat(elasticsearchOperations.queryForList(twoGroups, JestDocParam.class)).extracting(JestDocParam::getName)
                .containsExactly("banana");

        // The boosted null criterion adds no clause, so only name apple remains.
        CriteriaQuery boostedNothing = new CriteriaQuery(new Criteria("score").is(null).boost(2f).and("name").is("apple"));
        assertThat(elasticsearchOperations.count(boostedNothing, JestDocParam.class)).isEqualTo(1);
        // An empty notIn excludes nothing, so the count stays at the one apple.
        CriteriaQuery emptyNotIn = new CriteriaQuery(new Criteria("name").is("apple").notIn(Collections.emptyList()));
        assertThat(elasticsearchOperations.count(emptyNotIn, JestDocParam.class)).isEqualTo(1);
    }
}
