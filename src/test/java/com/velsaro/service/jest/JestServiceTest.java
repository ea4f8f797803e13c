package com.velsaro.service.jest;

import com.google.common.collect.Lists;

import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

class JestServiceTest extends EsTestBase {

    @Test
    void saveAllThenCount() {
        jestService.saveAll(Lists.newArrayList(new JestDoc(1L, "alpha", 10, new Date()), new JestDoc(2L, "beta", 20, new Date())));
        assertThat(jestService.count(JestDoc.class)).isEqualTo(2);
        List<JestDoc> docs = jestService.findFieldBy("name", "beta", JestDoc.class);
        assertThat(docs).extracting(JestDoc::getId).containsExactly(2L);
    }
}
