/*
 * Exercises JestService's read methods, counting, finding whole documents or one field, and
 * finding ids, each in its parameter-object, field-and-value and pattern forms. The five documents
 * are saved once before all tests under PER_CLASS and never changed, so expected results are
 * fixed: ids 1 to 5 score 10 to 50, and without a sort results come back in descending order. The
 * One, Optional and Limit forms return the first of that order, give null or empty on no match, or
 * cut the list to n entries.
 */
package com.velsaro.service.jest;

import com.google.common.collect.Lists;
import com.velsaro.service.jest.enumeration.JestSearchEnum;
import com.velsaro.tool.bean.vo.PageInfoVO;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;

import static org.assertj.core.api.Assertions.assertThat;

/** Count, search and find ids, over five documents. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class JestSearchTest extends EsTestSupport {

    @BeforeAll
    void fiveDocuments() throws Exception {
        saveFiveDocuments();
    }

    /**
     * Reduces found documents to their ids in the same order, so assertions can compare ordered id
     * lists.
     */
    private static List<Long> ids(List<JestDoc> docs) {
        return docs.stream().map(JestDoc::getId).collect(Collectors.toList());
    }

    @Test
    void countsTheIndexAndAParam() {
        assertThat(jestService.count(JestDoc.class)).isEqualTo(5);
        // Greater than 20 is strict, so 30, 40 and 50 count and 20 does not.
        assertThat(jestService.count(new JestDocParam().setScoreAbove(20))).isEqualTo(3);
        assertThat(jestService.count(new JestDocParam().setName("none"), JestDoc.class)).isZero();
    }

    @Test
    void findFieldByParamFieldValueAndPattern() {
        assertThat(ids(jestService.findFieldBy(new JestDocParam().setScoreFrom(20).setScoreTo(40), JestDoc.class)))
                .containsExactly(4L, 3L, 2L);
        assertThat(ids(jestService.findFieldBy("name", "cherry", JestDoc.class))).containsExactly(4L);
        // LAST puts the wildcard after the value, so "ap" matches apple and apricot.
        assertThat(ids(jestService.findFieldBy("name", "ap", JestSearchEnum.LAST, JestDoc.class))).containsExactly(2L, 1L);
        // A list value matches any one of its entries.
        assertThat(ids(jestService.findFieldBy("name", Lists.newArrayList("apple", "banana"), JestDoc.class)))
                .containsExactly(3L, 1L);
    }

    @Test
    void includesExcludesAndOrders() {
        // Only id and name are fetched, so score and createTime map to null and the object equals
        // one built with those nulls.
        JestDoc included = jestService.findFieldBy(new JestDocParam().setName("banana"), JestDoc.class,
                new String[]{"id", "name"}, null).get(0);
        assertThat(included).isEqualTo(new JestDoc(3L, "banana", null, null));
        JestDoc excluded = jestService.findFieldByExclude("name", "banana", JestDoc.class, new String[]{"score"}).get(0);
        assertThat(excluded.getScore()).isNull();
        // Only the excluded field is dropped; createTime stays, three days after the epoch for id
        // 3.
        assertThat(excluded.getCreateTime()).isEqualTo(new Date(3 * 86400000L));
        assertThat(ids(jestService.findFieldBy(new JestDocParam(), JestDoc.class, Lists.newArrayList(Sort.Order.asc("score")))))
                .containsExactly(1L, 2L, 3L, 4L, 5L);
    }

    @Test
    void oneOptionalAndLimit() {
        // Of apple, apricot and avocado the first in descending order is avocado, id 5.
        assertThat(jestService.findFieldOneBy("name", "a", JestSearchEnum.LAST, JestDoc.class).getId()).isEqualTo(5L);
        assertThat(jestService.findFieldOneBy("name", "none", JestDoc.class)).isNull();
        assertThat(jestService.findFieldOptionalBy(new JestDocParam().setScoreAbove(30), "name", String.class, JestDoc.class))
                .contains("avocado");
        assertThat(jestService.findFieldOptionalBy("name", "none", "name", String.class, JestDoc.class)).isEmpty();
        assertThat(jestService.findFieldLimitBy(new JestDocParam(), "score", Integer.class, JestDoc.class, 2))
                .containsExactly(50, 40);
        // This form takes the index name as a string instead of a class; only banana contains
        // "an".
        assertThat(jestService.findFieldLimitBy("name", "an", JestSearchEnum.ALL, "jest_doc", "name", String.class, 5))
                .containsExactly("banana");
    }

    @Test
    void pagesCountFromOne() {
        // Page 2 of size 2 skips the first two documents; 5 documents make 3 pages, the last
        // holding one.
        PageInfoVO<JestDoc> second = jestService.findFieldBy(new JestDocParam(), JestDoc.class, 2, 2);
        assertThat(second.getTotalSizes()).isEqualTo(5);
        assertThat(second.getTotalPages()).isEqualTo(3);
        assertThat(ids(second.getContent())).containsExactly(3L, 2L);
        PageInfoVO<JestDoc> none = jestService.findFieldBy("name", "none", JestDoc.class, 1, 2);
        assertThat(none.getTotalSizes()).isZero();
        assertThat(none.getContent()).isEmpty();
    }

    @Test
    void findsIds() {
        assertThat(jestService.findIdBy(new JestDocParam().setScoreAbove(30), JestDoc.class)).containsExactly(5L, 4L);
        // FIRST puts the wildcard before the value, so "o" matches only names ending in o.
        assertThat(jestService.findIdBy("name", "o", JestSearchEnum.FIRST, "jest_doc")).containsExactly(5L);
        assertThat(jestService.findIdOneBy("name", "cherry", JestDoc.class)).isEqualTo(4L);
        assertThat(jestService.findIdOneBy(new JestDocParam().setName("none"), "jest_doc")).isNull();
        assertThat(jestService.findIdOptionalBy(new JestDocParam().setName("apple"), JestDoc.class)).contains(1L);
        assertThat(jestService.findIdOptionalBy("name", "none", "jest_doc")).isEmpty();
        assertThat(jestService.findIdLimitBy(new JestDocParam(), JestDoc.class, 3)).containsExactly(5L, 4L, 3L);
    }
}
