package com.velsaro.service.amqp.utils;

import com.rabbitmq.client.Channel;

/**
 * confirmMsg acks only this one tag, not a batch, then closes the channel, so the channel cannot
 * be used again afterwards.
 */
public class AmqpUtils {
    
    /**
     * 确认消息
     * @param deliverTag 标签
     * @param channel 通道
     */
    public static void confirmMsg(long deliverTag, Channel channel) throws Exception {
        // 非批量 确认消息, 表示已经消费
        channel.basicAck(deliverTag, false);
        // 关闭信道
        channel.close();
    }
}
