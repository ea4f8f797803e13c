package com.velsaro.service.amqp;

import com.alibaba.fastjson.JSON;
import com.velsaro.tool.exception.CustomException;
import com.velsaro.tool.utils.ObjectUtils;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

/**
 * RabbitMq自定义消息发送Service
 *
 */
public class RabbitMqCustomizeSendService {

    /**
     * 自定义RabbitMq配置
     */
    private final AmqpCustomizeProperties amqpCustomizeProperties;

    public RabbitMqCustomizeSendService(AmqpCustomizeProperties amqpCustomizeProperties) {
        this.amqpCustomizeProperties = amqpCustomizeProperties;
    }

    /**
     * 发送RabbitMq消息
     *
     * @param queue  队列
     * @param params 参数
     */
    public void send(String queue, Object params) {
        // An empty exchange name is the AMQP default exchange, which routes by queue name, so the
        // queue also serves as the routing key.
        send(queue, "", params, null);
    }

    /**
     * 发送RabbitMq消息
     *
     * @param queue      队列
     * @param params     参数
     * @param properties 参数
     */
    public void send(String queue, Object params, AMQP.BasicProperties properties) {
        send(queue, "", params, properties);
    }

    /**
     * 发送RabbitMq消息
     *
     * @param queue      队列
     * @param exchange   交换机
     * @param params     参数
     * @param properties 参数
     */
    public void send(String queue, String exchange, Object params, AMQP.BasicProperties properties) {

        // RabbitMQ集群地址取出
        String address = amqpCustomizeProperties.getAddress();

        // 将集群信息切割
        String[] split = address.split(",");

        // 向每台集群发送消息
        for (String addr : split) {
            // Each comma-separated entry must read host:port:username:password, for example
            // host1:5672:user:pass. An entry with fewer than four parts fails when indexed.
            Channel channel = null;
            Connection connection = null;

            // Every address gets its own connection, opened and closed within this call. The first
            // failure throws, so earlier addresses have already received the message and later
            // ones never do. The queue is declared durable, non-exclusive and not auto-deleted,
            // and RabbitMQ rejects the declaration if an existing queue has other settings.
            try {
                // 创建连接
                connection = newConnection(addr);

                // 创建通道
                channel = connection.createChannel();

                // 队列绑定设置
                channel.queueDeclare(
                        queue,
                        // durable 持久化
                        true,
                        // exclusive 独占
                        false,
                        // autoDelete 自动删除
                        false,
                        // arguments 其它参数
                        null
                );

                // 发送消息
                channel.basicPublish(exchange, queue, properties, toByteArray(params));
            } catch (Exception e) {
                // The trace goes to standard error. Only the cause's message text is kept in the
                // thrown exception.
                e.printStackTrace();

                // 抛出异常
                throw new CustomException("自定义RabbitMq消息发送失败" + e.getMessage());
            } finally {
                // 关闭连接
                close(channel, connection);
            }
        }


    }

    /**
     * 消息内容转换为字节数组
     *
     * @param obj 参数
     * @return byte[]
     */
    public static byte[] toByteArray(Object obj) {
        // Strings are encoded with the platform default charset; other objects are serialized to
        // JSON bytes.
        byte[] bytes;

        // 判断是否为String
        if (obj instanceof String) {
            // 直接转
            bytes = ((String) obj).getBytes();
        } else {
            // 转JSON换为字节数组
            bytes = JSON.toJSONBytes(obj);
        }

        // 返回数据
        return bytes;
    }

    /**
     * 创建RabbitMQ链接
     *
     * @param address 地址
     * @return Connection
     */
    public Connection newConnection(String address) throws Exception {

        // 取出主机、端口、用户名和密码信息
        String[] split = address.split(":");

        // 配置（账号密码等信息）
        ConnectionFactory factory = new ConnectionFactory();

        // 配置主机
        factory.setHost(split[0]);

        // 配置端口
        factory.setPort(Integer.parseInt(split[1]));

        // 配置用户名
        factory.setUsername(split[2]);

        // 配置密码
        factory.setPassword(split[3]);

        // 创建并返回连接
        return factory.newConnection();
    }

    /**
     * 关闭RabbitMQ连接
     *
     * @param channel    Channel
     * @param connection Connection
     */
    public void close(Channel channel, Connection connection) {
        // The channel is closed before its connection, each in its own try, so a failed channel
        // close still lets the connection close. Null handles, left when creation failed, are
        // skipped.
        try {
            // 关闭通道
            if (ObjectUtils.isNotEmpty(channel)) {
                channel.close();
            }
        } catch (Exception e) {
            //  Ignore
        }

        try {
            // 关闭连接
            if (ObjectUtils.isNotEmpty(connection)) {
                connection.close();
            }
        } catch (Exception e) {
            //  Ignore
        }
    }
}
