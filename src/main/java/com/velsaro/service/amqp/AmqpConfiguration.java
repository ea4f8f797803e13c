/*
 * Registers the RabbitMQ send service and the listener error handler after Spring Boot's Rabbit
 * auto-configuration has run, binding AmqpProperties and SpringProperties for them. The error
 * handler receives the send service bean as a constructor argument. Because both beans are
 * conditional on a missing bean, an application replaces either one by declaring its own.
 */
package com.velsaro.service.amqp;

import com.velsaro.service.annotation.amqp.AmqpAutoConfigCondition;
import com.velsaro.service.constant.StarterConstants;
import com.velsaro.service.spring.SpringProperties;

import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.amqp.RabbitAutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

/**
 * RabbitMq配置
 */
@AmqpAutoConfigCondition
@Configuration
@AutoConfigureAfter(RabbitAutoConfiguration.class)
@EnableConfigurationProperties({AmqpProperties.class, SpringProperties.class})
public class AmqpConfiguration {

    // Skipped when the context already holds an AmqpService. The RabbitTemplate normally comes
    // from RabbitAutoConfiguration, which is why this class is ordered after it.
    @Bean
    @ConditionalOnMissingBean
    public AmqpService amqpService(RabbitTemplate rabbitTemplate, AmqpProperties amqpProperties) {
        return new AmqpService(rabbitTemplate, amqpProperties);
    }

    /**
     * RabbitListener 的 errorHandler 使用此名称
     */
    @Bean(StarterConstants.AMQP_CUSTOM_EXCEPTION_NAME)
    @ConditionalOnMissingBean
    public AmqpExceptionTranslator amqpExceptionTranslator(AmqpProperties amqpProperties, AmqpService amqpService,
                                                           SpringProperties springProperties, Environment env) {
        // Receives the retry settings, the send service, the application name holder and the
        // environment; AmqpTest also builds it directly with other AmqpProperties to check its
        // retry handling.
        return new AmqpExceptionTranslator(amqpProperties, amqpService, springProperties, env);
    }
}
