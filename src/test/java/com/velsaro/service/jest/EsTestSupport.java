/*
 * Base class for Jest tests that starts one Elasticsearch node inside the JVM when the class is
 * first loaded and keeps it for the whole run. It points spring.data.jest.uris at that node before
 * the Spring context is built. Subclasses get the JestService and JestClient from the context, and
 * can reset the jest_doc index to five known documents.
 */
package com.velsaro.service.jest;

import java.util.Date;
import java.util.stream.Collectors;
import java.util.stream.LongStream;

import io.searchbox.client.JestClient;
import io.searchbox.indices.DeleteIndex;

import org.codelibs.elasticsearch.runner.ElasticsearchClusterRunner;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * One Elasticsearch 6.8.4 node in this JVM for every Jest test, and the JestService that the
 * starter creates from spring.data.jest.uris.
 */
@SpringBootTest(classes = EsTestSupport.Application.class)
public abstract class EsTestSupport {

    /**
     * A static initializer runs when the class loads, so the node is up before the property source
     * is read; all subclasses share this one node.
     */
    static final String URI = startNode();

    @Autowired
    protected JestService jestService;

    @Autowired
    protected JestClient jestClient;

    /** apple, apricot, banana, cherry, avocado: ids 1 to 5, scores 10 to 50, a day apart. */
    protected void saveFiveDocuments() throws Exception {
        String[] names = {"apple", "apricot", "banana", "cherry", "avocado"};
        // Dropping the index first makes the five documents its whole content, whatever an earlier
        // test stored.
        jestClient.execute(new DeleteIndex.Builder("jest_doc").build());
        // Ids 1 to 5 pick names by position, scores are id times 10, and times are id days after
        // the epoch, so id 3 gives banana, 30 and three days after the epoch.
        jestService.saveAll(LongStream.rangeClosed(1, 5)
                .mapToObj(id -> new JestDoc(id, names[(int) id - 1], (int) id * 10, new Date(id * 86400000L)))
                .collect(Collectors.toList()));
    }

    @DynamicPropertySource
    static void jestUris(DynamicPropertyRegistry registry) {
        // The supplier is read when the context starts, after the node is running.
        registry.add("spring.data.jest.uris", () -> URI);
    }

    private static String startNode() {
        ElasticsearchClusterRunner runner = new ElasticsearchClusterRunner();
        runner.onBuild((index, settings) -> settings.put("http.cors.enabled", false))
                .build(ElasticsearchClusterRunner.newConfigs().numOfNode(1).baseHttpPort(9260)
                        .clusterName("velsaro-test").disableESLogger());
        // Waits until cluster health is at least yellow, so tests don't reach a node that is still
        // starting.
        runner.ensureYellow();
        // Closing the node and deleting its files are left to JVM shutdown, since the node
        // outlives each test context.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                runner.close();
                runner.clean();
            } catch (Exception e) {
                // the JVM ends anyway
            }
        }));
        // The HTTP port is read back from the node's own settings rather than assumed from the
        // base port.
        return "http://127.0.0.1:" + runner.node().settings().get("http.port");
    }

    /**
     * A minimal boot configuration; auto-configuration creates the Jest beans from the dynamic
     * URI.
     */
    @SpringBootConfiguration
    @EnableAutoConfiguration
    static class Application {
    }
}
