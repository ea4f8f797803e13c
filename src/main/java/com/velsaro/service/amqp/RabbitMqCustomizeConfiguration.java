/*
 * Registers the custom sender as a bean when the condition annotation allows it, and enables
 * binding of AmqpCustomizeProperties so they can be injected into it.
 */
package com.velsaro.service.amqp;

import com.velsaro.service.annotation.amqp.RabbitmqCustomizeAutoConfigCondition;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * RabbitMq自定义配置
 *
 */
@EnableConfigurationProperties(AmqpCustomizeProperties.class)
@Configuration
@RabbitmqCustomizeAutoConfigCondition
public class RabbitMqCustomizeConfiguration {

    /**
     * RabbitMq自定义消息发送Service
     *
     * @param amqpCustomizeProperties AmqpCustomizeProperties
     * @return RabbitMqCustomizeSendService
     */
    @Bean
    public RabbitMqCustomizeSendService rabbitMqCustomizeSendService(AmqpCustomizeProperties amqpCustomizeProperties) {
        // The sender splits the address property on commas and each entry on colons into host,
        // port, user and password.
        return new RabbitMqCustomizeSendService(amqpCustomizeProperties);
    }
}
