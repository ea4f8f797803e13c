package com.velsaro.service.jest.override;

import com.google.common.collect.Lists;
import com.velsaro.service.jest.EsTestSupport;
import com.velsaro.service.jest.JestDoc;
import com.velsaro.service.jest.JestDocParam;
import com.velsaro.service.jest.JestProperties;

import java.util.Date;

import io.searchbox.indices.DeleteIndex;

import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.elasticsearch.core.query.Criteria;

import static org.assertj.core.api.Assertions.assertThat;

/** A Criteria on a field marked @DataEs matches its keyword exactly; other operations keep the field. */
class CriteriaQueryProcessorTest extends EsTestSupport {

    @Autowired
    JestProperties jestProperties;

    @Test
    void dataEsFieldIsMatchedOnItsKeyword() throws Exception {
        jestClient.execute(new DeleteIndex.Builder("jest_doc").build());
        jestService.saveAll(Lists.newArrayList(new JestDoc(7L, "big apple", 1, new Date()), new JestDoc(8L, "big", 2, new Date())));
        CriteriaQueryProcessor processor = new CriteriaQueryProcessor(jestProperties);
        SearchSourceBuilder exact = new SearchSourceBuilder()
                .query(processor.createQueryFromCriteria(new Criteria("name").is("big apple"), JestDocParam.class));
        assertThat(jestService.findFieldBy(exact, JestDoc.class, null)).extracting(JestDoc::getId).containsExactly(7L);
        SearchSourceBuilder contains = new SearchSourceBuilder()
                .query(processor.createQueryFromCriteria(new Criteria("name").contains("ppl"), JestDocParam.class));
        assertThat(jestService.findFieldBy(contains, JestDoc.class, null)).extracting(JestDoc::getId).containsExactly(7L);
    }
}
