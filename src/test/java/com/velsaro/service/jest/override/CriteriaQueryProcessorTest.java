package com.velsaro.service.jest.override;

import com.google.common.collect.Lists;
import com.velsaro.service.jest.EsTestSupport;
import com.velsaro.service.jest.JestDoc;
import com.velsaro.service.jest.JestDocParam;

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
        jestClient.execute(new DeleteIndex.Builder("jest_doc").build());
        jestService.saveAll(Lists.newArrayList(new JestDoc(7L, "big apple", 1, new Date()), new JestDoc(8L, "big apple pie", 2, new Date()),
                new JestDoc(9L, "big", 3, new Date())));
        CriteriaQuery exact = new CriteriaQuery(new Criteria("name").is("big apple"));
        assertThat(elasticsearchOperations.queryForList(exact, JestDocParam.class)).extracting(JestDocParam::getName).containsExactly("big apple");
        assertThat(elasticsearchOperations.count(exact, JestDocParam.class)).isEqualTo(1);
        CriteriaQuery contains = new CriteriaQuery(new Criteria("name").contains("ppl"));
        assertThat(elasticsearchOperations.count(contains, JestDocParam.class)).isEqualTo(2);

        CriteriaQuery orAfterNothing = new CriteriaQuery(new Criteria("ids").is(null).and("name").is("big").or("name").is("big apple"));
        assertThat(elasticsearchOperations.count(orAfterNothing, JestDocParam.class)).isEqualTo(2);

        elasticsearchOperations.delete(exact, JestDocParam.class);
        elasticsearchOperations.refresh(JestDocParam.class);
        assertThat(elasticsearchOperations.count(contains, JestDocParam.class)).isEqualTo(1);
    }
}
