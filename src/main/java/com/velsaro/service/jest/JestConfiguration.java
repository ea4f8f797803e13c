package com.velsaro.service.jest;

import com.github.vanroy.springboot.autoconfigure.data.jest.ElasticsearchJestAutoConfiguration;
import com.velsaro.service.annotation.jest.JestAutoConfigCondition;

import io.searchbox.client.JestClient;

import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

//------------------------------------- JEST配置 ------------------------------------//
/**
 * JEST配置
 */
@JestAutoConfigCondition
@Configuration
@AutoConfigureAfter(ElasticsearchJestAutoConfiguration.class)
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
        // Runs after ElasticsearchJestAutoConfiguration so that its JestClient bean can be
        // injected here. Because of @ConditionalOnMissingBean, a JestService the application
        // declares itself takes precedence and this one is not created.
        return new JestService(jestClient, jestProperties);
    }

}
