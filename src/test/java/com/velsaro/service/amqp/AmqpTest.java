/*
 * Integration tests of the starter's AMQP beans against a local RabbitMQ broker, with listener
 * retry set to three attempts and a two-entry broker list for the customize sender. Each test
 * starts from purged queues, sends through AmqpService, the raw RabbitTemplate or
 * RabbitMqCustomizeSendService, and reads back what arrived with a blocking receive. The failing
 * listener and its shared attempt counter drive the error path, where the translator records a
 * failure as AmqpErrorDTO on the error queue.
 */
package com.velsaro.service.amqp;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.ImmutableMap;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.GetResponse;
import com.velsaro.service.amqp.utils.AmqpUtils;
import com.velsaro.service.constant.StarterConstants;
import com.velsaro.service.redis.RedisTestSupport;
import com.velsaro.service.spring.SpringProperties;
import com.velsaro.tool.exception.CustomException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.DirectExchange;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.amqp.rabbit.support.ListenerExecutionFailedException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/** AMQP sends, listener errors and the address-list sender against rabbitmq-server on localhost (guest/guest). */
@SpringBootTest(classes = {RedisTestSupport.Application.class, AmqpTest.FailingListener.class}, properties = {
        "spring.rabbitmq.host=127.0.0.1", "spring.rabbitmq.token-key=token", "spring.application.name=velsaro-test",
        "spring.rabbitmq.listener.simple.retry.enabled=true", "spring.rabbitmq.listener.simple.retry.max-attempts=3",
        "spring.rabbitmq.listener.simple.retry.initial-interval=10ms",
        "rabbitmq.customize.address=127.0.0.1:5672:guest:guest,localhost:5672:guest:guest"})
class AmqpTest {

    static final String QUEUE = "velsaro.test";
    static final String FAILING = "velsaro.test.failing";
    // Shared between the listener thread and the test thread, hence a concurrent map; it counts
    // deliveries for each message body.
    static final Map<String, AtomicInteger> ATTEMPTS = new ConcurrentHashMap<>();

    @Autowired
    AmqpService amqpService;
    @Autowired
    RabbitTemplate rabbitTemplate;
    @Autowired
    AmqpAdmin amqpAdmin;
    @Autowired
    RabbitMqCustomizeSendService customizeSendService;
    @Autowired
    Environment env;

    @Component
    public static class FailingListener {
        @RabbitListener(queuesToDeclare = @org.springframework.amqp.rabbit.annotation.Queue(FAILING),
                errorHandler = StarterConstants.AMQP_CUSTOM_EXCEPTION_NAME)
        public void receive(String body) {
            // Bodies starting with once fail only on the first delivery: for once-7 the count is 1
            // and it throws, then on the retry the count is 2 and it returns. Any other body fails
            // on every attempt.
            if (ATTEMPTS.computeIfAbsent(body, b -> new AtomicInteger()).incrementAndGet() > 1 && body.startsWith("once")) {
                return;
            }
            throw new IllegalStateException("cannot handle " + body);
        }
    }

    @BeforeEach
    void queues() {
        // Purging the error queue keeps records from an earlier test from being read as this
        // test's.
        for (String name : new String[]{QUEUE, StarterConstants.AMQP_ERROR_QUEUE}) {
            amqpAdmin.declareQueue(new Queue(name));
            amqpAdmin.purgeQueue(name, false);
        }
        amqpAdmin.declareExchange(new DirectExchange("velsaro.test.exchange"));
        // Routing key key sends exchange messages to the test queue, so exchange sends can be read
        // back from QUEUE.
        amqpAdmin.declareBinding(BindingBuilder.bind(new Queue(QUEUE)).to(new DirectExchange("velsaro.test.exchange")).with("key"));
    }

    private Message next(String queue) {
        // Waits up to five seconds and fails the test when nothing arrives, instead of passing
        // null on.
        Message message = rabbitTemplate.receive(queue, 5000);
        assertThat(message).isNotNull();
        return message;
    }

    @Test
    void sendsCarryHeadersTokenAndExpiration() {
        amqpService.convertAndSend(QUEUE, "plain");
        assertThat(new String(next(QUEUE).getBody())).isEqualTo("plain");

        // The blank header value must be dropped, and the token must appear under the header name
        // set by spring.rabbitmq.token-key.
        amqpService.convertAndSend(QUEUE, "headers", ImmutableMap.of("a", "1", "blank", " "), "t-1");
        MessageProperties properties = next(QUEUE).getMessageProperties();
        assertThat(properties.getHeaders()).containsEntry("a", "1").containsEntry("token", "t-1").doesNotContainKey("blank");

        // The long argument becomes the message expiration in milliseconds, carried as text.
        amqpService.convertAndSend(QUEUE, "later", 60000L, "t-2");
        properties = next(QUEUE).getMessageProperties();
        assertThat(properties.getExpiration()).isEqualTo("60000");
        assertThat(properties.getHeaders()).containsEntry("token", "t-2");

        amqpService.convertAndSendExchange("velsaro.test.exchange", "key", "routed", ImmutableMap.of("b", "2"));
        Message routed = next(QUEUE);
        assertThat(new String(routed.getBody())).isEqualTo("routed");
        assertThat(routed.getMessageProperties().getHeaders()).containsEntry("b", "2");

        amqpService.convertAndSendExchange("velsaro.test.exchange", "key", "routed later", 60000L);
        assertThat(next(QUEUE).getMessageProperties().getExpiration()).isEqualTo("60000");
    }

    @Test
    void messageFormsSendJson() {
        // Message forms send the object as JSON, with a JSON content type, a message id and the
        // token header.
        amqpService.convertAndSendToMessage(QUEUE, ImmutableMap.of("id", 1), "t-3");
        Message message = next(QUEUE);
        assertThat(JSON.parseObject(new String(message.getBody())).getInteger("id")).isEqualTo(1);
        assertThat(message.getMessageProperties().getContentType()).isEqualTo(MessageProperties.CONTENT_TYPE_JSON);
        assertThat(message.getMessageProperties().getMessageId()).isNotBlank();
        assertThat(message.getMessageProperties().getHeaders()).containsEntry("token", "t-3");

        amqpService.convertAndSendToMessageExchange("velsaro.test.exchange", "key", ImmutableMap.of("id", 2));
        assertThat(JSON.parseObject(new String(next(QUEUE).getBody())).getInteger("id")).isEqualTo(2);
    }

    @Test
    void listenerErrorIsRetriedThenRecorded() {
        // Cleared because the map is static and outlives a single test.
        ATTEMPTS.clear();
        rabbitTemplate.convertAndSend(FAILING, "once-7");
        rabbitTemplate.convertAndSend(FAILING, "order-7");
        // The first record can only be order-7's, since once-7 succeeds on its second delivery and
        // is never recorded.
        Object recorded = rabbitTemplate.receiveAndConvert(StarterConstants.AMQP_ERROR_QUEUE, 10000);
        assertThat(recorded).isInstanceOf(AmqpErrorDTO.class);
        AmqpErrorDTO error = (AmqpErrorDTO) recorded;
        assertThat(ATTEMPTS.get("once-7")).hasValue(2);
        // Three deliveries match max-attempts=3 from the test properties.
        assertThat(ATTEMPTS.get("order-7")).hasValue(3);
        // The server name comes from spring.application.name.
        assertThat(error.getServerName()).isEqualTo("velsaro-test");
        assertThat(error.getParam()).isEqualTo("order-7");
        assertThat(error.getDockerName()).isNotBlank();
        assertThat(error.getContent()).contains("cannot handle order-7");
        assertThat(error.getCreateTime()).isNotNull();
    }

    @Test
    void errorHandlerRethrowsOnlyWhileRetryHasAttemptsLeft() {
        // With retry off, which is the AmqpProperties default, the first failure is recorded at
        // once and handleError returns null instead of throwing.
        AmqpProperties retryOff = new AmqpProperties();
        AmqpExceptionTranslator off = new AmqpExceptionTranslator(retryOff, amqpService, new SpringProperties(), env);
        assertThat(off.handleError(failed("tag-off"), null, failure("tag-off"))).isNull();
        assertThat(rabbitTemplate.receiveAndConvert(StarterConstants.AMQP_ERROR_QUEUE, 5000)).isInstanceOf(AmqpErrorDTO.class);

        AmqpProperties retryOn = new AmqpProperties();
        // With two attempts allowed, the first failure for a consumer tag is rethrown for another
        // try and the second is recorded; the third call shows that the count starts again after a
        // record.
        retryOn.getListener().getSimple().getRetry().setEnabled(true);
        retryOn.getListener().getSimple().getRetry().setMaxAttempts(2);
        AmqpExceptionTranslator on = new AmqpExceptionTranslator(retryOn, amqpService, new SpringProperties(), env);
        assertThatThrownBy(() -> on.handleError(failed("tag-on"), null, failure("tag-on")))
                .isInstanceOf(ListenerExecutionFailedException.class);
        assertThat(on.handleError(failed("tag-on"), null, failure("tag-on"))).isNull();
        assertThat(rabbitTemplate.receiveAndConvert(StarterConstants.AMQP_ERROR_QUEUE, 5000)).isInstanceOf(AmqpErrorDTO.class);
        assertThatThrownBy(() -> on.handleError(failed("tag-on"), null, failure("tag-on")))
                .as("the count starts again after a record").isInstanceOf(ListenerExecutionFailedException.class);
    }

    // Builds a message whose only set property is the consumer tag; the tests use a different tag
    // for each translator.
    private static Message failed(String consumerTag) {
        MessageProperties properties = new MessageProperties();
        properties.setConsumerTag(consumerTag);
        return new Message("body".getBytes(), properties);
    }

    private static ListenerExecutionFailedException failure(String consumerTag) {
        // Wraps a plain IllegalStateException in the exception type the listener container
        // reports.
        return new ListenerExecutionFailedException("failed", new IllegalStateException("boom"), failed(consumerTag));
    }

    @Test
    void confirmMsgAcksAndClosesTheChannel() throws Exception {
        rabbitTemplate.convertAndSend(QUEUE, "to ack");
        // A separate native client connection with the client's defaults, localhost and guest, so
        // the delivery tag belongs to a channel the test controls.
        try (com.rabbitmq.client.Connection connection = new com.rabbitmq.client.ConnectionFactory().newConnection()) {
            Channel channel = connection.createChannel();
            GetResponse response = null;
            // basicGet gives null until the message is there; this polls up to 50 times, 100 ms
            // apart, about five seconds in all.
            for (int i = 0; i < 50 && response == null; i++) {
                // Without auto-ack the message stays unacknowledged, so only confirmMsg can ack
                // it.
                response = channel.basicGet(QUEUE, false);
                Thread.sleep(100);
            }
            assertThat(response).isNotNull();
            AmqpUtils.confirmMsg(response.getEnvelope().getDeliveryTag(), channel);
            assertThat(channel.isOpen()).isFalse();
        }
        // The queue is empty, so the ack took effect; an unacked message would have been requeued
        // when the connection closed.
        assertThat(rabbitTemplate.receive(QUEUE, 500)).isNull();
    }

    @Test
    void customizeSendPublishesToEveryBrokerOfTheList() {
        // Deleted first, so the check below shows the sender declared the queue itself.
        amqpAdmin.deleteQueue("velsaro.test.durable");
        customizeSendService.send("velsaro.test.durable", ImmutableMap.of("n", 1));
        // Both entries of the address list point at the same local broker, so one send leaves two
        // copies in the queue.
        assertThat(JSON.parseObject(new String(next("velsaro.test.durable").getBody())).getInteger("n")).isEqualTo(1);
        assertThat(JSON.parseObject(new String(next("velsaro.test.durable").getBody())).getInteger("n")).isEqualTo(1);
        assertThat(amqpAdmin.getQueueProperties("velsaro.test.durable")).isNotNull();

        AmqpCustomizeProperties unreachable = new AmqpCustomizeProperties();
        unreachable.setAddress("127.0.0.1:1:guest:guest");
        // Nothing listens on port 1, and the sender reports the failed send as CustomException.
        assertThatThrownBy(() -> new RabbitMqCustomizeSendService(unreachable).send("velsaro.test.durable", "x"))
                .isInstanceOf(CustomException.class);
    }
}
