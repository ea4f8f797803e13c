package com.velsaro.service.amqp;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 自定义RabbitMq配置（rabbitmq.customize）
 */
@Data
@ConfigurationProperties(prefix = "rabbitmq.customize")
public class AmqpCustomizeProperties {

    /** 集群地址 host:port:username:password，多个用逗号隔开 */
    private String address;
}
