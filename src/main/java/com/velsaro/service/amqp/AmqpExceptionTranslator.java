package com.velsaro.service.amqp;

import com.velsaro.service.constant.StarterConstants;
import com.velsaro.service.spring.SpringProperties;
import com.velsaro.tool.utils.ExceptionUtils;
import com.velsaro.tool.utils.StringUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lombok.extern.slf4j.Slf4j;

import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.listener.api.RabbitListenerErrorHandler;
import org.springframework.amqp.rabbit.support.ListenerExecutionFailedException;
import org.springframework.core.env.Environment;

/**
 * RabbitListener异常处理
 *
 */
@Slf4j
public class AmqpExceptionTranslator implements RabbitListenerErrorHandler {

    /**
     * 消息重试注入Properties
     */
    private final AmqpProperties amqpProperties;
    /**
     * SpringProperties
     */
    private final SpringProperties springProperties;
    /**
     * AmqpService
     */
    private final AmqpService amqpService;
    /**
     * 环境变量
     */
    private final Environment env;
    /**
     * 重试计数缓存
     */
    private static Map<String, Integer> counter = new ConcurrentHashMap<>();

    public AmqpExceptionTranslator(AmqpProperties amqpProperties, AmqpService amqpService,
                                   SpringProperties springProperties, Environment env) {
        this.amqpProperties = amqpProperties;
        this.amqpService = amqpService;
        this.springProperties = springProperties;
        this.env = env;
    }

    /**
     * 重试计数器自增
     *
     * @param deliveryKey consumerTag:deliveryTag
     * @return int
     */
    private int getRetryNumber(String deliveryKey) {
        try {
            // The key holds the consumer tag and the delivery tag, so each message has its own
            // count. The map is static, so all instances of this handler share it.
            String key = StarterConstants.MQ_RETRY_REDIS_KEY + deliveryKey;
            Integer number = counter.get(key);
            // The first failure yields 1. With maxAttempts of 3, failures 1 and 2 are rethrown for
            // redelivery, and failure 3 goes to the final handling.
            number = number == null ? 1 : number + 1;
            counter.put(key, number);
            return number;
        } catch (Exception e) {
            // A result of -1 makes handleError skip retrying and handle the failure at once.
            return -1;
        }
    }

    /**
     * 重试计数器清空
     *
     * @param deliveryKey consumerTag:deliveryTag
     */
    private void deleteRetryNumber(String deliveryKey) {
        try {
            String key = StarterConstants.MQ_RETRY_REDIS_KEY + deliveryKey;
            // Called only after final handling; a message that succeeds on a retry leaves its
            // count behind under its own key.
            counter.remove(key);
        } catch (Exception e) {
        }
    }

    /**
     * RabbitMq异常处理
     *
     * @param amqpMessage Message
     * @param message     Message
     * @param exception   ListenerExecutionFailedException
     * @return Object
     */
    @Override
    public Object handleError(Message amqpMessage, org.springframework.messaging.Message<?> message, ListenerExecutionFailedException exception) {
        // When retry is disabled the count still grows here, but it is ignored and the failure is
        // handled on first sight. The delivery tag stays the same across the retries of one message.
        String deliveryKey = amqpMessage.getMessageProperties().getConsumerTag() + ":" + amqpMessage.getMessageProperties().getDeliveryTag();

        // 当前重试次数
        int retryNumber = getRetryNumber(deliveryKey);
        // 消息重试
        if (amqpProperties.getListener().getSimple().getRetry().isEnabled()
                && retryNumber != -1
                && retryNumber < amqpProperties.getListener().getSimple().getRetry().getMaxAttempts()
        ) {

            // 抛出异常，进行重试
            throw exception;
        } else {
            // 进行异常处理
            handleError(deliveryKey, amqpMessage, exception);
        }

        // Reached only after the failure was recorded. Returning instead of throwing means the
        // container gets no exception from this handler.
        return null;
    }

    /**
     * RabbitMq异常处理
     *
     * @param deliveryKey   consumerTag:deliveryTag
     * @param amqpMessage   Message
     * @param listenerError ListenerExecutionFailedException
     */
    private void handleError(String deliveryKey, Message amqpMessage, ListenerExecutionFailedException listenerError) {
        // 消息触发方法
        String methods = listenerError.getMessage();
        // 消息内容
        String param = new String(amqpMessage.getBody(), StandardCharsets.UTF_8);

        log.info("\n\nAmqp异常 AmqpExceptionTranslator 异常方法：{} , 参数：{}，异常信息：{}", methods, param, listenerError.getMessage());

        // Writes the trace to standard error as well as the log line above.
        listenerError.printStackTrace();

        // 记录异常信息
        recordErrorInfo(listenerError, methods, param);

        // 重试计数器清空
        deleteRetryNumber(deliveryKey);
    }

    /**
     * 异常信息发送
     *
     * @param listenerError ListenerExecutionFailedException
     * @param methods       触发异常方法
     * @param param         异常方法参数
     */
    public void recordErrorInfo(ListenerExecutionFailedException listenerError, String methods, String param) {
        // 获取异常栈信息
        String content = ExceptionUtils.writeException(listenerError);
        // 微服务名称
        String serverName = springProperties.getApplication().getName();
        // 获取异常类型
        String type = listenerError.toString();
        // 获取容器名称
        String dockerName = env.getProperty(StarterConstants.DOCKER_NAME);

        // 组装数据为DTO
        AmqpErrorDTO amqpErrorDTO = new AmqpErrorDTO(
                serverName,
                // 并不一定是容器名称，未启动容器化，就是本地localhostIP地址
                StringUtil.isNotBlank(dockerName) ? dockerName : getLocalIP(),
                methods,
                param,
                type,
                LocalDateTime.now(),
                content
        );

        // 消息发送，留存记录
        amqpService.convertAndSend(StarterConstants.AMQP_ERROR_QUEUE, amqpErrorDTO);
    }

    /**
     * 获取当前服务器IP
     *
     * @return System IP
     */
    public static String getLocalIP() {
        try {
            // 获取InetAddress实例对象
            InetAddress localHost = InetAddress.getLocalHost();
            // 返回本机iP地址
            return localHost.getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
            // A null address is passed on to the error record when no container name is
            // configured.
            return null;
        }
    }
}
