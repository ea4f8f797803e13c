/*
 * Binds the Elasticsearch addresses, credentials and query and bulk limits under spring.data.jest,
 * with nested groups for settings.index.
 */
package com.velsaro.service.jest;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * JEST配置（spring.data.jest）
 */
@Data
@ConfigurationProperties(prefix = "spring.data.jest")
public class JestProperties {

    /** es地址，bulk脚本只使用第一个 */
    private List<String> uris = new ArrayList<>();

    private String username;

    private String password;

    /** 模糊查询内容最大字节数，-1 不截取 */
    private int wildcardSize = -1;

    /** 批量操作条数 */
    private int batchSize = 1000;

    /**
     * Default objects keep getSettings().getIndex() from returning null when nothing is
     * configured.
     */
    private Settings settings = new Settings();

    @Data
    public static class Settings {
        private Index index = new Index();
    }

    @Data
    public static class Index {
        /** 不指定条数时的查询条数 */
        private int max_result_window = 10000;
    }
}
