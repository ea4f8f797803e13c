/*
 * Checks that the starter's auto-configurations, as listed under EnableAutoConfiguration in
 * spring.factories and kept to the com.velsaro.service. package, register each part only when that
 * part's property is set. One shared ApplicationContextRunner holds those classes plus Spring
 * Boot's Rabbit and mail auto-configurations and an in-memory CacheManager. Each test derives its
 * own runner from it with extra properties or configurations and then asserts which beans exist.
 * The Netty and Redis condition annotations are tested apart, on two empty nested configurations
 * in a runner of their own.
 */
package com.velsaro.service.spring;

import com.github.vanroy.springboot.autoconfigure.data.jest.ElasticsearchJestAutoConfiguration;
import com.velsaro.service.amqp.AmqpExceptionTranslator;
import com.velsaro.service.amqp.AmqpService;
import com.velsaro.service.amqp.RabbitMqCustomizeSendService;
import com.velsaro.service.annotation.netty.NettyAutoConfigCondition;
import com.velsaro.service.annotation.redis.RedisAutoConfigCondition;
import com.velsaro.service.constant.StarterConstants;
import com.velsaro.service.encrypt.controller.AesSignEncryptionController;
import com.velsaro.service.filter.RequestWrapperFilter;
import com.velsaro.service.jest.JestService;
import com.velsaro.service.mail.MailService;
import com.velsaro.service.redis.cache.CacheService;
import com.velsaro.service.redis.redisson.RedissonLockService;
import com.velsaro.service.redis.redisson.RedissonService;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.amqp.RabbitAutoConfiguration;
import org.springframework.boot.autoconfigure.mail.MailSenderAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.cache.CacheManager;
import org.springframework.cache.concurrent.ConcurrentMapCacheManager;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.support.SpringFactoriesLoader;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * The starter's configurations as Spring Boot loads them from META-INF/spring.factories.
 */
class StarterAutoConfigurationTest {

    /**
     * Each with call returns a new runner, so the properties a test adds never reach this field or
     * the other tests. The ConcurrentMapCacheManager gives the context a CacheManager bean that
     * needs no cache server.
     */
    private final ApplicationContextRunner runner = new ApplicationContextRunner()
            .withConfiguration(AutoConfigurations.of(starterConfigurations()))
            .withConfiguration(AutoConfigurations.of(RabbitAutoConfiguration.class, MailSenderAutoConfiguration.class))
            .withBean(CacheManager.class, ConcurrentMapCacheManager::new);

    private static Class<?>[] starterConfigurations() {
        // A null class loader makes SpringFactoriesLoader use its default one. The prefix filter
        // keeps only the starter's entries, so Spring Boot's own listed classes, such as
        // RabbitAutoConfiguration, are not loaded twice here.
        return SpringFactoriesLoader.loadFactoryNames(EnableAutoConfiguration.class, null).stream()
                .filter(name -> name.startsWith("com.velsaro.service."))
                .map(name -> {
                    try {
                        return Class.forName(name);
                    } catch (ClassNotFoundException e) {
                        // The lambda cannot throw the checked exception, so it is wrapped. A
                        // listed name with no class then fails when the test class is created,
                        // before any test runs.
                        throw new IllegalStateException(e);
                    }
                }).toArray(Class<?>[]::new);
    }

    @Test
    void everyPartStartsWhenItsPropertyIsSet() {
        // the Jest starter's own configuration is added only where its uris are set: unset, it starts a node itself
        runner.withConfiguration(AutoConfigurations.of(ElasticsearchJestAutoConfiguration.class))
                .withPropertyValues("spring.data.jest.uris=http://127.0.0.1:9200",
                "jhipster.cache.redis.server=redis://127.0.0.1:6379",
                "spring.mail.host=127.0.0.1",
                "spring.rabbitmq.host=127.0.0.1",
                "rabbitmq.customize.address=127.0.0.1:5672:guest:guest")
                .run(context -> {
                    // Asserted first, so a failed startup is reported as such rather than as a
                    // missing bean.
                    assertThat(context).hasNotFailed();
                    // hasSingleBean needs exactly one bean of the type, so a part that is
                    // registered twice fails here too.
                    assertThat(context).hasSingleBean(JestService.class).hasSingleBean(RedissonService.class)
                            .hasSingleBean(RedissonLockService.class).hasSingleBean(CacheService.class)
                            .hasSingleBean(AesSignEncryptionController.class).hasSingleBean(MailService.class)
                            .hasSingleBean(AmqpService.class).hasSingleBean(RabbitMqCustomizeSendService.class)
                            .hasSingleBean(RequestWrapperFilter.class);
                    // The translator is fetched by the name in StarterConstants, not by type.
                    // getBean throws if no bean has that name.
                    assertThat(context.getBean(StarterConstants.AMQP_CUSTOM_EXCEPTION_NAME))
                            .isInstanceOf(AmqpExceptionTranslator.class);
                });
    }

    @Test
    void noPartStartsWithoutItsProperty() {
        runner.run(context -> {
            assertThat(context).hasNotFailed();
            // With no properties set, RequestWrapperFilter is the only starter bean expected.
            assertThat(context).hasSingleBean(RequestWrapperFilter.class)
                    .doesNotHaveBean(JestService.class).doesNotHaveBean(RedissonService.class)
                    .doesNotHaveBean(CacheService.class).doesNotHaveBean(AesSignEncryptionController.class)
                    .doesNotHaveBean(MailService.class).doesNotHaveBean(AmqpService.class)
                    .doesNotHaveBean(AmqpExceptionTranslator.class).doesNotHaveBean(RabbitMqCustomizeSendService.class);
        });
    }

    @Test
    void amqpStartsOnAnAddressListToo() {
        // spring.rabbitmq.addresses in place of spring.rabbitmq.host must still start AmqpService.
        runner.withPropertyValues("spring.rabbitmq.addresses=127.0.0.1:5672")
                .run(context -> assertThat(context).hasSingleBean(AmqpService.class));
    }

    @Test
    void nettyAndRedisConditionsFollowTheirProperties() {
        // This runner has none of the starter's auto-configurations, so only the two condition
        // annotations decide whether the nested classes are registered.
        ApplicationContextRunner conditions = new ApplicationContextRunner()
                .withUserConfiguration(NettyServerConfig.class, RedisStarterConfig.class);
        conditions.run(context -> assertThat(context)
                .doesNotHaveBean(NettyServerConfig.class).doesNotHaveBean(RedisStarterConfig.class));
        // The same runner plus the Netty port and the Redis pool property must now register both
        // classes.
        conditions.withPropertyValues("netty.server.port=9000", "spring.redis.jedis.pool.max-active=8")
                .run(context -> assertThat(context)
                        .hasSingleBean(NettyServerConfig.class).hasSingleBean(RedisStarterConfig.class));
    }

    /**
     * An empty class that carries only the condition, so its presence in the context shows that
     * the condition matched.
     */
    @Configuration
    @NettyAutoConfigCondition
    static class NettyServerConfig {
    }

    @Configuration
    @RedisAutoConfigCondition
    static class RedisStarterConfig {
    }
}
