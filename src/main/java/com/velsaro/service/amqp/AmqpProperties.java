/*
 * Binds settings under spring.rabbitmq into a nested Listener, Simple and Retry tree whose levels
 * start as fresh objects. The listener error handler reads the retry flag and attempt limit to
 * decide whether to rethrow a failure for another try or to report it.
 */
package com.velsaro.service.amqp;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties(prefix = "spring.rabbitmq")
public class AmqpProperties {

    /**
     * 消息头TOKEN Key
     *
     */
    private String tokenKey;

    /**
     * 监听器
     */
    private Listener listener = new AmqpProperties.Listener();

    /**
     * 监听器
     */
    @Data
    public static class Listener {
        private Simple simple = new Simple();
    }

    /**
     * SIMPLE
     */
    @Data
    public static class Simple {
        /**
         * Without configured retry keys, retry stays off and the attempt limit is 3.
         */
        private Retry retry = new Retry();
    }

    /**
     * RETRY
     */
    @Data
    public static class Retry {
        /**
         * 是否启用消息重试，默认false
         */
        private boolean enabled = false;
        /**
         * 最大重试间隔时间，默认值为2000ms
         */
        private String maxInterval = "2000ms";
        /**
         * 最大重试次数，默认值为3
         */
        private Integer maxAttempts = 3;
    }
}
