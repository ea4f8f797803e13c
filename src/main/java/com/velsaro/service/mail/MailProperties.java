package com.velsaro.service.mail;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 邮件发件人配置（spring.mail）
 */
@Data
@ConfigurationProperties(prefix = "spring.mail")
public class MailProperties {

    /** 发件人，同时抄送 */
    private String username;

    /** 发件人名称 */
    private String personal;
}
