package com.velsaro.service.amqp;

import com.alibaba.fastjson.JSONObject;
import com.velsaro.tool.utils.StringUtil;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.springframework.amqp.AmqpException;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageBuilder;
import org.springframework.amqp.core.MessageBuilderSupport;
import org.springframework.amqp.core.MessagePostProcessor;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.util.CollectionUtils;

/**
 * Every send path runs a post-processor that adds the optional token header, then the caller's
 * headers, then an optional per-message expiration.
 */
public class AmqpService {

    /**
     * RabbitMQ
     */
    private final RabbitTemplate rabbitTemplate;
    /**
     * 消息头TOKEN Key
     */
    private final AmqpProperties amqpProperties;

    public AmqpService(RabbitTemplate rabbitTemplate, AmqpProperties amqpProperties) {
        this.rabbitTemplate = rabbitTemplate;
        this.amqpProperties = amqpProperties;
    }

    /**
     * 发布Amqp消息
     *
     * @param routingKey 路由键
     * @param message    消息
     */
    public void convertAndSend(String routingKey, Object message) {
        // The cast to Map picks the (headers, token) overload. A bare null would also match the
        // Long-delay overloads and would not compile.
        convertAndSend(routingKey, message, (Map<String, String>) null, null);
    }

    /**
     * 发布Amqp消息
     *
     * @param routingKey 路由键
     * @param message    消息
     * @param headers    头部
     */
    public void convertAndSend(String routingKey, Object message, Map<String, String> headers) {
        convertAndSend(routingKey, message, headers, null);
    }

    /**
     * 发布Amqp消息
     *
     * @param routingKey 路由键
     * @param message    消息
     * @param token      token
     */
    public void convertAndSend(String routingKey, Object message, String token) {
        convertAndSend(routingKey, message, (Map<String, String>) null, token);
    }

    /**
     * 发布Amqp消息
     *
     * @param routingKey 路由键
     * @param message    消息
     * @param headers    头部
     * @param token      token
     */
    public void convertAndSend(String routingKey, Object message, Map<String, String> headers, String token) {

        // Without an exchange argument the template sends to its own configured default exchange
        // using routingKey.
        rabbitTemplate.convertAndSend(routingKey, message, new MessagePostProcessor() {
            @Override
            public Message postProcessMessage(Message message) throws AmqpException {
                // 设置消息头
                setToken(message, headers, token);
                // 过期时间，不设置
                setExpiration(message, null);
                // The same instance is returned after its properties are changed in place.
                return message;
            }
        });
    }


    /**
     * 延迟发布Rabbit消息
     *
     * @param routingKey 路由键
     * @param message    消息
     * @param delayTime  延迟时间
     */
    public void convertAndSend(String routingKey, Object message, Long delayTime) {
        // The delay takes effect only as message expiration; see setExpiration.
        convertAndSend(routingKey, message, delayTime, (Map<String, String>) null, null);
    }

    /**
     * 延迟发布Rabbit消息
     *
     * @param routingKey 路由键
     * @param message    消息
     * @param delayTime  延迟时间
     * @param headers    头部
     */
    public void convertAndSend(String routingKey, Object message, Long delayTime, Map<String, String> headers) {
        convertAndSend(routingKey, message, delayTime, headers, null);
    }

    /**
     * 延迟发布Rabbit消息
     *
     * @param routingKey 路由键
     * @param message    消息
     * @param delayTime  延迟时间
     * @param token      token
     */
    public void convertAndSend(String routingKey, Object message, Long delayTime, String token) {
        convertAndSend(routingKey, message, delayTime, (Map<String, String>) null, token);
    }

    /**
     * 延迟发布Rabbit消息
     *
     * @param routingKey 路由键
     * @param message    消息
     * @param delayTime  延迟时间
     * @param headers    头部
     * @param token      token
     */
    public void convertAndSend(String routingKey, Object message, Long delayTime, Map<String, String> headers, String token) {
        // Same as the non-delayed form, except that a non-null delayTime becomes the expiration.
        rabbitTemplate.convertAndSend(routingKey, message, new MessagePostProcessor() {
            @Override
            public Message postProcessMessage(Message message) throws AmqpException {
                // 设置消息头
                setToken(message, headers, token);
                // 过期时间
                setExpiration(message, delayTime);
                return message;
            }
        });
    }

    /**
     * 发布Amqp消息
     *
     * @param exchange   交换机
     * @param routingKey 路由键
     * @param message    消息
     */
    public void convertAndSendExchange(String exchange, String routingKey, Object message) {
        convertAndSendExchange(exchange, routingKey, message, (Map<String, String>) null, null);
    }

    /**
     * 发布Amqp消息
     *
     * @param exchange   交换机
     * @param routingKey 路由键
     * @param message    消息
     * @param headers    头部
     */
    public void convertAndSendExchange(String exchange, String routingKey, Object message, Map<String, String> headers) {
        convertAndSendExchange(exchange, routingKey, message, headers, null);
    }

    /**
     * 发布Amqp消息
     *
     * @param exchange   交换机
     * @param routingKey 路由键
     * @param message    消息
     * @param token      token
     */
    public void convertAndSendExchange(String exchange, String routingKey, Object message, String token) {
        convertAndSendExchange(exchange, routingKey, message, (Map<String, String>) null, token);
    }

    /**
     * 发布Amqp消息
     *
     * @param exchange   交换机
     * @param routingKey 路由键
     * @param message    消息
     * @param headers    头部
     * @param token      token
     */
    public void convertAndSendExchange(String exchange, String routingKey, Object message, Map<String, String> headers, String token) {

        // The message goes to the given exchange, which routes it by routingKey through its
        // bindings.
        rabbitTemplate.convertAndSend(exchange, routingKey, message, new MessagePostProcessor() {
            @Override
            public Message postProcessMessage(Message message) throws AmqpException {
                // 设置消息头
                setToken(message, headers, token);
                // 过期时间，不设置
                setExpiration(message, null);
                return message;
            }
        });
    }


    /**
     * 延迟发布Rabbit消息
     *
     * @param exchange   交换机
     * @param routingKey 路由键
     * @param message    消息
     * @param delayTime  延迟时间
     */
    public void convertAndSendExchange(String exchange, String routingKey, Object message, Long delayTime) {
        convertAndSendExchange(exchange, routingKey, message, delayTime, (Map<String, String>) null, null);
    }

    /**
     * 延迟发布Rabbit消息
     *
     * @param exchange   交换机
     * @param routingKey 路由键
     * @param message    消息
     * @param delayTime  延迟时间
     * @param headers    头部
     */
    public void convertAndSendExchange(String exchange, String routingKey, Object message, Long delayTime, Map<String, String> headers) {
        convertAndSendExchange(exchange, routingKey, message, delayTime, headers, null);
    }

    /**
     * 延迟发布Rabbit消息
     *
     * @param exchange   交换机
     * @param routingKey 路由键
     * @param message    消息
     * @param delayTime  延迟时间
     * @param token      token
     */
    public void convertAndSendExchange(String exchange, String routingKey, Object message, Long delayTime, String token) {
        convertAndSendExchange(exchange, routingKey, message, delayTime, (Map<String, String>) null, token);
    }

    /**
     * 延迟发布Rabbit消息
     *
     * @param exchange   交换机
     * @param routingKey 路由键
     * @param message    消息
     * @param delayTime  延迟时间
     * @param headers    头部
     * @param token      token
     */
    public void convertAndSendExchange(String exchange, String routingKey, Object message, Long delayTime, Map<String, String> headers, String token) {
        rabbitTemplate.convertAndSend(exchange, routingKey, message, new MessagePostProcessor() {
            @Override
            public Message postProcessMessage(Message message) throws AmqpException {
                // 设置消息头
                setToken(message, headers, token);
                // 过期时间
                setExpiration(message, delayTime);
                return message;
            }
        });
    }


    /**
     * 发布Amqp消息,转换消息体为JSON
     *
     * @param routingKey 路由键
     * @param message    消息
     */
    public void convertAndSendToMessage(String routingKey, Object message) {
        convertAndSendToMessage(routingKey, message, null, (Map<String, String>) null, null);
    }

    /**
     * 发布Amqp消息
     *
     * @param routingKey 路由键
     * @param message    消息
     * @param headers    头部
     */
    public void convertAndSendToMessage(String routingKey, Object message, Map<String, String> headers) {
        convertAndSendToMessage(routingKey, message, null, headers, null);
    }

    /**
     * 发布Amqp消息,转换消息体为JSON
     *
     * @param routingKey 路由键
     * @param message    消息
     * @param token      token
     */
    public void convertAndSendToMessage(String routingKey, Object message, String token) {
        convertAndSendToMessage(routingKey, message, null, (Map<String, String>) null, token);
    }

    /**
     * 发布Amqp消息,转换消息体为JSON
     *
     * @param routingKey 路由键
     * @param message    消息
     * @param delayTime  延迟时间
     * @param headers    头部
     * @param token      token
     */
    public void convertAndSendToMessage(String routingKey, Object message, Long delayTime, Map<String, String> headers, String token) {
        // The template sends a ready-built Message as it is. The JSON body, content type and fresh
        // random message ID from getMessage reach the broker unchanged, and only the
        // post-processor alters its properties.
        rabbitTemplate.convertAndSend(routingKey, getMessage(message), new MessagePostProcessor() {
            @Override
            public Message postProcessMessage(Message message) throws AmqpException {
                // 设置消息头
                setToken(message, headers, token);
                // 过期时间
                setExpiration(message, delayTime);
                return message;
            }
        });
    }


    /**
     * 发布Amqp消息,转换消息体为JSON
     *
     * @param exchange   交换机
     * @param routingKey 路由键
     * @param message    消息
     */
    public void convertAndSendToMessageExchange(String exchange, String routingKey, Object message) {
        convertAndSendToMessageExchange(exchange, routingKey, message, null, (Map<String, String>) null, null);
    }

    /**
     * 发布Amqp消息
     *
     * @param exchange   交换机
     * @param routingKey 路由键
     * @param message    消息
     * @param headers    头部
     */
    public void convertAndSendToMessageExchange(String exchange, String routingKey, Object message, Map<String, String> headers) {
        convertAndSendToMessageExchange(exchange, routingKey, message, null, headers, null);
    }

    /**
     * 发布Amqp消息,转换消息体为JSON
     *
     * @param exchange   交换机
     * @param routingKey 路由键
     * @param message    消息
     * @param token      token
     */
    public void convertAndSendToMessageExchange(String exchange, String routingKey, Object message, String token) {
        convertAndSendToMessageExchange(exchange, routingKey, message, null, (Map<String, String>) null, token);
    }

    /**
     * 发布Amqp消息,转换消息体为JSON
     *
     * @param exchange   交换机
     * @param routingKey 路由键
     * @param message    消息
     * @param delayTime  延迟时间
     * @param headers    头部
     * @param token      token
     */
    public void convertAndSendToMessageExchange(String exchange, String routingKey, Object message, Long delayTime, Map<String, String> headers, String token) {
        // Exchange form of the JSON send; body handling matches convertAndSendToMessage.
        rabbitTemplate.convertAndSend(exchange, routingKey, getMessage(message), new MessagePostProcessor() {
            @Override
            public Message postProcessMessage(Message message) throws AmqpException {
                // 设置消息头
                setToken(message, headers, token);
                // 过期时间
                setExpiration(message, delayTime);
                return message;
            }
        });
    }

    /**
     * 获取消息
     *
     * @param message 消息
     * @return Message
     */
    private Message getMessage(Object message) {
        // 创建MessageBuilder
        MessageBuilderSupport<Message> builder = MessageBuilder
                .withBody(JSONObject.toJSONString(message).getBytes(StandardCharsets.UTF_8))
                .setContentType(MessageProperties.CONTENT_TYPE_JSON)
                .setContentEncoding("UTF-8")
                .setMessageId(UUID.randomUUID().toString());

        // 返回Message
        return builder.build();
    }

    /**
     * 设置消息过期时间
     *
     * @param message   消息
     * @param delayTime 延迟时间
     */
    private void setExpiration(Message message, Long delayTime) {
        // 设置消息过期时间
        if (delayTime != null) {
            // AMQP expiration is a string of milliseconds, so 5000L becomes "5000". A null delay
            // leaves the message without expiration.
            message.getMessageProperties().setExpiration(delayTime.toString());
        }
    }

    /**
     * 设置消息头
     *
     * @param message Message
     * @param headers Map<String, String>
     * @param token   String
     */
    private void setToken(Message message, Map<String, String> headers, String token) {
        // Any exception here is swallowed so header problems never stop the send. Headers set
        // before the failure stay on the message.
        try {
            // 设置Token消息头
            if (StringUtil.isNotBlank(token) && StringUtil.isNotBlank(amqpProperties.getTokenKey())) {
                // 增加消息头
                message.getMessageProperties().setHeader(amqpProperties.getTokenKey(), token);
            }

            // 判断是否为空
            if (!CollectionUtils.isEmpty(headers)) {
                // Caller headers are applied after the token, so an entry whose key equals
                // tokenKey replaces the token value.
                Set<Map.Entry<String, String>> entries = headers.entrySet();

                for (Map.Entry<String, String> entry : entries) {
                    // Entries with a blank key or a blank value are skipped without notice.
                    if (StringUtil.isNotBlank(entry.getKey()) && StringUtil.isNotBlank(entry.getValue())) {
                        // 增加消息头
                        message.getMessageProperties().setHeader(entry.getKey(), entry.getValue());
                    }
                }
            }
        } catch (Exception e) {
            //  Ignore
        }
    }
}
