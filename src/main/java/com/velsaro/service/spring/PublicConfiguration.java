/*
 * Spring configuration that registers one RequestWrapperFilter bean, built with its no-argument
 * constructor.
 */
package com.velsaro.service.spring;

import com.velsaro.service.filter.RequestWrapperFilter;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class PublicConfiguration {

    @Bean
    public RequestWrapperFilter requestWrapperFilter() {
        return new RequestWrapperFilter();
    }

}
