/*
 * Binds spring.application.name into a nested Application object so other beans can read the
 * service name.
 */
package com.velsaro.service.spring;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * spring.application.name
 */
@Data
@ConfigurationProperties(prefix = "spring")
public class SpringProperties {

    /**
     * Created eagerly so getApplication() is never null when the name is unset.
     */
    private Application application = new Application();

    @Data
    public static class Application {
        private String name;
    }
}
