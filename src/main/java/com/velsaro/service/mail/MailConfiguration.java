/*
 * Registers a MailService bean from the context's JavaMailSender and the bound MailProperties,
 * only when MailAutoConfigCondition holds.
 */
package com.velsaro.service.mail;

import com.velsaro.service.annotation.mail.MailAutoConfigCondition;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.mail.javamail.JavaMailSender;

@MailAutoConfigCondition
@EnableConfigurationProperties({MailProperties.class})
@Configuration
public class MailConfiguration {

	// ConditionalOnMissingBean lets an application's own MailService bean replace this one.
	@Bean
	@ConditionalOnMissingBean
    public MailService emailService(JavaMailSender mailSender, MailProperties mailProperties) {
        return new MailService(mailSender,mailProperties);
    }
}
