/*
 * Registers two beans, a JestService and an ElasticsearchOperations backed by
 * JestElasticsearchTemplate, both built from the same JestClient and the JestProperties bound
 * through EnableConfigurationProperties. The whole class applies only when JestAutoConfigCondition
 * allows it. It is ordered after the Jest client auto-configuration, which supplies the
 * JestClient, and before the Jest data auto-configuration, so its template bean is defined before
 * that configuration is processed.
 */
package com.velsaro.service.jest;

import com.github.vanroy.springboot.autoconfigure.data.jest.ElasticsearchJestAutoConfiguration;
import com.github.vanroy.springboot.autoconfigure.data.jest.ElasticsearchJestDataAutoConfiguration;
import com.velsaro.service.annotation.jest.JestAutoConfigCondition;
import com.velsaro.service.jest.override.JestElasticsearchTemplate;

import io.searchbox.client.JestClient;

import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.elasticsearch.core.ElasticsearchOperations;

//------------------------------------- JEST配置 ------------------------------------//
/**
 * JEST配置
 */
@JestAutoConfigCondition
@Configuration
@AutoConfigureAfter(ElasticsearchJestAutoConfiguration.class)
@AutoConfigureBefore(ElasticsearchJestDataAutoConfiguration.class)
@EnableConfigurationProperties(value = JestProperties.class)
public class JestConfiguration {

    /**
     * JEST服务
     *
     * @param jestClient     JEST对象
     * @param jestProperties JEST配置对象
     * @return JEST服务
     */
    @Bean
    @ConditionalOnMissingBean
    public JestService jestService(JestClient jestClient, JestProperties jestProperties) {
        // Created only when the context holds no other JestService bean, so an
        // application-declared one takes its place.
        return new JestService(jestClient, jestProperties);
    }

    /**
     * Spring Data 操作对象，Criteria 查询使用 {@link com.velsaro.service.jest.override.CriteriaQueryProcessor}
     *
     * @param jestClient     JEST对象
     * @param jestProperties JEST配置对象
     * @return ElasticsearchOperations
     */
    @Bean
    @ConditionalOnMissingBean
    public ElasticsearchOperations elasticsearchTemplate(JestClient jestClient, JestProperties jestProperties) {
        // Because of ConditionalOnMissingBean, any ElasticsearchOperations bean the application
        // declares is used instead of this Jest-backed template.
        return new JestElasticsearchTemplate(jestClient, jestProperties);
    }

}
