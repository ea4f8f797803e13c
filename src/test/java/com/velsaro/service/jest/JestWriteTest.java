/*
 * Exercises JestService's writes: saving directly, asynchronously or through a bulk shell script,
 * updating by ids, by a field value or by a parameter object, and deleting by ids or by the
 * objects themselves. Every test begins by deleting the jest_doc index, so each sees an empty
 * index and its first save creates it again; the tests therefore need no fixed order. Synchronous
 * writes are read back at once, while asynchronous and shell writes are polled with await until
 * the expected count is reached.
 */
package com.velsaro.service.jest;

import com.google.common.collect.Lists;
import com.velsaro.tool.exception.CustomException;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import io.searchbox.indices.DeleteIndex;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.data.elasticsearch.annotations.Document;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/** Save, update and delete documents. */
class JestWriteTest extends EsTestSupport {

    /**
     * Runs before each test, unlike the read tests' once-per-class setup, because each test
     * changes data; the answer is not checked, so a missing index does not stop the test.
     */
    @BeforeEach
    void emptyIndex() throws Exception {
        jestClient.execute(new DeleteIndex.Builder("jest_doc").build());
    }

    /**
     * Builds fresh objects on each call, so a test can save one list and compare against another
     * without sharing instances.
     */
    private static List<JestDoc> docs() {
        return Lists.newArrayList(new JestDoc(1L, "alpha", 10, new Date(1600000000000L)),
                new JestDoc(2L, "beta", 20, new Date(1600086400000L)), new JestDoc(3L, "gamma", 30, new Date(1600172800000L)));
    }

    /**
     * Looks a document up by its id field; null comes back when none matches.
     */
    private JestDoc find(long id) {
        return jestService.findFieldOneBy("id", id, JestDoc.class);
    }

    /** Until the condition holds; a count of a missing index throws, so that is a no too. */
    static void await(Callable<Boolean> condition) throws Exception {
        // The deadline is 15 seconds from the call; checks run every 200 ms, and once the deadline
        // passes the assertion fails the test instead of looping forever.
        long end = System.currentTimeMillis() + 15000;
        while (!holds(condition)) {
            assertThat(System.currentTimeMillis()).as("waited for the server").isLessThan(end);
            Thread.sleep(200);
        }
    }

    private static boolean holds(Callable<Boolean> condition) {
        try {
            return condition.call();
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    void saveAllSavesEveryDocument() {
        jestService.saveAll(docs());
        assertThat(jestService.count(JestDoc.class)).isEqualTo(3);
        // Reading back by id gives an object equal to the one saved, createTime included.
        assertThat(find(2L)).isEqualTo(docs().get(1));
    }

    /** A score that the index's integer mapping refuses. */
    @Data
    @AllArgsConstructor
    @Document(indexName = "jest_doc", type = "jest_doc")
    public static class WordScore {
        private Long id;
        /**
         * A String score, unlike JestDoc's Integer, so "high" cannot go into a mapping where score
         * is a number.
         */
        private String score;
    }

    @Test
    void saveAllOfARefusedDocumentThrows() {
        // Saving JestDoc first creates the index with score as a number, which is what makes the
        // later save fail.
        jestService.saveAll(docs());
        // The refusal surfaces from saveAll as a CustomException.
        assertThatThrownBy(() -> jestService.saveAll(Lists.newArrayList(new WordScore(4L, "high"))))
                .isInstanceOf(CustomException.class);
    }

    @Test
    void saveAllAsyncSavesEveryDocument() throws Exception {
        jestService.saveAllAsync(docs());
        await(() -> jestService.count(JestDoc.class) == 3);
    }

    @Test
    void saveAllByShellSavesThroughTheBulkScript() throws Exception {
        // The shell save returns true on success, but its documents are awaited before any read.
        assertThat(jestService.saveAllByShell(docs())).isTrue();
        await(() -> jestService.count(JestDoc.class) == 3);
        assertThat(find(3L).getName()).isEqualTo("gamma");
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    @Document(indexName = "jest_zoned", type = "jest_zoned")
    public static class Zoned {
        private Long id;
        private ZonedDateTime time;
    }

    @Test
    void bothSavesStoreTheSameInstant() throws Exception {
        jestClient.execute(new DeleteIndex.Builder("jest_zoned").build());
        // 8:00 at +08:00 is midnight UTC, the instant queried below.
        ZonedDateTime time = ZonedDateTime.of(2024, 3, 1, 8, 0, 0, 0, ZoneId.of("GMT+08:00"));
        jestService.saveAll(Lists.newArrayList(new Zoned(1L, time)));
        assertThat(jestService.saveAllByShell(Lists.newArrayList(new Zoned(2L, time)))).isTrue();
        await(() -> jestService.count(Zoned.class) == 2);
        // Both documents match the same UTC string, so the direct save and the shell save store
        // the same instant despite the offset.
        assertThat(jestService.findIdBy("time", "2024-03-01T00:00:00Z", Zoned.class)).containsExactlyInAnyOrder(1L, 2L);
    }

    @Test
    void saveOfNothingSavesNothing() {
        // An empty list is accepted without error; the shell form returns false for it.
        jestService.saveAll(Collections.emptyList());
        assertThat(jestService.saveAllByShell(Collections.emptyList())).isFalse();
    }

    @Test
    void updateByIdsWithAnObjectKeepsWhatMayNotBeNulled() {
        jestService.saveAll(docs());
        // name is marked JestUpdate and score isUpdateNull false, so the null score in the update
        // object leaves 10 in place while name changes; id 3 is not listed and stays gamma.
        jestService.update(Lists.newArrayList(1L, 2L), new JestDoc(null, "renamed", null, null));
        assertThat(find(1L)).extracting(JestDoc::getName, JestDoc::getScore).containsExactly("renamed", 10);
        assertThat(find(2L).getName()).isEqualTo("renamed");
        assertThat(find(3L).getName()).isEqualTo("gamma");
    }

    @Test
    void updateByIdsWithOneFieldHonoursUpdateNull() {
        jestService.saveAll(docs());
        // The single-field form writes the value to each listed id.
        jestService.update(Lists.newArrayList(1L, 2L), "score", 99, JestDoc.class);
        assertThat(find(1L).getScore()).isEqualTo(99);
        assertThat(find(2L).getScore()).isEqualTo(99);
        // The explicit flag decides: false skips a null value, true writes it, so the score goes
        // from 99 to null; the cast picks the Object overload.
        jestService.update(1L, "score", (Object) null, false, JestDoc.class);
        assertThat(find(1L).getScore()).isEqualTo(99);
        jestService.update(1L, "score", (Object) null, true, JestDoc.class);
        assertThat(find(1L).getScore()).isNull();
    }

    @Test
    void updateByAnEmptyIdListUpdatesNothing() {
        jestService.saveAll(docs());
        // An empty id list changes nothing, so no document ends with score 1.
        jestService.update(Collections.<Long>emptyList(), "score", 1, JestDoc.class);
        assertThat(jestService.findFieldBy("score", 1, JestDoc.class)).isEmpty();
    }

    @Test
    void updateByFieldValueQuery() {
        jestService.saveAll(docs());
        // Only documents whose name matches are updated; alpha keeps 10.
        jestService.update("name", "beta", "score", 5, JestDoc.class);
        assertThat(find(2L).getScore()).isEqualTo(5);
        assertThat(find(1L).getScore()).isEqualTo(10);
        jestService.update("name", "gamma", new JestDoc(null, "omega", 7, null));
        assertThat(find(3L)).extracting(JestDoc::getName, JestDoc::getScore).containsExactly("omega", 7);
    }

    @Test
    void updateByParamObject() {
        jestService.saveAll(docs());
        // Score above 15 selects beta and gamma, 20 and 30, so both get the new name.
        jestService.update(new JestDocParam().setScoreAbove(15), "name", "high", JestDoc.class);
        assertThat(jestService.findIdBy("name", "high", JestDoc.class)).containsExactlyInAnyOrder(2L, 3L);
        jestService.update(new JestDocParam().setName("alpha"), new JestDoc(null, "low", 1, null));
        assertThat(find(1L)).extracting(JestDoc::getName, JestDoc::getScore).containsExactly("low", 1);
    }

    @Test
    void deleteAllByIdInEveryForm() {
        jestService.saveAll(docs());
        jestService.deleteAllById(Lists.newArrayList(1L), JestDoc.class);
        jestService.deleteAllById(Lists.newArrayList(2L), "jest_doc");
        assertThat(jestService.findIdBy(new JestDocParam(), JestDoc.class)).containsExactly(3L);
        // The index-and-type form; id 4 does not exist, and id 3 is still deleted.
        jestService.deleteAllById(Lists.newArrayList(3L, 4L), "jest_doc", "jest_doc");
        assertThat(jestService.count(JestDoc.class)).isZero();
    }

    @Test
    void deleteAllByIdWithNoIdsDeletesNothing() {
        jestService.saveAll(docs());
        jestService.deleteAllById(Collections.emptyList(), JestDoc.class);
        assertThat(jestService.count(JestDoc.class)).isEqualTo(3);
    }

    @Test
    void deleteAllDeletesTheObjects() {
        List<JestDoc> docs = docs();
        jestService.saveAll(docs);
        // Deletes the first two saved objects, alpha and beta, leaving only id 3.
        jestService.deleteAll(docs.subList(0, 2));
        assertThat(jestService.findIdBy(new JestDocParam(), JestDoc.class)).containsExactly(3L);
    }

    @Test
    void asyncDeletesDeleteToo() throws Exception {
        List<JestDoc> docs = docs();
        jestService.saveAll(docs);
        jestService.deleteAllByIdAsync(Lists.newArrayList(1L), JestDoc.class);
        jestService.deleteAllByIdAsync(Lists.newArrayList(2L), "jest_doc");
        jestService.deleteAllAsync(docs.subList(2, 3));
        // The three async deletes are awaited together until the index is empty.
        await(() -> jestService.count(JestDoc.class) == 0);
    }
}
